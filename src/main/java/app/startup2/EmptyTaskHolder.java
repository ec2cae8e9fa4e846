/*
 * Holds only a Robust patch hook field, with no other state or behavior.
 */
package app.startup2;

import com.meituan.robust.ChangeQuickRedirect;

public final class EmptyTaskHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
