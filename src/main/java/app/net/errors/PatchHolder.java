/*
 * Holds only the static ChangeQuickRedirect field and declares no other members.
 */
package app.net.errors;

import com.meituan.robust.ChangeQuickRedirect;

public final class PatchHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
