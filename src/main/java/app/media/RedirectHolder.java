package app.media;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds only the static patch redirect; no other state or behaviour.
 */
public final class RedirectHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
