package host;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Keeps the process's single host provider; built once by the application's attach step.
 */
public final class HostManager {
    public static final Companion Companion = new Companion();

    public static volatile HostManager instance;

    public final HostProvider provider;

    public HostManager(HostProvider provider) {
        this.provider = provider;
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
