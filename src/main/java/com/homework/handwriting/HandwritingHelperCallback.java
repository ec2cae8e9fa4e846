package com.homework.handwriting;

import com.homework.handwriting.helper.SearchResultSheetHelper;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds the activity for the result sheet helper and declares no callback methods of its own.
 */
public final class HandwritingHelperCallback implements SearchResultSheetHelper.Callback2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final HandwritingSearchActivity activity;

    public HandwritingHelperCallback(HandwritingSearchActivity handwritingSearchActivity) {
        this.activity = handwritingSearchActivity;
    }
}
