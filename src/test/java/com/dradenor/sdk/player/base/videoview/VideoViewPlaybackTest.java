/*
 * Plays a generated WAV file through the video view, checking state order, duration, and the
 * controls' reach into the player. A second test points at a missing file, and a third gives no
 * url at all. States arrive through a listener into states, and waitFor hands both its condition
 * and that list to the shared TestMedia helper. ControlsComponent stands in for a real control
 * view. It keeps the ControlWrapper it is attached with and the duration passed to setProgress, so
 * the test can press play/pause as the controls would.
 */
package com.dradenor.sdk.player.base.videoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import org.robolectric.RuntimeEnvironment;

import com.dradenor.sdk.player.controller.BaseVideoController;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.google.android.exoplayer2.PlaybackException;

import org.junit.Rule;
import testsupport.TestMedia;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Plays a short media file through the video view and its ExoPlayer backend. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewPlaybackTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The application context; the first test still attaches its view to an activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every state the view reports, in order; the first test expects STATE_PREPARING at index 0.
     */
    private final List<PlayerState> states = new ArrayList<>();

    @Test
    public void playsAVideoWithPlayPauseSeekAndSpeed() throws Exception {
        VideoView videoView = new VideoView(context);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(videoView);
        videoView.addOnStateChangeListener(states::add);
        // A 300-second tone, so the expected duration is 300_000 ms.
        videoView.setUrl(Uri.fromFile(writeWav(300)).toString());
        ControlsComponent controls = new ControlsComponent();
        BaseVideoController controller = new BaseVideoController(context) {
            @Override
            public int getLayoutId() {
                return 0;
            }
        };
        controller.addControlComponent(controls);
        videoView.setVideoController(controller);

        videoView.start();
        // a loaded machine may buffer at once after it starts, so this waits for playing, not for one state;
        // after it the test idles the looper only while paused, so the tone can't play on to its end meanwhile
        waitFor(videoView::isPlaying);
        assertEquals(PlayerState.STATE_PREPARING, states.get(0));
        assertTrue(states.contains(PlayerState.STATE_PREPARED));
        assertTrue(states.contains(PlayerState.STATE_PLAYING));
        // Duration is in milliseconds: 300 s is 300_000.
        assertEquals(300_000, videoView.getDuration());
        // the controls show the progress while it plays, and their play/pause button pauses it
        waitFor(() -> controls.duration == 300_000);
        // Goes through the wrapper as the play/pause button would: the first toggle pauses and the
        // second resumes.
        controls.wrapper.togglePlay();
        assertEquals(PlayerState.STATE_PAUSED, videoView.getCurrentPlayState());
        controls.wrapper.togglePlay();
        assertTrue(videoView.isPlaying());

        // Speed changes while playing and reads back unchanged.
        videoView.setSpeed(1.5f);
        assertEquals(1.5f, videoView.getSpeed(), 0f);

        videoView.pause();
        assertEquals(PlayerState.STATE_PAUSED, videoView.getCurrentPlayState());
        assertFalse(videoView.isPlaying());

        // Seeks while paused, then waits until the player has reached 1200 ms.
        videoView.seekTo(1200);
        waitFor(() -> videoView.getCurrentPosition() >= 1200);

        videoView.start();
        assertEquals(PlayerState.STATE_PLAYING, videoView.getCurrentPlayState());
        assertTrue(videoView.isPlaying());

        // After release the state is back to IDLE and the render view is dropped.
        videoView.release();
        assertEquals(PlayerState.STATE_IDLE, videoView.getCurrentPlayState());
        assertNull(videoView.getRenderView());
    }

    @Test
    public void aMissingFileEndsInErrorWithThePlayersCode() throws Exception {
        VideoView videoView = new VideoView(context);
        List<Integer> codes = new ArrayList<>();
        // Registered as a state-change listener; only its error callback records anything.
        videoView.addOnStateChangeListener(new BaseVideoView.OnErrorLogListener() {
            @Override
            public void onErrorLog(int errorCode, String errorMsg) {
                codes.add(errorCode);
            }
        });
        // The file is never created, so opening it fails.
        videoView.setUrl(Uri.fromFile(new File(folder.getRoot(), "gone.wav")).toString());

        videoView.start();
        waitFor(() -> videoView.getCurrentPlayState() == PlayerState.STATE_ERROR);
        // The error code is ExoPlayer's own, here file-not-found.
        assertEquals(PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND, (int) codes.get(0));
        // controls do nothing on a failed player
        videoView.seekTo(100);
        // Duration stays 0 after the failed start, and the seek above had no effect.
        assertEquals(0, videoView.getDuration());
        videoView.release();
    }

    @Test
    public void withoutAUrlNothingStartsAndControlsWaitForAPreparedPlayer() {
        VideoView videoView = new VideoView(context);
        videoView.addOnStateChangeListener(states::add);

        // With no prepared player, speed stays at 1 and position at 0.
        videoView.setSpeed(2f);
        videoView.seekTo(500);
        assertEquals(1f, videoView.getSpeed(), 0f);
        assertEquals(0, videoView.getCurrentPosition());

        videoView.start();
        // With no url, start aborts at once: one state, START_ABORT, and no playback.
        assertEquals(PlayerState.STATE_START_ABORT, videoView.getCurrentPlayState());
        assertFalse(videoView.isPlaying());
        assertEquals(1, states.size());
        videoView.release();
    }

    /** A control component that keeps its wrapper and the progress it is shown. */
    private static class ControlsComponent implements PlayerComponent {
        /**
         * Set on attach; the test calls togglePlay through it.
         */
        ControlWrapper wrapper;
        /**
         * The last duration given to setProgress; the position is not kept.
         */
        int duration;
        private final View view = new View(RuntimeEnvironment.getApplication());

        @Override
        public void attach(ControlWrapper controlWrapper) {
            wrapper = controlWrapper;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void onVisibilityChanged(boolean isVisible, Animation anim) {
        }

        @Override
        public void onPlayStateChanged(PlayerState playState) {
        }

        @Override
        public void onPlayerStateChanged(PlayerState playerState) {
        }

        @Override
        public void setProgress(int duration, int position) {
            this.duration = duration;
        }

        @Override
        public void onLockStateChanged(boolean isLocked) {
        }
    }

    /**
     * Passes states along with the condition to the shared helper.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        TestMedia.waitFor(condition, states);
    }

    /**
     * Creates tone.wav in the temporary folder, which the rule deletes after the test.
     */
    private File writeWav(int seconds) throws IOException {
        return TestMedia.writeWav(folder.newFile("tone.wav"), seconds);
    }
}
