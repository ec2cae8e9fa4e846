package com.dradenor.parent.activity.composition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.f.b.i;

import com.baidu.homework.adapter.HolderAdapter;

/**
 * Row holder for the English hot-article list; every view field stays null until the adapter
 * assigns it through a setter, so the getters are only safe after binding.
 */
public final class CompositionEnglishHotArticleViewHolder implements HolderAdapter.ViewHolder {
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

    /**
     * Reading a view before its setter has run calls i.b with the field name instead of quietly
     * returning null.
     */
    public final TextView getHotTitle() {
        TextView textView = this.hotTitle;
        if (textView == null) {
            i.b("hotTitle");
        }
        return textView;
    }

    /**
     * The setter rejects null through i.c, so once a view is assigned the field can never be
     * cleared back to null.
     */
    public final void setHotTitle(TextView textView) {
        i.c(textView, "<set-?>");
        this.hotTitle = textView;
    }

    public final TextView getCompositionLabel() {
        TextView textView = this.compositionLabel;
        if (textView == null) {
            i.b("compositionLabel");
        }
        return textView;
    }

    public final void setCompositionLabel(TextView textView) {
        i.c(textView, "<set-?>");
        this.compositionLabel = textView;
    }

    public final TextView getCompositionTitle() {
        TextView textView = this.compositionTitle;
        if (textView == null) {
            i.b("compositionTitle");
        }
        return textView;
    }

    public final void setCompositionTitle(TextView textView) {
        i.c(textView, "<set-?>");
        this.compositionTitle = textView;
    }

    public final TextView getCompositionGrade() {
        TextView textView = this.compositionGrade;
        if (textView == null) {
            i.b("compositionGrade");
        }
        return textView;
    }

    public final void setCompositionGrade(TextView textView) {
        i.c(textView, "<set-?>");
        this.compositionGrade = textView;
    }

    public final TextView getCompositionType() {
        TextView textView = this.compositionType;
        if (textView == null) {
            i.b("compositionType");
        }
        return textView;
    }

    public final void setCompositionType(TextView textView) {
        i.c(textView, "<set-?>");
        this.compositionType = textView;
    }

    public final TextView getCompositionContent() {
        TextView textView = this.compositionContent;
        if (textView == null) {
            i.b("compositionContent");
        }
        return textView;
    }

    public final void setCompositionContent(TextView textView) {
        i.c(textView, "<set-?>");
        this.compositionContent = textView;
    }

    /**
     * The "Driver" views are kept under the spelling the layout binding uses; renaming them means
     * changing every adapter that calls these accessors.
     */
    public final View getTopDriver() {
        View view = this.topDriver;
        if (view == null) {
            i.b("topDriver");
        }
        return view;
    }

    public final void setTopDriver(View view) {
        i.c(view, "<set-?>");
        this.topDriver = view;
    }

    public final View getBottomDriver() {
        View view = this.bottomDriver;
        if (view == null) {
            i.b("bottomDriver");
        }
        return view;
    }

    public final void setBottomDriver(View view) {
        i.c(view, "<set-?>");
        this.bottomDriver = view;
    }

    public final View getSeeAllDriver() {
        View view = this.seeAllDriver;
        if (view == null) {
            i.b("seeAllDriver");
        }
        return view;
    }

    public final void setSeeAllDriver(View view) {
        i.c(view, "<set-?>");
        this.seeAllDriver = view;
    }

    /**
     * The see-all row and its divider are separate fields, so the adapter can show or hide each
     * one on its own.
     */
    public final RelativeLayout getRlSeeAll() {
        RelativeLayout relativeLayout = this.rlSeeAll;
        if (relativeLayout == null) {
            i.b("rlSeeAll");
        }
        return relativeLayout;
    }

    public final void setRlSeeAll(RelativeLayout relativeLayout) {
        i.c(relativeLayout, "<set-?>");
        this.rlSeeAll = relativeLayout;
    }

    public final LinearLayout getLlContent() {
        LinearLayout linearLayout = this.llContent;
        if (linearLayout == null) {
            i.b("llContent");
        }
        return linearLayout;
    }

    public final void setLlContent(LinearLayout linearLayout) {
        i.c(linearLayout, "<set-?>");
        this.llContent = linearLayout;
    }
}
