package com.homework.alrato.flow.tool;

import android.view.View;

import com.dradenor.calrevan.correct.v3.legacyui.V3LegacyAnswerSheet;

/**
 * A click listener of several sites; kind picks the branch and target must be the type that the
 * branch casts to.
 */
public final class NoticeClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public NoticeClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 2) {
            // The answer sheet's notice button folds the sheet back to the result.
            ((V3LegacyAnswerSheet) this.target).close();
        }
    }
}
