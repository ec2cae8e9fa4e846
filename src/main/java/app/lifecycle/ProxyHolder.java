/*
 * Exposes one shared Companion instance, whose class carries a static hot-patch redirect slot.
 */
package app.lifecycle;

import com.meituan.robust.ChangeQuickRedirect;

public final class ProxyHolder {
    public static final Companion instance = new Companion();

    /**
     * 仅持有 Robust 补丁入口
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
