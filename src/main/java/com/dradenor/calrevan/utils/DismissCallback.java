package com.dradenor.calrevan.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dismisses the shared overlay when the user closes the bottom sheet.
 */
public final class DismissCallback implements listener.UriResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // listener.UriResultListener
    public final void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OverlayManager.dismiss();
    }
}
