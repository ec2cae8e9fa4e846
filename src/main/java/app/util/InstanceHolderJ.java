/*
 * Static holder for a hot-patch redirect slot and one shared instance.
 */
package app.util;

import com.meituan.robust.ChangeQuickRedirect;

public final class InstanceHolderJ {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final InstanceHolderJ instance = new InstanceHolderJ();
}
