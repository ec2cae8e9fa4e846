/*
 * Fades the page's title bar in as the page scrolls, using three scroll bands fixed at
 * construction. Below the start threshold the bar is transparent. Past the end threshold it is
 * fully opaque. In between its alpha rises linearly, and the midpoint threshold picks which
 * drawable set is applied. Each result is pushed into the ZybWebActivity through its title-bar and
 * status-bar setters.
 */
package com.dradenor.parent.activity.web;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.R;

/**
 * 功能：根据滚动位置控制标题栏透明度
 */
public final class ScrollAlphaListener implements HybridWebView.ScrollChangeListener {
    public final int midThreshold;
    public final int startThreshold;
    public final int endThreshold;
    /**
     * Divisor for the fading band: alpha reaches exactly 1.0 at endThreshold only when scaleRatio
     * equals endThreshold minus startThreshold.
     */
    public final float scaleRatio;
    public final ZybWebActivity activity;

    public ScrollAlphaListener(ZybWebActivity titlebaractivity, int startThreshold, int endThreshold, float scaleRatio, int midThreshold) {
        this.activity = titlebaractivity;
        this.startThreshold = startThreshold;
        this.endThreshold = endThreshold;
        this.scaleRatio = scaleRatio;
        this.midThreshold = midThreshold;
    }

    @Override
    public final void onScrollChanged(View viewGroup, int scrollX, int scrollY, int eScrollX, int eScrollY) {
        // The redirect is checked against the activity's changeQuickRedirect, not one on this
        // listener, with the four thresholds passed ahead of the scroll arguments.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(this.startThreshold), Integer.valueOf(this.endThreshold), Float.valueOf(this.scaleRatio), Integer.valueOf(this.midThreshold), viewGroup, Integer.valueOf(scrollX), Integer.valueOf(scrollY), Integer.valueOf(eScrollX), Integer.valueOf(eScrollY)}, this.activity, ZybWebActivity.changeQuickRedirect, false, 26559, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Top band, from 0 up to just below startThreshold: alpha 0, status-bar style false, and
        // each drawable pair is passed with its transparent variant first.
        if (scrollY < this.startThreshold && scrollY >= 0) {
            this.activity.setTitleBarAlpha(0.0f);
            this.activity.applyStatusBarStyle(false);
            this.activity.updateTitleBarBgIfMatch(R.drawable.local_base_wb_activity_header_white_title_bg_transparent,
                    R.drawable.local_base_wb_activity_header_white_title_bg,
                    R.drawable.local_base_wb_activity_header_black_title_bg_transparent,
                    R.drawable.local_base_wb_activity_header_black_title_bg);
            this.activity.updateTitleBarBg(R.drawable.local_base_web_header_back_btn_white_bg, R.drawable.local_base_web_header_back_btn_black_bg);
            return;
        }
        // Reached only after the top band failed, so the scrollY < startThreshold test here
        // matches only negative scroll values; these get the same opaque bar as scrolls past
        // endThreshold.
        if (scrollY > this.endThreshold || scrollY < this.startThreshold) {
            this.activity.setTitleBarAlpha(1.0f);
            this.activity.applyStatusBarStyle(true);
            this.activity.updateTitleBarBgIfMatch(R.drawable.local_base_wb_activity_header_white_title_bg,
                    R.drawable.local_base_wb_activity_header_white_title_bg_transparent,
                    R.drawable.local_base_wb_activity_header_black_title_bg,
                    R.drawable.local_base_wb_activity_header_black_title_bg_transparent);
            this.activity.updateTitleBarBg(R.drawable.local_base_web_header_back_btn_black_bg, R.drawable.local_base_web_header_back_btn_white_bg);
            return;
        }
        // Inside the band the offset is an int divided by a float: with start 100, ratio 200 and
        // scrollY 150 this gives 50 / 200f = 0.25. The status-bar style stays false until
        // endThreshold is passed.
        this.activity.setTitleBarAlpha((scrollY - this.startThreshold) / this.scaleRatio);
        this.activity.applyStatusBarStyle(false);
        // midThreshold switches the drawables partway through the fade: at or past it the
        // opaque-first arguments of the end band are used, and below it the transparent-first ones
        // of the top band.
        if (scrollY >= this.midThreshold) {
            this.activity.updateTitleBarBgIfMatch(R.drawable.local_base_wb_activity_header_white_title_bg,
                    R.drawable.local_base_wb_activity_header_white_title_bg_transparent,
                    R.drawable.local_base_wb_activity_header_black_title_bg,
                    R.drawable.local_base_wb_activity_header_black_title_bg_transparent);
            this.activity.updateTitleBarBg(R.drawable.local_base_web_header_back_btn_black_bg, R.drawable.local_base_web_header_back_btn_white_bg);
        } else if (scrollY < this.midThreshold) {
            this.activity.updateTitleBarBgIfMatch(R.drawable.local_base_wb_activity_header_white_title_bg_transparent,
                    R.drawable.local_base_wb_activity_header_white_title_bg,
                    R.drawable.local_base_wb_activity_header_black_title_bg_transparent,
                    R.drawable.local_base_wb_activity_header_black_title_bg);
            this.activity.updateTitleBarBg(R.drawable.local_base_web_header_back_btn_white_bg, R.drawable.local_base_web_header_back_btn_black_bg);
        }
    }
}
