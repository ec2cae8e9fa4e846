/*
 * Only declares the static patch redirect field, and its constructor does nothing.
 */
package app.hybrid2;

import com.meituan.robust.ChangeQuickRedirect;

public final class RedirectHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectHolder() {

    }
}
