/*
 * Declares a final class whose only member is a public static Robust redirect field.
 */
package app.init2;

import com.meituan.robust.ChangeQuickRedirect;

public final class RobustPatchHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

}
