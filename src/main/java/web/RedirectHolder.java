/*
 * Holds only a static ChangeQuickRedirect field for PatchProxy-style hooks.
 */
package web;

import com.meituan.robust.ChangeQuickRedirect;

public final class RedirectHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
}
