/*
 * Checks that the web view passes a downward fling to its nested-scrolling parent unclaimed when
 * it cannot scroll further. The parent accepts every nested scroll and records the consumed flag
 * it receives.
 */
package com.dradenor.parent.whole.widget;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search result pages' web view, as a nested-scrolling child of the container it sits in. */
@RunWith(RobolectricTestRunner.class)
public class NestedHybridWebViewTest {
    @Test
    public void aFlingDownAtTheBottomOfThePageIsLeftToTheParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts as true, so the assertion fails unless onNestedFling runs and reports false.
        boolean[] claimed = {true};
        FrameLayout parent = new FrameLayout(activity) {
            @Override
            public boolean onStartNestedScroll(View child, View target, int axes) {
                return true;
            }

            @Override
            public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
                claimed[0] = consumed;
                return false;
            }
        };
        NestedHybridWebView web = new NestedHybridWebView(activity);
        // A fixed 400x600 size, followed by measure and layout, gives the view real bounds before
        // the fling.
        parent.addView(web, new FrameLayout.LayoutParams(400, 600));
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 600);
        // A blank page is at its bottom already: a fling further down can't scroll it.
        web.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        // A positive velocity of 3000 asks to scroll further down the page.
        NestedHybridWebView.flingNested(web, 3000);
        assertFalse(claimed[0]);
    }
}
