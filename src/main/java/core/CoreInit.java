package core;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Marks that the core holders (AppHolder, host.HostManager) were built for this process; the
 * application's attach step builds them once and sets the flag.
 */
public final class CoreInit {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static volatile boolean initialized;
}
