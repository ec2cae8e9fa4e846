/*
 * Static holder that exposes a hot-patch redirect slot and one shared ActionHolder instance.
 */
package ad.banner;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 持有 Robust 补丁入口
 */
public final class ActionHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ActionHolder instance = new ActionHolder();
}
