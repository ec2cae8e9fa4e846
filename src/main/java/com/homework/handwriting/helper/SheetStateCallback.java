/*
 * Passes the sheet behaviour's callbacks on to a HandwritingHelperCallback: a slide is reduced to
 * the sheet's height and top, and a state change goes through unchanged.
 */
package com.homework.handwriting.helper;

import android.view.View;

import com.homework.handwriting.HandwritingHelperCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.whole.utils.ViewPagerBottomSheetBehavior;

public final class SheetStateCallback extends ViewPagerBottomSheetBehavior.BottomSheetCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final HandwritingHelperCallback controller;

    /**
     * The helper argument is not stored; a null controller makes either callback throw
     * NullPointerException.
     */
    public SheetStateCallback(SearchResultSheetHelper searchResultSheetHelper, HandwritingHelperCallback handwritingHelperCallback) {
        this.controller = handwritingHelperCallback;
    }

    @Override
    public void onSlide(View bottomSheet, int top, float slideOffset) {
        if (PatchProxy.proxy(new Object[]{bottomSheet, Integer.valueOf(top), Float.valueOf(slideOffset)}, this, changeQuickRedirect, false, 4861, new Class[]{View.class, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // slideOffset is dropped; a 1200 px tall sheet whose top is at 600 reports onSlide(1200,
        // 600).
        this.controller.onSlide(bottomSheet.getHeight(), top);
    }

    @Override
    public void onStateChanged(View view, int i) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(i)}, this, changeQuickRedirect, false, 4860, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.controller.onStateChanged(view, i);
    }
}
