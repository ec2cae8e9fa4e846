package com.homework.alrato.flow.tool;

import android.view.View;

import com.dradenor.calrevan.correct.v3.legacyui.V3LegacyAnswerSheet;
import com.dradenor.calrevan.widget.ViewPagerBottomSheetBehavior;
import com.dradenor.parent.activity.poster.PosterActivity;
import com.dradenor.parent.activity.practice.dialog.SelectEnglishGradeDialog;

import app.exercise.result.ExerciseQuestionResultFragment;

/**
 * A click listener of several sites; kind picks the branch and target must be the type that the
 * branch casts to.
 */
public final class TaskClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public TaskClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3:
                // "All solutions" opens the answer sheet from the first page.
                ((V3LegacyAnswerSheet) this.target).activity.showResultFallback();
                return;
            case 6:
                // The poster's save button: action 1 of the poster actions, behind the storage
                // permission (the other buttons take 2 to 5).
                ((PosterActivity) this.target).savePosterWithPermission(1);
                return;
            case 11: {
                // The question count opens the sheet with the question tabs.
                ViewPagerBottomSheetBehavior<View> behavior = ((ExerciseQuestionResultFragment) this.target).sheetBehavior;
                if (behavior != null) {
                    behavior.setState(3);
                }
                return;
            }
            case 14: {
                // The English grade dialog's footer tip closes it and reports "1" with no choice.
                SelectEnglishGradeDialog dialog = (SelectEnglishGradeDialog) this.target;
                dialog.dismiss();
                dialog.getAction().onCallback("1", null);
                return;
            }
            default:
        }
    }
}
