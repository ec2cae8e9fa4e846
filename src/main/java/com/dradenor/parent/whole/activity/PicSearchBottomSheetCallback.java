/*
 * Stretches the header image of PicSearchActivity as its bottom sheet slides. The sheet's top edge
 * sets the image's horizontal scale and its layout height.
 */
package com.dradenor.parent.whole.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.whole.utils.ViewPagerBottomSheetBehaviorSingleQuestion;

/**
 * 类注释：底部面板滑动时缩放图片
 */
public final class PicSearchBottomSheetCallback extends ViewPagerBottomSheetBehaviorSingleQuestion.BottomSheetCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PicSearchActivity activity;

    public PicSearchBottomSheetCallback(PicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSlide(@NonNull View bottomSheet, int top, float arg1) {
        if (PatchProxy.proxy(new Object[]{bottomSheet, new Integer(top), new Float(arg1)}, this, changeQuickRedirect, false, 31178, new Class[]{View.class, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only reacts from anchorOffset (inclusive) up to deviceHeight (exclusive); outside that
        // range the image keeps its last size.
        if (top >= activity.anchorOffset && top < activity.deviceHeight) {
            // The float cast makes this a fractional ratio: with anchorOffset 800, top 800 gives
            // scale 1.0 and top 1200 gives 1.5.
            float size = ((float) top) / activity.anchorOffset;
            activity.imageView.setScaleX(size);
            FrameLayout.LayoutParams imageLayoutParams = activity.imageLayoutParams;
            if (imageLayoutParams != null) {
                // Setting the height to top makes the image fill the space above the sheet; the
                // params are reapplied so the new height takes effect.
                imageLayoutParams.height = top;
                activity.imageView.setLayoutParams(imageLayoutParams);
            }
        }
    }
}
