/*
 * Checks the countdown view's two outcomes against real clock seconds. An end an hour away makes
 * the view visible and fires start; an end one second away hides it and fires finish at once. The
 * events must be exactly start, then finish.
 */
package com.dradenor.parent.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The countdown shows itself while time is left and reports its end at once when none is. */
@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {

    @Test
    public void startsWhenTimeIsLeftAndFinishesAtOnceWhenNoneIs() {
        List<String> events = new ArrayList<>();
        CountdownView view = new CountdownView(RuntimeEnvironment.getApplication());
        // The callbacks return kotlin.Unit because the view takes Kotlin function types.
        view.setStartCallback(() -> { events.add("start"); return kotlin.Unit.INSTANCE; });
        view.setFinishCallback(() -> { events.add("finish"); return kotlin.Unit.INSTANCE; });

        long nowSeconds = System.currentTimeMillis() / 1000;
        view.calculateCountdown(nowSeconds + 3600);
        assertEquals(View.VISIBLE, view.getVisibility());

        // One second ahead already counts as finished, and no second start is recorded.
        view.calculateCountdown(nowSeconds + 1);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(List.of("start", "finish"), events);
    }
}
