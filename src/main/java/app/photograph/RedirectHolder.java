/*
 * Holds a single static ChangeQuickRedirect field, null until something assigns it.
 */
package app.photograph;

import com.meituan.robust.ChangeQuickRedirect;

public final class RedirectHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
