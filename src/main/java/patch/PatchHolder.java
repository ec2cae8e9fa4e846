/*
 * Holds only the static ChangeQuickRedirect field that PatchProxy calls consult.
 */
package patch;

import com.meituan.robust.ChangeQuickRedirect;

public final class PatchHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
}
