/*
 * Holds only the static patch redirect field and declares no other members.
 */
package bradenex;

import com.meituan.robust.ChangeQuickRedirect;

public final class QuaneMexHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
