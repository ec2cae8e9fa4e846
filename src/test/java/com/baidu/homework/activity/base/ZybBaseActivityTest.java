/*
 * Checks two behaviours of the shared base activity through Page, a minimal subclass that sets an
 * AppCompat theme and a bare TextView as its content. One test inspects the view tree the base
 * class builds around that content and the swipe-back switch. The other drives doDelayClick with
 * Robolectric's fake clock to find the span in which repeated clicks are dropped.
 */
package com.baidu.homework.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.base.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ZybBaseActivityTest {

    public static class Page extends ZybBaseActivity {
        TextView content;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(com.dradenor.parent.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            content = new TextView(this);
            setContentView(content);
        }
    }

    @Test
    public void contentIsWrappedInSwapBackLayoutWithPageBackground() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();

        SwapBackLayout swapBack = page.getSwapBackLayout();
        assertNotNull(swapBack);
        assertSame(swapBack, page.findViewById(com.dradenor.lib.R.id.swap_back_layout));
        // The page's own content becomes the first child of the swipe-back layout. The base class
        // also stretches that content to MATCH_PARENT width and paints the common activity
        // background colour on it.
        assertSame(page.content, swapBack.getChildAt(0));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.content.getLayoutParams().width);
        int expected = page.getResources().getColor(com.dradenor.lib.R.color.common_activity_background);
        assertEquals(expected, ((ColorDrawable) page.content.getBackground()).getColor());

        page.setSwapBackEnabled(false);
        assertFalse(swapBack.isEnabled());
    }

    @Test
    public void doDelayClickDropsClicksInsideTheSpan() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        // The fake clock moves a second ahead before the first click, so that click lands well
        // after any timestamp taken while the activity was set up.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        final AtomicInteger calls = new AtomicInteger();
        ResultCallback<Object> callback = new ResultCallback<Object>() {
            @Override
            public void callback(Object result) {
                calls.incrementAndGet();
            }
        };

        page.doDelayClick(callback);
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        page.doDelayClick(callback);
        assertEquals(1, calls.get());

        // At 250 ms the second click was dropped, and at 250 + 51 = 301 ms the third is accepted.
        // The span is therefore between 250 and 301 ms. It is counted from the last accepted
        // click: a dropped click does not restart it, or the third click, only 51 ms after the
        // dropped one, would be dropped too.
        ShadowSystemClock.advanceBy(Duration.ofMillis(51));
        page.doDelayClick(callback);
        assertEquals(2, calls.get());
    }
}
