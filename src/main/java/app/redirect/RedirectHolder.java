/*
 * Holds only a static patch redirect field, with no methods.
 */
package app.redirect;

import com.meituan.robust.ChangeQuickRedirect;

public final class RedirectHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
