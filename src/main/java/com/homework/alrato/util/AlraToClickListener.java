package com.homework.alrato.util;

import android.view.View;

import com.homework.handwriting.model.HandwritingResult;

import handwriting.share.HandwritingSharePanel;

/**
 * A click listener of several sites; kind picks the branch, and target and extra must be the
 * types that the branch casts to.
 */
public final class AlraToClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public AlraToClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 2) {
            // The score share dialog's third channel button: reports the share with the result's
            // score id (null without a result) and shares through channel 2, WeChat chat.
            HandwritingSharePanel panel = (HandwritingSharePanel) this.target;
            HandwritingResult result = (HandwritingResult) this.extra;
            String scoreId = result != null && result.getStatisticsInfo() != null ? result.getStatisticsInfo().scoreId : null;
            panel.reportShareStatistic(scoreId, "1");
            panel.submitFeedback(2);
        }
    }
}
