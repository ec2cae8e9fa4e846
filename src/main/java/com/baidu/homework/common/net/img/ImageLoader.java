package com.baidu.homework.common.net.img;

import android.graphics.drawable.Drawable;

import com.baidu.homework.base.AppContext;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * The base library's image loader: load(url) gives a Glide request in the application's context,
 * which into(view) shows.
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public RequestBuilder<Drawable> load(String url) {
        return Glide.with(AppContext.getContext()).load(url);
    }
}
