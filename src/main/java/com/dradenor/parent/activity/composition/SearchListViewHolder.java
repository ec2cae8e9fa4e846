/*
 * Holds the views of one row in a composition search result list, for use with HolderAdapter. Each
 * view sits in a public field with a getter and a setter. Setters reject null, and getters throw
 * through Intrinsics.throwUninitializedPropertyAccessException, naming the field, while it is
 * still null. The class itself never fills a field, so whoever builds the holder must assign every
 * view it will later read, through a setter or straight into the public field, before any getter
 * runs.
 */
package com.dradenor.parent.activity.composition;

import android.view.View;
import android.widget.TextView;

import com.baidu.homework.base.HolderAdapter;
import com.dradenor.parent.activity.composition.widget.CompositionItemTagsView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only stores views; no view lookup or data binding happens here, so filling and reading the
 * fields is left to the code that uses the holder.
 */
public final class SearchListViewHolder implements HolderAdapter.ViewHolder {
    /**
     * Returns the title view; like every getter below, it throws instead of returning null, so a
     * read on a half-filled holder fails at once rather than later on a null view.
     */
    public final TextView getTv_title() {
        TextView textView = this.tv_title;
        // Reports an uninitialized property when the view has not been bound yet
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_title");
        }
        return textView;
    }

    public final void setTv_title(TextView textView) {
        // Throws on null, so a setter can never clear a field back to null; only a direct write to
        // the public field can.
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tv_title = textView;
    }

    public final TextView getTv_num() {
        TextView textView = this.tv_num;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_num");
        }
        return textView;
    }

    public final void setTv_num(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tv_num = textView;
    }

    public final TextView getTv_content() {
        TextView textView = this.tv_content;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_content");
        }
        return textView;
    }

    public final void setTv_content(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tv_content = textView;
    }

    public final TextView getTv_grade() {
        TextView textView = this.tv_grade;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_grade");
        }
        return textView;
    }

    public final void setTv_grade(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tv_grade = textView;
    }

    public final TextView getTv_theme() {
        TextView textView = this.tv_theme;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_theme");
        }
        return textView;
    }

    public final void setTv_theme(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tv_theme = textView;
    }

    public final CompositionItemTagsView getVw_compositionItemTagsView() {
        CompositionItemTagsView compositionItemTagsView = this.vw_compositionItemTagsView;
        if (compositionItemTagsView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vw_compositionItemTagsView");
        }
        return compositionItemTagsView;
    }

    public final void setVw_compositionItemTagsView(CompositionItemTagsView compositionItemTagsView) {
        Intrinsics.checkNotNullParameter(compositionItemTagsView, "<set-?>");
        this.vw_compositionItemTagsView = compositionItemTagsView;
    }

    /**
     * Typed as plain View, not TextView, so any kind of view may be stored as the wrapper.
     */
    public final View getLl_wrapper() {
        View view = this.ll_wrapper;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ll_wrapper");
        }
        return view;
    }

    public final void setLl_wrapper(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.ll_wrapper = view;
    }

    public final TextView getTv_Label() {
        TextView textView = this.tv_Label;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_Label");
        }
        return textView;
    }

    public final void setTv_Label(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tv_Label = textView;
    }

    public final TextView getTv_Label_1() {
        TextView textView = this.tv_Label_1;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_Label_1");
        }
        return textView;
    }

    public final void setTv_Label_1(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tv_Label_1 = textView;
    }

    /**
     * Public fields let code write a view directly, skipping the setters' null check; a null
     * written this way is caught only when its getter is called.
     */
    public TextView tv_title;
    public TextView tv_num;
    public TextView tv_content;
    public TextView tv_grade;
    public TextView tv_theme;
    public CompositionItemTagsView vw_compositionItemTagsView;
    public View ll_wrapper;
    public TextView tv_Label;
    public TextView tv_Label_1;
    /**
     * Declared with the others, but its getter and setter follow below and keep the same rules:
     * the setter rejects null and the getter throws while unset.
     */
    public TextView recommend_content;


    public final TextView getRecommend_content() {
        TextView textView = this.recommend_content;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recommend_content");
        }
        return textView;
    }

    public final void setRecommend_content(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.recommend_content = textView;
    }

}
