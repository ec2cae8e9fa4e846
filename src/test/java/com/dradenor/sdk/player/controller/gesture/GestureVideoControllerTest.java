/*
 * Sends synthetic touch events to a gesture controller that is in full screen with a 60-second
 * fake video. Results are read from the controller, the fake, and a recording control layer. setUp
 * makes the controller the activity content, adds a GestureView and the recording layer, and then
 * enables position changes and full screen. The test taps while preparing, taps and double-taps
 * while playing, and slides sideways. The main looper is advanced by virtual time after taps so
 * that a single tap can be confirmed once the double-tap window closes.
 */
package com.dradenor.sdk.player.controller.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;

import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlLayer;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.ui.component.GestureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import testsupport.FakeVideoView;

/** Touches on the player: a tap shows the controls, a double tap pauses, a sideways slide seeks. */
@RunWith(RobolectricTestRunner.class)
public class GestureVideoControllerTest {

    /**
     * The test sets and reads the fake's playing, duration and fullScreen fields directly.
     */
    private final FakeVideoView video = new FakeVideoView();
    /**
     * Labels written by RecordingLayer, in the order the gestures reach it.
     */
    private final List<String> heard = new ArrayList<>();
    private GestureVideoController controller;

    @Before
    public void setUp() {
        // A 60-second duration gives the slide room to seek.
        video.duration = 60_000;
        video.fullScreen = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new GestureVideoController(activity) {
            @Override
            public int getLayoutId() {
                return 0;
            }
        };
        // Set as content so the controller is attached to a window before touches are dispatched
        // to it.
        activity.setContentView(controller);
        controller.addControlComponent(new GestureView(activity), new RecordingLayer());
        controller.setMediaPlayer(video);
        // Enables seeking by slide, which the last check depends on.
        controller.setCanChangePosition(true);
        // Tells the controller it is in full screen, matching the fake's fullScreen flag.
        controller.onPlayerStateChanged(PlayerState.PLAYER_FULL_SCREEN);
    }

    @Test
    public void aTapShowsTheControlsADoubleTapPausesAndASlideSeeks() {
        // nothing happens while the video prepares
        controller.onPlayStateChanged(PlayerState.STATE_PREPARING);
        tap(100, 200);
        // 300 ms of looper time lets a lone tap be confirmed as a single tap instead of waiting
        // for a second one.
        idle(300);
        // While preparing, the tap is ignored and the controls stay hidden.
        assertFalse(controller.isShowing());

        video.playing = true;
        controller.onPlayStateChanged(PlayerState.STATE_PLAYING);
        tap(100, 200);
        idle(300);
        assertTrue(controller.isShowing());

        // Two taps back to back, within the double-tap window, form a double tap that pauses the
        // playing video.
        tap(100, 200);
        tap(100, 200);
        idle(300);
        assertFalse(video.playing);
        assertTrue(heard.contains("double tap"));

        // a seek step is three quarters of the touch slop; slide five of them
        int step = (int) (ViewConfiguration.get(controller.getContext()).getScaledTouchSlop() * 0.75);
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, 100, 200);
        // A single move covers all five steps at once.
        touch(down, MotionEvent.ACTION_MOVE, 100 + 5 * step, 200);
        touch(down, MotionEvent.ACTION_UP, 100 + 5 * step, 200);
        // Compares only the entries from the seek start onward, skipping the earlier double tap.
        assertEquals(List.of("start seek", "position 5", "stop seek"),
                heard.subList(heard.indexOf("start seek"), heard.size()));
    }

    /**
     * A down and an up at the same point with a shared down time form a tap.
     */
    private void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x, y);
        touch(down, MotionEvent.ACTION_UP, x, y);
    }

    private void touch(long downTime, int action, float x, float y) {
        // The event time is now, and the down time is shared by all events of one gesture; the
        // meta state is 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        controller.dispatchTouchEvent(event);
        // MotionEvents come from a pool, so each one is recycled after dispatch.
        event.recycle();
    }

    private void idle(long millis) {
        // Advances the paused main looper by virtual time, running any delayed messages that fall
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A control layer that writes down the gestures it hears. */
    private class RecordingLayer implements ControlLayer {
        /**
         * The view this layer hands to the controller; it draws nothing.
         */
        private final View view = new View(controller.getContext());

        @Override public boolean onPositionChange(int position) { heard.add("position " + position); return true; }
        /**
         * isSeek separates a seek slide from other slides in the record.
         */
        @Override public void onStartSlide(boolean isSeek) { heard.add(isSeek ? "start seek" : "start slide"); }
        @Override public void onStopSlide(boolean isSeek) { heard.add(isSeek ? "stop seek" : "stop slide"); }
        @Override public void onBrightnessChange(int percent) { }
        @Override public void onVolumeChange(int percent) { }
        @Override public void onScale(float scaleFactor) { }
        @Override public void onSingleTapConfirmed() { }
        @Override public void onDoubleTap() { heard.add("double tap"); }
        @Override public void onLongPressed(boolean pressed) { }
        @Override public void attach(ControlWrapper controlWrapper) { }
        @Override public View getView() { return view; }
        @Override public void onVisibilityChanged(boolean isVisible, Animation anim) { }
        @Override public void onPlayStateChanged(PlayerState playState) { }
        @Override public void onPlayerStateChanged(PlayerState playerState) { }
        @Override public void setProgress(int duration, int position) { }
        @Override public void onLockStateChanged(boolean isLocked) { }
    }
}
