/*
 * Places a LiveHomeWebView next to a CustomViewPager with a known id and records every
 * requestDisallowInterceptTouchEvent call the pager receives. A down touch on the page is expected
 * to block the pager's interception, and overscroll reports that hit the horizontal edge are
 * expected to release it. An overscroll that is not clamped must make no call at all.
 */
package com.baidu.homework.common.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.homework.activity.live.main.view.index.CustomViewPager;
import com.syronix.airclass.sale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A live home page holds the main pager off while it is dragged and lets it switch pages once the page hits its edge. */
@RunWith(RobolectricTestRunner.class)
public class LiveHomeWebViewTest {

    @Test
    public void touchHoldsThePagerOffAndTheEdgeReleasesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> disallowed = new ArrayList<Boolean>();
        // This override records each argument and does not pass it on.
        CustomViewPager pager = new CustomViewPager(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed.add(disallow);
            }
        };
        // The page is a sibling of the pager rather than its child, so it is expected to find the
        // pager by this id.
        pager.setId(R.id.live_container_main_seviewpager);
        FrameLayout root = new FrameLayout(activity);
        root.addView(pager);
        LiveHomeWebView page = new LiveHomeWebView(activity);
        root.addView(page);
        activity.setContentView(root);

        long now = SystemClock.uptimeMillis();
        page.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Not clamped on either axis: no call is expected.
        page.onOverScrolled(0, 0, false, false);
        // Clamped on the x axis means the page hit its horizontal edge, so interception is handed
        // back with false.
        page.onOverScrolled(0, 0, true, false);
        assertEquals(2, disallowed.size());
        assertEquals(Boolean.TRUE, disallowed.get(0));
        assertEquals(Boolean.FALSE, disallowed.get(1));
    }
}
