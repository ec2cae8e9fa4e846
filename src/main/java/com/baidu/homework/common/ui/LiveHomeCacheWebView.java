package com.baidu.homework.common.ui;

import android.content.Context;

import com.syronix.widget.CacheHybridWebView;

/**
 * The live home page's web view when the sale-page switch asks for the cached one
 * (LiveHomeErrorWebview picks it over LiveHomeWebView): a CacheHybridWebView, so the page's
 * resources come from the hybrid cache.
 */
public class LiveHomeCacheWebView extends CacheHybridWebView {
    public LiveHomeCacheWebView(Context context) {
        super(context);
    }
}
