/*
 * Keeps references to the views of one English hot-article row so they are found once and reused.
 * Each of its eleven views sits in a public field with a getter and setter pair. A getter copies
 * the field into a local and throws an uninitialized-property exception naming the field while it
 * is still null. A setter throws on a null argument before storing anything. No pair touches
 * another field, so the fields may be filled in any order, but each one must be set before its
 * getter is read.
 */
package com.dradenor.parent.activity.composition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.adapter.HolderAdapter;

/**
 * Compared with CompositionHotArticleViewHolder, this holder has no compositionLength and no
 * llLabel view; the other eleven views match in name and type.
 */
public final class CompositionEnglishHotArticleViewHolder implements HolderAdapter.ViewHolder {
    /**
     * The fields are public and start null, so code that assigns or reads them directly skips the
     * setters' null check and the getters' unset check.
     */
    public View bottomDriver;
    public TextView compositionContent;
    public TextView compositionGrade;
    public TextView compositionLabel;
    public TextView compositionTitle;
    public TextView compositionType;
    public TextView hotTitle;
    public LinearLayout llContent;
    public RelativeLayout rlSeeAll;
    public View seeAllDriver;
    public View topDriver;

    public final TextView getHotTitle() {
        TextView textView = this.hotTitle;
        // A missing assignment throws here with the field's name in the message instead of handing
        // null to the caller.
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hotTitle");
        }
        return textView;
    }

    public final void setHotTitle(TextView textView) {
        // "<set-?>" is only the parameter name shown in the exception message; a null argument
        // throws before the assignment, so the previous view stays in place.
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
     * topDriver, bottomDriver and seeAllDriver are typed as plain View, so callers get only View
     * methods on them without a cast.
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

    /**
     * rlSeeAll and llContent are returned as their concrete layout types, so callers can use
     * layout-specific methods without casting; they follow the same throw-if-unset rule as the
     * text views.
     */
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
        // Every getter in this holder succeeds only once all eleven fields have been assigned,
        // through setters or directly.
        this.llContent = linearLayout;
    }
}
