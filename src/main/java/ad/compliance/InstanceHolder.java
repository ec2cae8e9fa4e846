/*
 * Provides only a single eagerly created INSTANCE, which the static initializer builds when the
 * class first loads.
 */
package ad.compliance;

import com.meituan.robust.ChangeQuickRedirect;

public final class InstanceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final InstanceHolder INSTANCE;

    static {
        InstanceHolder instanceHolder = new InstanceHolder();
        INSTANCE = instanceHolder;
    }
}
