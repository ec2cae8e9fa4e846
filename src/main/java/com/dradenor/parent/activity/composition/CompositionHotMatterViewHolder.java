/*
 * Keeps references to the views of one hot-matter row so they are found once and reused. Twelve
 * views each have a public field with a getter and setter pair. A getter throws an
 * uninitialized-property exception naming its field while that field is null. A setter throws on a
 * null argument before storing it. Each pair touches only its own field, so assignment order is
 * free, but each field must be set before its getter is used.
 */
package com.dradenor.parent.activity.composition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.adapter.HolderAdapter;

/**
 * Differs from CompositionHotArticleViewHolder by having compositionMatter and no compositionGrade
 * or compositionLength; its other eleven views match that holder's in name and type.
 */
public final class CompositionHotMatterViewHolder implements HolderAdapter.ViewHolder {
    /**
     * The fields are public and start null, so direct access skips both the getter's unset check
     * and the setter's null check.
     */
    public View bottomDriver;
    public TextView compositionContent;
    public TextView compositionLabel;
    public TextView compositionMatter;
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
        // An unset field throws on first read, with the field's name in the message, rather than
        // passing null on to the caller.
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hotTitle");
        }
        return textView;
    }

    public final void setHotTitle(TextView textView) {
        // A null argument throws before the assignment, which leaves the field's previous value
        // unchanged.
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

    /**
     * compositionMatter is the one view no other holder here has; its getter and setter follow the
     * same rules as the rest.
     */
    public final TextView getCompositionMatter() {
        TextView textView = this.compositionMatter;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("compositionMatter");
        }
        return textView;
    }

    public final void setCompositionMatter(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.compositionMatter = textView;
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
     * topDriver, bottomDriver and seeAllDriver are held as plain View, so callers need a cast for
     * anything beyond View methods.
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
     * rlSeeAll comes back as a RelativeLayout, and llLabel and llContent as LinearLayouts, so
     * their layout methods need no cast.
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
        // Every getter in this holder works only after all twelve fields have been assigned.
        this.llContent = linearLayout;
    }
}
