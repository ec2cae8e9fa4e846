/*
 * Feeds MNPlaybackTouchListener synthetic touch events on a plain view and records each callback
 * as a string, so a whole gesture can be compared as one list. The drag test moves right by two
 * quarters of the screen width and expects a change for each move and a seek on release, with no
 * tap reported afterwards. The tap test advances the main looper's clock between taps: taps 300 ms
 * apart count separately, and two taps 100 ms apart become one double.
 */
package com.dradenor.parent.common.video.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.homework.common.ui.util.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Touch controls on the course video: a sideways drag seeks, taps come as single or double. */
@RunWith(RobolectricTestRunner.class)
public class MNPlaybackTouchListenerTest {

    private final List<String> calls = new ArrayList<>();
    /**
     * JUnit makes a new instance for each test, so every test gets its own activity, view,
     * listener and call list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final View view = new View(activity);
    private final MNPlaybackTouchListener listener = new MNPlaybackTouchListener(activity,
            new MNPlaybackTouchListener.TouchCallBack() {
                @Override
                public void seekTo(int time) {
                    calls.add("seekTo " + time);
                }

                @Override
                public void change(int time) {
                    calls.add("change " + time);
                }

                @Override
                public void onClick(boolean isSingle) {
                    calls.add(isSingle ? "single" : "double");
                }
            });

    /**
     * Each event has the same down and event time and goes straight to onTouch, without any view
     * dispatch.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        listener.onTouch(view, MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aSidewaysDragSeeksByItsShareOfTheScreen() {
        // Offsets are quarters of the screen width, and each quarter comes out as 180 in the
        // callbacks, whatever the width is in pixels.
        float quarter = DensityUtils.getScreenWidth() / 4f;
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        touch(MotionEvent.ACTION_MOVE, 100 + quarter, 300);
        touch(MotionEvent.ACTION_MOVE, 100 + 2 * quarter, 300);
        touch(MotionEvent.ACTION_UP, 100 + 2 * quarter, 300);

        // a full screen width is 720 units: two quarters are 180 each
        assertEquals(List.of("change 180", "change 360", "seekTo 360"), calls);
        idleFor(300);
        // Even after the tap window passes, the drag adds no single tap.
        assertEquals(3, calls.size()); // a drag is no tap
    }

    @Test
    public void tapsCountAsSingleOrDoubleOnceTheyStop() {
        tap();
        // 300 ms is long enough for the pending tap to be reported as single before the next tap.
        idleFor(300);
        tap();
        // 100 ms falls inside the window, so this tap pairs with the next one into one double.
        idleFor(100);
        tap();
        idleFor(300);

        assertEquals(List.of("single", "double"), calls);
    }

    private void tap() {
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_UP, 200, 200);
    }

    private void idleFor(long ms) {
        // Advances the paused main looper's clock and runs delayed posts that fall due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
