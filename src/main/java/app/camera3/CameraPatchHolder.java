/*
 * Holds one static ChangeQuickRedirect field, null until assigned.
 */
package app.camera3;

import com.meituan.robust.ChangeQuickRedirect;

public final class CameraPatchHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
