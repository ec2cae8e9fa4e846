package com.dradenor.parent.activity.composition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.f.b.i;

import com.baidu.homework.adapter.HolderAdapter;

/**
 * Row holder for the hot-article list; each view is null until its setter runs and is assigned by
 * the adapter that owns this holder.
 */
public final class CompositionHotArticleViewHolder implements HolderAdapter.ViewHolder {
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

    /**
     * Reading a view before it has been bound calls i.b with the field name instead of handing
     * null to the caller.
     */
    public final TextView getHotTitle() {
        TextView textView = this.hotTitle;
        if (textView == null) {
            i.b("hotTitle");
        }
        return textView;
    }

    /**
     * Null is rejected by i.c, so a bound view can be replaced but never cleared.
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

    /**
     * llLabel is the label container and compositionLabel the text inside it; both need binding
     * before the adapter shows or hides labels.
     */
    public final LinearLayout getLlLabel() {
        LinearLayout linearLayout = this.llLabel;
        if (linearLayout == null) {
            i.b("llLabel");
        }
        return linearLayout;
    }

    public final void setLlLabel(LinearLayout linearLayout) {
        i.c(linearLayout, "<set-?>");
        this.llLabel = linearLayout;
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

    /**
     * compositionLength exists only in this holder, so adapters that share the English holder
     * layout cannot bind it.
     */
    public final TextView getCompositionLength() {
        TextView textView = this.compositionLength;
        if (textView == null) {
            i.b("compositionLength");
        }
        return textView;
    }

    public final void setCompositionLength(TextView textView) {
        i.c(textView, "<set-?>");
        this.compositionLength = textView;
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
     * The "Driver" names are kept as they are because the adapters reach these views through the
     * getters with exactly these names.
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
     * The see-all row and seeAllDriver are bound separately so the row can be hidden while its
     * divider still shows.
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
