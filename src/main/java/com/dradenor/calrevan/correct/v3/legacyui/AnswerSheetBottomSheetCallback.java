/*
 * Bottom sheet callback for the legacy answer sheet. When the sheet reaches state 4, it hides the
 * sheet's container and gives the page-change function -1. Slide events are only offered to the
 * patch proxy and are otherwise ignored.
 */
package com.dradenor.calrevan.correct.v3.legacyui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.widget.ViewPagerBottomSheetBehavior;

/**
 * 答题卡 sheet 的状态回调：折叠（state 4）时隐藏 container，并以 -1 通知 onPageChanged。
 */
public final class AnswerSheetBottomSheetCallback extends ViewPagerBottomSheetBehavior.BottomSheetCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final V3LegacyAnswerSheet sheet;

    public AnswerSheetBottomSheetCallback(V3LegacyAnswerSheet sheet) {
        this.sheet = sheet;
    }

    @Override // com.dradenor.calrevan.widget.ViewPagerBottomSheetBehavior.BottomSheetCallback
    public final void onSlide(View view, float f) {
        // The proxy result is discarded, so a slide never does anything else.
        PatchProxy.proxy(new Object[]{view, new Float(f)}, this, changeQuickRedirect, false, 13992, new Class[]{View.class, Float.TYPE}, Void.TYPE);
    }

    @Override // com.dradenor.calrevan.widget.ViewPagerBottomSheetBehavior.BottomSheetCallback
    public final void onStateChanged(View view, int newState) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(newState)}, this, changeQuickRedirect, false, 13991, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported || newState != 4) {
            return;
        }
        V3LegacyAnswerSheet v3LegacyAnswerSheet = this.sheet;
        v3LegacyAnswerSheet.container.setVisibility(View.GONE);
        // This runs after the container is hidden, and the function gets -1 rather than a page
        // index.
        v3LegacyAnswerSheet.onPageChanged.invoke(-1);
    }
}
