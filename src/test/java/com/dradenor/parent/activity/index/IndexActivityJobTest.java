/*
 * Routes the home screen and checks that the first four bottom tabs show their labels. It then
 * taps every tab from last to first. After each tap, the page fragment must be the class listed
 * for that index, resumed and attached, and the tab host and tab view must agree on the choice.
 */
package com.dradenor.parent.activity.index;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J08: the home screen's bottom tabs show their words and each open their own page (photograph, practice, class, me, live). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndexActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void eachBottomTabOpensItsPage() {
        IndexActivity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index");
        // Index i of this array, of getFragmentClasses and of the tab host all name the same tab,
        // so the three must stay in one order.
        int[] tabs = {R.id.tab_photograph, R.id.tab_practice, R.id.tab_class, R.id.tab_user, R.id.tab_live_course};
        // Only four labels: the label loop stops at words.length, so the live tab at index 4 has
        // no label check.
        String[] words = {"拍照", "练习", "班级", "我的"};
        for (int i = 0; i < words.length; i++) {
            assertTrue(words[i], AppStart.findText(index.findViewById(tabs[i]), words[i]).isShown());
        }
        for (int i = tabs.length - 1; i >= 0; i--) {
            index.findViewById(tabs[i]).performClick();
            // Idling lets the fragment transaction from the click finish before the page is read.
            AppStart.idle();
            Fragment page = index.findTabFragment(i);
            assertEquals(index.getFragmentClasses()[i], page.getClass());
            assertTrue(page.isResumed() && page.getView().isAttachedToWindow());
            assertEquals(i, index.getMTabHost().getCurrentTab());
            assertTrue(index.findViewById(tabs[i]).isSelected());
        }
    }
}
