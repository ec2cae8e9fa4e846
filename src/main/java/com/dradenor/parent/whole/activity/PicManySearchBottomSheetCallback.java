/*
 * Drives the header of PicManySearchActivity while its bottom sheet slides, but only while the
 * bottom bar is GONE. Within the fade band, as the sheet's top edge moves down, the title fades
 * out and the right button fades in. Above maxTop the back button is re-enabled. The right
 * button's Y follows the sheet's top edge on every slide.
 */
package com.dradenor.parent.whole.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.whole.utils.ViewPagerBottomSheetBehavior;

/**
 * 类注释：底部面板滑动时渐变标题与右侧按钮
 */
public final class PicManySearchBottomSheetCallback extends ViewPagerBottomSheetBehavior.BottomSheetCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PicManySearchActivity activity;

    public PicManySearchBottomSheetCallback(PicManySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSlide(@NonNull View bottomSheet, int top, float arg1) {
        // A patch that takes over this call makes the method return before any view is touched.
        if (PatchProxy.proxy(new Object[]{bottomSheet, new Integer(top), new Float(arg1)}, this, changeQuickRedirect, false, 31116, new Class[]{View.class, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (activity.bottomBar.getVisibility() == View.GONE) {
            if (top < activity.maxTop) {
                // Fade band: alpha = (top - titleOffset) / fadeRange; for example, with offset 100
                // and range 50, top 100 gives alpha 0 (title fully shown) and top 150 gives alpha
                // 1 (title hidden, button shown).
                if (top <= PicManySearchActivity.titleOffset + PicManySearchActivity.fadeRange) {
                    float alpha = (top - PicManySearchActivity.titleOffset) / PicManySearchActivity.fadeRange;
                    activity.titleView.setAlpha(1.0f - alpha);
                    activity.rightButton.setAlpha(alpha);
                } else {
                    activity.titleView.setAlpha(0f);
                    activity.rightButton.setAlpha(1.0f);
                }
                activity.backButton.setEnabled(true);
            }
            // Keeps the button headerHeight above the sheet's top edge; this also runs when top is
            // at or past maxTop.
            activity.rightButton.setY(top - PicManySearchActivity.headerHeight);
        }
    }
}
