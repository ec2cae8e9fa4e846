/*
 * Checks that entering full screen twice has the effect of entering once. The view reports full
 * screen, the activity asks for sensor landscape, and the controller hears PLAYER_FULL_SCREEN a
 * single time. The controller's layout id is 0, and it only records the player states it is told.
 */
package com.dradenor.sdk.player.base.videoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.dradenor.sdk.player.controller.BaseVideoController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The full-screen button: the page turns to landscape and the controls hear it once. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewFullScreenTest {

    @Test
    public void fullScreenTurnsThePageAndTellsTheControlsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoView videoView = new VideoView(activity);
        // Set as content so the view sits in the activity whose orientation it changes.
        activity.setContentView(videoView);
        List<PlayerState> heard = new ArrayList<>();
        videoView.setVideoController(new BaseVideoController(activity) {
            @Override
            public int getLayoutId() {
                return 0;
            }

            @Override
            public void onPlayerStateChanged(PlayerState playerState) {
                heard.add(playerState);
            }
        });
        assertFalse(videoView.isFullScreen());

        videoView.startFullScreen();
        // A second call while already in full screen adds no state.
        videoView.startFullScreen();

        assertTrue(videoView.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(List.of(PlayerState.PLAYER_FULL_SCREEN), heard);
    }
}
