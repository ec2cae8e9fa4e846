/*
 * Holds the search activity in a final field in the share panel's listener role, and overrides no
 * listener methods here.
 */
package com.homework.handwriting;

import com.meituan.robust.ChangeQuickRedirect;

import handwriting.share.HandwritingSharePanel;

public final class HandwritingSearchListener implements HandwritingSharePanel.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final HandwritingSearchActivity activity;

    public HandwritingSearchListener(HandwritingSearchActivity handwritingSearchActivity) {
        this.activity = handwritingSearchActivity;
    }
}
