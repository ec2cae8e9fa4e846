package com.dradenor.parent.utils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The tip toasts of the user pages; their bodies are inlined where they are shown (see
 * VipCardSupplier), which asks this class's patch hook first.
 */
public final class TipToastUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TipToastUtil() {
    }
}
