/*
 * Class whose only member is a static hot-patch redirect slot.
 */
package app.util;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 仅持有 Robust 补丁入口
 */
public final class PatchHolderG {
    public static ChangeQuickRedirect changeQuickRedirect;
}
