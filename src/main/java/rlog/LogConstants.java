/*
 * Holds only the PatchProxy redirect field.
 */
package rlog;

import com.meituan.robust.ChangeQuickRedirect;

public final class LogConstants {
    public static ChangeQuickRedirect changeQuickRedirect;
}
