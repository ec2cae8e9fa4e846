package com.homework.alrato.flow.tool;

import android.view.View;

import app.exercise.result.ExerciseQuestionResultFragment;

/**
 * A click listener of several sites; kind picks the branch and target must be the type that the
 * branch casts to.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 12) {
            // The question sheet's previous button turns the pager back one question.
            ExerciseQuestionResultFragment fragment = (ExerciseQuestionResultFragment) this.target;
            if (fragment.viewPager != null && fragment.viewPager.getCurrentItem() > 0) {
                fragment.setCurrentItem(fragment.viewPager.getCurrentItem() - 1);
            }
        }
    }
}
