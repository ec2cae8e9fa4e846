/*
 * Holds only a static ChangeQuickRedirect field for PatchProxy redirection.
 */
package app.patch;

import com.meituan.robust.ChangeQuickRedirect;

public final class PatchRedirect {

    public static ChangeQuickRedirect changeQuickRedirect;
}
