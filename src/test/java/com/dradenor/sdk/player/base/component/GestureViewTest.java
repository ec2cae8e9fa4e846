/*
 * Checks the gesture layer against a fake video view. The fake is attached through a
 * ControlWrapper that pairs it with a controller whose layout id is 0. A long press while playing
 * sets the speed to 2, and its release restores the earlier speed; a paused video keeps its speed.
 * A volume change shows the center container with the percentage as both text and progress.
 */
package com.dradenor.sdk.player.base.component;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradenor.sdk.player.R;
import com.dradenor.sdk.player.controller.BaseVideoController;
import com.dradenor.sdk.player.controller.ControlWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.FakeVideoView;

/** The player's gesture layer: holding the picture plays at 2x, a volume swipe shows its level. */
@RunWith(RobolectricTestRunner.class)
public class GestureViewTest {

    /**
     * The test sets and reads the fake's playing and speed fields directly.
     */
    private final FakeVideoView video = new FakeVideoView();
    private final GestureView gestures = new GestureView(RuntimeEnvironment.getApplication());

    public GestureViewTest() {
        // A bare controller with layout id 0, there only so the wrapper has one.
        BaseVideoController controller = new BaseVideoController(RuntimeEnvironment.getApplication()) {
            @Override
            public int getLayoutId() {
                return 0;
            }
        };
        gestures.attach(new ControlWrapper(video, controller));
    }

    @Test
    public void holdingPlaysAtDoubleSpeedAndReleaseGivesTheSpeedBack() {
        video.playing = true;
        // 1.25 shows that a release restores the earlier speed instead of resetting it to 1.
        video.speed = 1.25f;
        gestures.onLongPressed(true);
        assertEquals(2f, video.speed, 0f);
        gestures.onLongPressed(false);
        assertEquals(1.25f, video.speed, 0f);

        // a paused video keeps its speed
        video.playing = false;
        gestures.onLongPressed(true);
        assertEquals(1.25f, video.speed, 0f);
    }

    @Test
    public void aVolumeSwipeShowsItsLevel() {
        // The value 45 is shown both as the text "45%" and as the progress value.
        gestures.onVolumeChange(45);
        assertEquals(View.VISIBLE, gestures.findViewById(R.id.center_container).getVisibility());
        assertEquals("45%", ((TextView) gestures.findViewById(R.id.text_percent)).getText().toString());
        assertEquals(45, ((ProgressBar) gestures.findViewById(R.id.progress_percent)).getProgress());
    }
}
