package com.homework.alrato.flow.tool;

import android.view.View;

import com.dradenor.calrevan.widget.ViewPagerBottomSheetBehavior;
import com.dradenor.parent.activity.practice.dialog.PracticeDialogInfo;
import com.dradenor.parent.activity.practice.dialog.SelectEnglishGradeDialog;

import app.dialog.ToastUtil;
import app.exercise.result.ExerciseQuestionResultFragment;
import app.practice.grade.GradeItemModel;
import handwriting.share.HandwritingSharePanel;

/**
 * A click listener of several sites; kind picks the branch and target must be the type that the
 * branch casts to.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 5:
                // The close icon of the home notify dialog.
                ((ToastUtil) this.target).dismissDialog();
                return;
            case 8: {
                // The sheet's divider opens the collapsed question sheet and folds the open one.
                ViewPagerBottomSheetBehavior<View> behavior = ((ExerciseQuestionResultFragment) this.target).sheetBehavior;
                if (behavior != null) {
                    behavior.setState(behavior.getState() == 3 ? 4 : 3);
                }
                return;
            }
            case 10:
                // The score share dialog's save button saves the captured result picture.
                ((HandwritingSharePanel) this.target).saveImage();
                return;
            case 12: {
                // The English grade dialog's confirm: it closes, and only a choice of all three
                // levels reaches the action, with "2" and the filled grade state.
                SelectEnglishGradeDialog dialog = (SelectEnglishGradeDialog) this.target;
                dialog.dismiss();
                PracticeDialogInfo.PracticeDialogGroupInfo grade = dialog.getSelectedGrade();
                PracticeDialogInfo.PracticeDialogListInfo subGrade = dialog.getSelectedSubGrade();
                PracticeDialogInfo.PracticeDialogTextInfo leaf = dialog.getSelectedLeafGrade();
                if (grade != null && subGrade != null && leaf != null) {
                    GradeItemModel state = dialog.getGradeState();
                    state.type = grade.id;
                    state.setTitle(grade.title);
                    state.count = subGrade.id;
                    state.setCode(subGrade.title);
                    state.position = leaf.id;
                    state.setSubtitle(leaf.title);
                    state.setHint(leaf.subtitle);
                    state.setValue(leaf.content);
                    state.debug(grade.summary);
                    dialog.getAction().onCallback("2", state);
                }
                return;
            }
            default:
        }
    }
}
