/*
 * Checks HorizontalAutoScrollRecyclerView, the barrage strip. startAutoScroll sets a horizontal
 * LinearLayoutManager and an adapter reporting Integer.MAX_VALUE items. Position 0 is a blank lead
 * of view type 0, and later positions are rows of type 1 built from BarrageStore.vipBarrages. The
 * strip intercepts touches without handling them, and a smooth scroll runs through
 * SpeedLinearSmoothScroller. BarrageStore.vipBarrages is a static field both tests write, so it is
 * cleared after each.
 */
package com.dradenor.sdk.player.ui.component.mask.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.barrage.BarrageStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The VIP mask's barrage strip: a blank lead item, then the store's rows without end; it takes no touches. */
@RunWith(RobolectricTestRunner.class)
public class HorizontalAutoScrollRecyclerViewTest {

    /**
     * Clears the static store, so rows set by one test cannot reach the next.
     */
    @After
    public void clearStore() {
        BarrageStore.vipBarrages = null;
    }

    @Test
    public void startAutoScrollShowsStoreRowsEndlesslyAfterABlankLead() {
        List<VipBarrageData> rows = Arrays.asList(new VipBarrageData("a1", "Ann", "joined"), new VipBarrageData("b2", "Bob", "renewed"));
        BarrageStore.vipBarrages = rows;
        HorizontalAutoScrollRecyclerView strip = new HorizontalAutoScrollRecyclerView(RuntimeEnvironment.getApplication());

        strip.startAutoScroll();

        RecyclerView.Adapter<?> adapter = strip.getAdapter();
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) strip.getLayoutManager()).getOrientation());
        // Integer.MAX_VALUE items keep the strip from reaching an end while it scrolls.
        assertEquals(Integer.MAX_VALUE, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        // Position 7 lies past the two stored rows, yet it is still a row of type 1.
        assertEquals(1, adapter.getItemViewType(7));
        // the blank lead item inflates its own layout
        assertEquals(android.view.View.class, adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0).itemView.getClass());
        // the strip shuffles a copy: the store keeps its order
        assertEquals(Arrays.asList(rows.get(0), rows.get(1)), BarrageStore.vipBarrages);

        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5f, 5f, 0);
        // Intercepting the down event keeps it from the children, and onTouchEvent returning false
        // shows the strip does not consume it either.
        assertTrue(strip.onInterceptTouchEvent(down));
        assertFalse(strip.onTouchEvent(down));
    }

    @Test
    public void theAutoScrollRunsAtTheSlowSpeed() throws Exception {
        BarrageStore.vipBarrages = Arrays.asList(new VipBarrageData("a1", "Ann", "joined"));
        HorizontalAutoScrollRecyclerView strip = new HorizontalAutoScrollRecyclerView(RuntimeEnvironment.getApplication());
        strip.startAutoScroll();

        // Scrolling toward the last position starts a smooth scroll in the layout manager.
        strip.smoothScrollToPosition(Integer.MAX_VALUE);

        // the layout manager's running scroller (RecyclerView keeps it to itself)
        Field scroller = RecyclerView.LayoutManager.class.getDeclaredField("mSmoothScroller");
        scroller.setAccessible(true);
        assertEquals(SpeedLinearSmoothScroller.class, scroller.get(strip.getLayoutManager()).getClass());
    }
}
