/*
 * Checks that the translate tab view switches its type on taps and on mostly horizontal swipes,
 * and reports each switch, in order, to the callback set with setITabClickCallBack.
 */
package com.homework.translate.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.homework.translate.model.EnglishTranslateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The translate page's tab switch picks picture translate or word translate and tells its page. */
@RunWith(RobolectricTestRunner.class)
public class EnglishTranslateTabViewTest {

    @Test
    public void tappingATabSwitchesTheTranslateType() {
        EnglishTranslateTabView tabs = new EnglishTranslateTabView(RuntimeEnvironment.getApplication());
        List<EnglishTranslateType> picked = new ArrayList<>();
        // Every type the view reports is appended, so the list shows both the order and the count
        // of callbacks.
        tabs.setITabClickCallBack(picked::add);

        // Right then left: the callback gets TAKE_PICTURE_WORD then TAKE_PICTURE_TRANSLATE, and
        // the view ends on TAKE_PICTURE_TRANSLATE.
        tabs.getRightButton().performClick();
        tabs.getLeftButton().performClick();

        assertEquals(EnglishTranslateType.TAKE_PICTURE_TRANSLATE, tabs.getEnglishTranslateType());
        assertEquals(List.of(EnglishTranslateType.TAKE_PICTURE_WORD, EnglishTranslateType.TAKE_PICTURE_TRANSLATE), picked);
    }

    @Test
    public void aHorizontalSwipeSwitchesButAVerticalOneDoesNot() {
        EnglishTranslateTabView tabs = new EnglishTranslateTabView(RuntimeEnvironment.getApplication());
        List<EnglishTranslateType> picked = new ArrayList<>();
        tabs.setITabClickCallBack(picked::add);

        // From (10,0) to (300,20) is 290 px across and 20 down, mostly horizontal, so the type
        // switches to TAKE_PICTURE_WORD.
        swipe(tabs, 10, 0, 300, 20);
        // From (300,0) to (250,400) is 50 px across and 400 down, mostly vertical, so neither the
        // type nor the callback list changes.
        swipe(tabs, 300, 0, 250, 400);

        assertEquals(EnglishTranslateType.TAKE_PICTURE_WORD, tabs.getEnglishTranslateType());
        assertEquals(List.of(EnglishTranslateType.TAKE_PICTURE_WORD), picked);
    }

    /**
     * Sends only a down and an up event, 100 ms apart with no move between, then recycles both
     * because MotionEvent.obtain takes them from a shared pool.
     */
    private static void swipe(EnglishTranslateTabView view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
