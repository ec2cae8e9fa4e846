package com.homework.alrato.flow.tool;

import apisplash.AdBannerHolder;
import app.exercise.result.ExerciseQuestionResultFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A no-argument action of several sites; kind picks the branch and target must be the type that
 * the branch casts to.
 */
public final class SwitchThunk implements Function0<Unit> {
    public final Object target;
    public final int kind;

    public SwitchThunk(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        if (this.kind == 0) {
            // The express ad's action button (FlowExpressAdRenderer's multi-button view): runs
            // the action it was given.
            ((Function0<?>) this.target).invoke();
        } else if (this.kind == 5) {
            // The question pages' flow ads: asks again for the ads of the page now shown.
            ExerciseQuestionResultFragment fragment = (ExerciseQuestionResultFragment) this.target;
            if (fragment.viewPager != null) {
                fragment.refreshPage(fragment.viewPager.getCurrentItem());
            }
        } else if (this.kind == 8) {
            // The API splash's VIP ad-free tip: the splash ends as the other networks' tips end it.
            AdBannerHolder holder = (AdBannerHolder) this.target;
            if (holder.splashCallback != null) {
                holder.splashCallback.onAdDismissed(holder.getAdSlot().getAdCodePos());
            }
        }
        return Unit.INSTANCE;
    }
}
