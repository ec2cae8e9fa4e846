/*
 * Web view that shares touch handling with an enclosing CustomViewPager, which it finds by id from
 * the root view. On touch down it asks the pager not to intercept, so the page itself receives
 * horizontal drags. When a scroll is clamped at a content edge, it allows interception again so
 * the pager can take over the swipe.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.homework.activity.live.main.view.index.CustomViewPager;
import com.syronix.airclass.sale.R;

public class LiveHomeWebView extends HybridWebView {
    public LiveHomeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LiveHomeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveHomeWebView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Looked up on every touch down; null when no such pager is in the view tree, and
                // then nothing is changed.
                CustomViewPager viewpager = getRootView().findViewById(R.id
                        .live_container_main_seviewpager);
                if (viewpager != null) {
                    viewpager.requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
        }
        // The event always reaches the web view's own handling, whatever happened with the pager.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        // A clamped flag means the scroll reached the edge of the content on that axis.
        if (clampedX || clampedY) {
            CustomViewPager viewpager = getRootView().findViewById(R.id.live_container_main_seviewpager);
            if (viewpager != null) {
                viewpager.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

}
