/*
 * Reacts to size reports for a KeyboardHeightPopupWindow. onSizeChanged compares the first value
 * with host.lastHeight and the second with host.savedOrientation. If either changed, it stores the
 * new orientation and, when contentFrame exists, posts a MeasureHeightRunnable with the new value
 * after 300 ms; a null contentFrame drops the report. If neither changed, it applies the keyboard
 * offset at once. lastHeight itself is not written here.
 */
package com.homework.fastad.util;

import com.homework.alrato.util.ScrollHeightListener;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PageChangeHandler implements ScrollHeightListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final KeyboardHeightPopupWindow host;

    public PageChangeHandler(KeyboardHeightPopupWindow keyboardHeightPopupWindow) {
        this.host = keyboardHeightPopupWindow;
    }

    @Override // com.homework.fastad.util.ScrollHeightListener
    public final void onSizeChanged(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 4438, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        KeyboardHeightPopupWindow keyboardHeightPopupWindow = this.host;
        if (i != keyboardHeightPopupWindow.lastHeight || keyboardHeightPopupWindow.savedOrientation != i2) {
            keyboardHeightPopupWindow.savedOrientation = i2;
            View view = keyboardHeightPopupWindow.contentFrame;
            if (view != null) {
                view.postDelayed(new MeasureHeightRunnable(keyboardHeightPopupWindow, i), 300L);
                return;
            }
            return;
        }
        KeyboardHeightPopupWindow.applyKeyboardOffset(keyboardHeightPopupWindow, i);
    }
}
