/*
 * Puts a BaseVideoController into an activity, with getControlWrapper building a
 * SegmentControlWrapper, adds a recording component and drives it with a FakeVideoView. The first
 * test checks that STATE_PLAYING leads to a progress update carrying the video's position and
 * duration. It also checks that show() keeps the controls visible until DEFAULT_TIMEOUT_MS of
 * main-looper time has passed, and that togglePlay pauses and resumes. The second test checks the
 * length shown: the player's duration without a video bean, the bean-derived length once a bean is
 * set, and that this value is then kept. Component callbacks are logged as strings in seen.
 */
package com.dradenor.sdk.player.ui.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.BaseVideoController;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import com.dradenor.sdk.player.controller.VideoView;
import testsupport.FakeVideoView;

/** The course video's controls: play/pause, the progress they show, and the length they show. */
@RunWith(RobolectricTestRunner.class)
public class SegmentControlWrapperTest {

    private final FakeVideoView video = new FakeVideoView();
    /**
     * Overriding getControlWrapper makes the controller build SegmentControlWrapper, the class
     * under test.
     */
    private final BaseVideoController controller = new BaseVideoController(RuntimeEnvironment.getApplication()) {
        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public ControlWrapper getControlWrapper(VideoView videoView, BaseVideoController baseVideoController) {
            return new SegmentControlWrapper(videoView, baseVideoController);
        }
    };
    private final List<String> seen = new ArrayList<>();

    @Test
    public void theControlsPlayPauseShowProgressAndHideAgain() {
        // The controller is placed in a live activity before the component and player are added.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(controller);
        controller.addControlComponent(new RecordingComponent());
        controller.setMediaPlayer(video);

        video.duration = 90_000;
        video.position = 12_000;
        video.playing = true;
        // The fake reports 12 000 of 90 000 ms, so that pair is the progress expected.
        controller.onPlayStateChanged(PlayerState.STATE_PLAYING);
        // Idling for zero time runs the tasks already due on the main looper, so a posted progress
        // update arrives before the check.
        idleFor(0);
        assertTrue(seen.contains("progress 12000/90000"));

        controller.show();
        assertTrue(controller.isShowing());
        // Advancing the main-looper clock by the default timeout lets the posted hide run.
        idleFor(BaseVideoController.DEFAULT_TIMEOUT_MS);
        assertFalse(controller.isShowing());
        // Exactly one show and one hide reached the component, in that order.
        assertEquals(List.of("visible true", "visible false"), filter("visible"));

        // This builds a new SegmentControlWrapper around the fake video through the overridden
        // method.
        ControlWrapper wrapper = controller.getControlWrapper(video, controller);
        wrapper.togglePlay();
        assertFalse(video.playing);
        wrapper.togglePlay();
        assertTrue(video.playing);
    }

    @Test
    public void theLengthShownIsTheLongerOfTheVideosAndThePlayersStretchedByTheChapters() {
        SegmentControlWrapper wrapper = new SegmentControlWrapper(video, controller);
        video.duration = 124_800;
        // 124 800 ms, about 124.8 s, is the player's own length.
        assertEquals(124_800, wrapper.getDuration()); // no video bean: the player's length

        wrapper.videoBean = new Gson().fromJson("{\"videoTime\":125,\"cateMark\":["
                + "{\"title\":\"A\",\"start\":\"0:0:0\",\"end\":\"0:1:40\"}]}", MultipleVideoBean.class);
        // videoTime 125 s gives 125 000 ms, longer than the player's 124 800; the one chapter ends
        // at 0:1:40, which is 100 s and within that.
        assertEquals(125_000, wrapper.getDuration());

        // worked out once; a later player length does not change it
        video.duration = 200_000;
        // The 200 000 ms player length is not taken, because the length was already worked out.
        assertEquals(125_000, wrapper.getDuration());
    }

    /**
     * Returns the logged entries that begin with the prefix, in logging order.
     */
    private List<String> filter(String prefix) {
        List<String> out = new ArrayList<>();
        for (String s : seen) {
            if (s.startsWith(prefix)) {
                out.add(s);
            }
        }
        return out;
    }

    /**
     * Runs the main-looper tasks that fall due within the given milliseconds of fake time.
     */
    private void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Logs visibility and progress calls into seen; the other callbacks do nothing.
     */
    private class RecordingComponent implements PlayerComponent {
        private final View view = new View(RuntimeEnvironment.getApplication());

        @Override
        public void attach(ControlWrapper controlWrapper) {
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void onVisibilityChanged(boolean isVisible, Animation anim) {
            seen.add("visible " + isVisible);
        }

        @Override
        public void onPlayStateChanged(PlayerState playState) {
        }

        @Override
        public void onPlayerStateChanged(PlayerState playerState) {
        }

        @Override
        public void setProgress(int duration, int position) {
            seen.add("progress " + position + "/" + duration);
        }

        @Override
        public void onLockStateChanged(boolean isLocked) {
        }
    }
}
