/*
 * Keeps references to the views of one hot-article row so they are found once and reused. Thirteen
 * views each live in a public field with a getter and setter pair. A getter throws an
 * uninitialized-property exception naming its field while that field is null. A setter throws on a
 * null argument before storing anything. Each pair touches only its own field, so the fields may
 * be filled in any order, but each getter fails until its field has been set.
 */
package com.dradenor.parent.activity.composition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.adapter.HolderAdapter;

/**
 * Holds the same eleven views as CompositionEnglishHotArticleViewHolder plus compositionLength and
 * llLabel. It matches CompositionHotMatterViewHolder except that it has compositionGrade and
 * compositionLength where that holder has compositionMatter.
 */
public final class CompositionHotArticleViewHolder implements HolderAdapter.ViewHolder {
    /**
     * The fields are public and start null; reading or writing them directly bypasses the getters'
     * unset check and the setters' null check.
     */
    public View bottomDriver;
    public TextView compositionContent;
    public TextView compositionGrade;
    public TextView compositionLabel;
    public TextView compositionLength;
    public TextView compositionTitle;
    public TextView compositionType;
    public TextView hotTitle;
    public LinearLayout llContent;
    public LinearLayout llLabel;
    public RelativeLayout rlSeeAll;
    public View seeAllDriver;
    public View topDriver;

    public final TextView getHotTitle() {
        TextView textView = this.hotTitle;
        // The null test is the only guard here: an unset view makes the first read throw with the
        // field's name instead of returning null.
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hotTitle");
        }
        return textView;
    }

    public final void setHotTitle(TextView textView) {
        // Null is rejected before the assignment, so a failed call leaves the previously stored
        // view in place.
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.hotTitle = textView;
    }

    public final TextView getCompositionLabel() {
        TextView textView = this.compositionLabel;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("compositionLabel");
        }
        return textView;
    }

    public final void setCompositionLabel(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.compositionLabel = textView;
    }

    /**
     * llLabel and llContent are returned as LinearLayout and rlSeeAll as RelativeLayout, so
     * callers can use layout-specific methods on them without casting.
     */
    public final LinearLayout getLlLabel() {
        LinearLayout linearLayout = this.llLabel;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llLabel");
        }
        return linearLayout;
    }

    public final void setLlLabel(LinearLayout linearLayout) {
        Intrinsics.checkNotNullParameter(linearLayout, "<set-?>");
        this.llLabel = linearLayout;
    }

    public final TextView getCompositionTitle() {
        TextView textView = this.compositionTitle;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("compositionTitle");
        }
        return textView;
    }

    public final void setCompositionTitle(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.compositionTitle = textView;
    }

    public final TextView getCompositionGrade() {
        TextView textView = this.compositionGrade;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("compositionGrade");
        }
        return textView;
    }

    public final void setCompositionGrade(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.compositionGrade = textView;
    }

    public final TextView getCompositionType() {
        TextView textView = this.compositionType;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("compositionType");
        }
        return textView;
    }

    public final void setCompositionType(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.compositionType = textView;
    }

    /**
     * Neither CompositionEnglishHotArticleViewHolder nor CompositionHotMatterViewHolder has a
     * compositionLength view; this getter follows the same throw-if-unset rule as the rest.
     */
    public final TextView getCompositionLength() {
        TextView textView = this.compositionLength;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("compositionLength");
        }
        return textView;
    }

    public final void setCompositionLength(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.compositionLength = textView;
    }

    public final TextView getCompositionContent() {
        TextView textView = this.compositionContent;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("compositionContent");
        }
        return textView;
    }

    public final void setCompositionContent(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.compositionContent = textView;
    }

    /**
     * topDriver, bottomDriver and seeAllDriver are typed as plain View, so only View methods apply
     * to them without a cast.
     */
    public final View getTopDriver() {
        View view = this.topDriver;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topDriver");
        }
        return view;
    }

    public final void setTopDriver(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.topDriver = view;
    }

    public final View getBottomDriver() {
        View view = this.bottomDriver;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomDriver");
        }
        return view;
    }

    public final void setBottomDriver(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.bottomDriver = view;
    }

    public final View getSeeAllDriver() {
        View view = this.seeAllDriver;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seeAllDriver");
        }
        return view;
    }

    public final void setSeeAllDriver(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.seeAllDriver = view;
    }

    public final RelativeLayout getRlSeeAll() {
        RelativeLayout relativeLayout = this.rlSeeAll;
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlSeeAll");
        }
        return relativeLayout;
    }

    public final void setRlSeeAll(RelativeLayout relativeLayout) {
        Intrinsics.checkNotNullParameter(relativeLayout, "<set-?>");
        this.rlSeeAll = relativeLayout;
    }

    public final LinearLayout getLlContent() {
        LinearLayout linearLayout = this.llContent;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llContent");
        }
        return linearLayout;
    }

    public final void setLlContent(LinearLayout linearLayout) {
        Intrinsics.checkNotNullParameter(linearLayout, "<set-?>");
        // All thirteen getters succeed only once every field has been assigned, whether through
        // these setters or directly.
        this.llContent = linearLayout;
    }
}
