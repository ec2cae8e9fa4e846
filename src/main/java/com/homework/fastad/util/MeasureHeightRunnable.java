/*
 * Records the content frame's measured height as the popup's fullHeight, then applies the stored
 * keyboard height through applyKeyboardOffset, so the offset is measured against the current frame
 * size.
 */
package com.homework.fastad.util;

import android.view.View;

import com.meituan.robust.PatchProxy;

public final class MeasureHeightRunnable implements Runnable {
    public final int height;
    public final KeyboardHeightPopupWindow popup;

    public MeasureHeightRunnable(KeyboardHeightPopupWindow popup, int i) {
        this.popup = popup;
        this.height = i;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[]{this.popup, Integer.valueOf(this.height)}, null, KeyboardHeightPopupWindow.changeQuickRedirect, true, 4439, new Class[]{KeyboardHeightPopupWindow.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        KeyboardHeightPopupWindow keyboardHeightPopupWindow = this.popup;
        View contentFrame = keyboardHeightPopupWindow.contentFrame;
        // A missing content frame leaves fullHeight at 0, which makes applyKeyboardOffset return
        // without resizing.
        keyboardHeightPopupWindow.fullHeight = contentFrame == null ? 0 : contentFrame.getMeasuredHeight();
        KeyboardHeightPopupWindow.applyKeyboardOffset(this.popup, this.height);
    }
}
