/*
 * Checks that a pager page marked visible before its view exists still loads once the view is
 * built. Page gives a one-line list layout, keeps its text view in initViews, and writes loaded
 * into it in lazyLoad. The assertion therefore fails if lazyLoad runs before initViews or never
 * runs at all.
 */
package com.dradenor.parent.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pager pages' base: a page loads once it is shown to the user. */
@RunWith(RobolectricTestRunner.class)
public class BaseLibPagerFragmentTest {
    public static class Page extends BaseLibPagerFragment {
        TextView title;

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initViews() {
            // rootView comes from the base class and must already be set here, because lazyLoad
            // depends on title being found.
            title = rootView.findViewById(android.R.id.text1);
        }

        @Override
        public void lazyLoad() {
            // This throws if it runs before initViews, since title would still be null.
            title.setText("loaded");
        }
    }

    @Test
    public void theFirstPageShownBeforeItsViewLoadsIntoItsViews() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // A pager marks its first page visible before the page's view is made.
        page.setUserVisibleHint(true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Idling runs any main-thread work posted during the commit, in case the load is deferred.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loaded", page.title.getText().toString());
    }
}
