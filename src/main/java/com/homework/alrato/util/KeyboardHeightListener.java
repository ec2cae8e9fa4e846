/*
 * Measures the soft keyboard height on each global layout pass by subtracting the bottom of the
 * visible display frame from a full frame height cached per orientation in the helper's heightMap.
 * The result goes to the helper's dispatchSize only when the height or orientation differs from
 * the last dispatch.
 */
package com.homework.alrato.util;

import com.homework.fastad.util.KeyboardHeightPopupWindow;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

// 全局布局变化时按屏幕方向计算键盘高度并分发
public final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardHeightPopupWindow helper;

    public KeyboardHeightListener(KeyboardHeightPopupWindow helper) {
        this.helper = helper;
    }

    @Override
    public final void onGlobalLayout() {
        int displayHeight;
        // Stops early when a patch handles the whole callback or the popup has no content view
        // yet, since there is no frame to measure.
        if (PatchProxy.proxy(new Object[]{helper}, null, KeyboardHeightPopupWindow.changeQuickRedirect, true, 4423, new Class[]{KeyboardHeightPopupWindow.class}, Void.TYPE).isSupported || helper.getContentView() == null) {
            return;
        }
        HashMap orientationHeightMap = helper.heightMap;
        if (!PatchProxy.proxy(new Object[0], helper, KeyboardHeightPopupWindow.changeQuickRedirect, false, 4419, new Class[0], Void.TYPE).isSupported) {
            int orientation = helper.getOrientation();
            Integer storedHeight = (Integer) orientationHeightMap.get(Integer.valueOf(orientation));
            // A missing or non-positive entry means the full height for this orientation is still
            // unknown, so contentFrame's current height is stored and also copied to fullHeight. A
            // null contentFrame stores 0, and this step repeats on the next pass.
            if ((storedHeight != null ? storedHeight.intValue() : 0) <= 0) {
                View view = helper.contentFrame;
                int height = view != null ? view.getHeight() : 0;
                orientationHeightMap.put(Integer.valueOf(orientation), Integer.valueOf(height));
                Integer savedHeight = (Integer) orientationHeightMap.get(Integer.valueOf(orientation));
                helper.fullHeight = savedHeight != null ? savedHeight.intValue() : 0;
            }
            Integer cachedHeight = (Integer) orientationHeightMap.get(Integer.valueOf(orientation));
            int frameHeight = cachedHeight != null ? cachedHeight.intValue() : 0;
            // A patch may supply the visible bottom; otherwise rect.bottom of the window's visible
            // display frame is used.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], helper, KeyboardHeightPopupWindow.changeQuickRedirect, false, 4420, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                displayHeight = ((Integer) proxyResult.result).intValue();
            } else if (helper.getContentView() != null) {
                Rect rect = new Rect();
                helper.getContentView().getWindowVisibleDisplayFrame(rect);
                displayHeight = rect.bottom;
            } else {
                displayHeight = 0;
            }
            // For example, a cached frame of 2000 and a visible bottom of 1200 give 800.
            int keyboardHeight = frameHeight - displayHeight;
            // minHeight holds the orientation of the last dispatch here, so identical passes send
            // nothing.
            if (keyboardHeight != helper.lastHeight || helper.minHeight != orientation) {
                helper.dispatchSize(keyboardHeight, orientation);
                helper.lastHeight = keyboardHeight;
                helper.minHeight = orientation;
                if (keyboardHeight <= 0) {
                    helper.maxHeight = keyboardHeight;
                }
                KeyboardHeightPopupWindow.Starter starter = KeyboardHeightPopupWindow.instance;
                String message = "keyboardHeight: " + keyboardHeight;
                if (!PatchProxy.proxy(new Object[]{starter, message}, null, KeyboardHeightPopupWindow.Starter.changeQuickRedirect, true, 4431, new Class[]{KeyboardHeightPopupWindow.Starter.class, String.class}, Void.TYPE).isSupported) {
                    starter.getClass();
                }
            }
        }
    }
}
