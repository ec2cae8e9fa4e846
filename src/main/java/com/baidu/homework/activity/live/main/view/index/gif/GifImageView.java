/*
 * Passes loading to Glide, whose request is tied to this view's lifecycle. Each setImagePath call
 * starts a new load into the view, replacing any earlier request on the same target.
 */
package com.baidu.homework.activity.live.main.view.index.gif;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * 首页入口与横幅的图片：静态图与 GIF 都由 Glide 载入并播放，加载中与失败时显示给定的图
 */
public class GifImageView extends AppCompatImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImagePath(String url, int placeholderRes, int errorRes) {
        // Both drawables are given per call as resource ids, so each caller picks its own loading
        // and failure images.
        Glide.with(this).load(url).placeholder(placeholderRes).error(errorRes).into(this);
    }
}
