package com.homework.handwriting;

import android.view.View;

import com.homework.handwriting.helper.SearchResultSheetHelper;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds the activity for the result sheet helper: the sheet's state sets the page's status icon and
 * hint bar, and the part of the photo the sheet covers is kept out of reach of the photo's moves.
 */
public final class HandwritingHelperCallback implements SearchResultSheetHelper.Callback2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final HandwritingSearchActivity activity;

    public HandwritingHelperCallback(HandwritingSearchActivity handwritingSearchActivity) {
        this.activity = handwritingSearchActivity;
    }

    @Override
    public final void onSlide(int height, int top) {
        HandwritingSearchActivity.mBottomSheetPosition = top;
        if (this.activity.imageView != null) {
            this.activity.imageView.setOffBottomHeight(height - top);
        }
    }

    @Override
    public final void onStateChanged(View view, int state) {
        this.activity.updateStatusIcon(state);
    }
}
