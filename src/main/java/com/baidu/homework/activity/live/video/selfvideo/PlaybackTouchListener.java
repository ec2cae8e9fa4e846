/*
 * Turns touches on the playback view into seek drags, volume drags, single taps and double taps.
 * Each down event records the start point and asks the PlaybackControl callback for the current
 * position. Move events lock the gesture into one mode. Vertical motion changes the music stream
 * volume through AudioManager. Horizontal motion moves an accumulated seek target, which is
 * reported as it changes and committed on release. A release with no drag is counted as a tap, and
 * a main-thread Handler decides 300 ms later whether it was a single or a double tap.
 */
package com.baidu.homework.activity.live.video.selfvideo;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.homework.common.ui.util.DensityUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class PlaybackTouchListener implements View.OnTouchListener {
    private AudioManager audioManager;
    private Activity activity;
    private PlaybackControl callback;
    private final static int GESTURE_SCROLL_MODE_DEFAULT  = 0;
    private final static int GESTURE_SCROLL_MODE_SEEK_POS = 1;
    private final static int GESTURE_SCROLL_MODE_VOLUME   = 2;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    /**
     * Stays DEFAULT until the first move that passes the slop sets it. It does not change again
     * until the next down, and a value of DEFAULT on release is what marks the gesture as a tap.
     */
    private int gestureMode;
    /**
     * Seek target in milliseconds. It is seeded from the player position at down, and each
     * horizontal step moves it, so one drag adds up all its steps instead of measuring from the
     * down point.
     */
    private long startPosition;
    private int screenWidth;
    // 滑过一个屏幕宽度对应1分钟
    private final static float COEFFICIENT = 60000.0f;
    private boolean tapCandidate = true;
    private int touchSlop;
    /**
     * Holds the time of the latest tap release, not of a down. Each posted tap runnable compares
     * its own capture with it, so only the runnable of the last tap acts.
     */
    private long lastDownTime = 0;
    // 双击检查定时器
    private Handler mainHandler;
    private Runnable tapRunnable = null; // 保存双击runnable用于删除操作
    private AtomicInteger tapCount = new AtomicInteger(0); // 计数器

    public PlaybackTouchListener(Activity activity, PlaybackControl callback) {
        this.callback = callback;
        this.activity = activity;
        mainHandler = new Handler(Looper.getMainLooper());
        screenWidth = DensityUtils.getScreenWidth();
        // The slop is both the dead zone that decides whether a move counts and the size, in
        // pixels, of one volume step.
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    @Override public boolean onTouch(View view, MotionEvent event) {
        /**
         * 说明:
         * downX： 按下时的位置
         * lastX  最近一次滑动到的位置
         */
        if (callback == null) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                gestureMode = GESTURE_SCROLL_MODE_DEFAULT;
                startPosition = callback.getPosition();
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are taken from the last processed point. A move inside the slop returns
                // early without updating lastX/lastY, so small moves add up until one axis passes
                // the slop. A delta exactly equal to the slop also falls to that early return.
                float deltaX = x - lastX;
                float deltaY = y - lastY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);
                // When both axes pass the slop, the larger one wins. Because setGestureMode only
                // sets a mode while it is DEFAULT, later moves in another direction keep the first
                // mode.
                if (absDeltaX > touchSlop && absDeltaY > touchSlop) {
                    if (absDeltaX < absDeltaY) {
                        setGestureMode(GESTURE_SCROLL_MODE_VOLUME);
                    } else {
                        setGestureMode(GESTURE_SCROLL_MODE_SEEK_POS);
                    }
                } else if (absDeltaX < touchSlop && absDeltaY > touchSlop) {
                    setGestureMode(GESTURE_SCROLL_MODE_VOLUME);
                } else if (absDeltaX > touchSlop && absDeltaY < touchSlop) {
                    setGestureMode(GESTURE_SCROLL_MODE_SEEK_POS);
                } else {
                    return true;
                }

                if (gestureMode == GESTURE_SCROLL_MODE_VOLUME) {
                    if (deltaY > 0) { // 向下滑，减小音量
                        adjustVolume(false, absDeltaY);
                    } else if (deltaY < 0) { // 向上滑，增加音量
                        adjustVolume(true, absDeltaY);
                    }
                } else {
                    // 快进, 快退时间
                    int position = (int) ((absDeltaX / screenWidth) * COEFFICIENT);
                    if (deltaX > 0) { // 快进, 向右滑，快进
                        // Forward seeks are capped at the callback's duration and backward seeks
                        // at 0, so startPosition stays in range.
                        long newPosition = Math.min(position + startPosition, callback.getDuration());
                        startPosition = newPosition;
                        callback.onSeekForward(startPosition);
                    } else if (deltaX < 0) { // 快退
                        long newPosition = Math.max(startPosition - position, 0);
                        startPosition = newPosition;
                        callback.onSeekBackward(startPosition);
                    }
                }
                // 覆盖上一次滑动的位置
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any gesture that chose a mode, or any release farther than the slop from the down
                // point, counts as a drag, so it is not a tap, and only a seek drag commits the seek.
                if (gestureMode != GESTURE_SCROLL_MODE_DEFAULT
                        || Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    // 如果第一次或者第二次点击时滑动了一定距离，则双击不成立
                    tapCandidate = false;
                    if (gestureMode == GESTURE_SCROLL_MODE_SEEK_POS && callback != null) {
                        callback.onSeekEnd(startPosition);
                    }
                }
                // 检查双击，300ms内连续点两下当作双击处理
                if (tapCandidate) {
                    // The runnable reads tapCount after the delay: 1 means a single tap and 2
                    // means a double tap. Any other count fires nothing but still resets the
                    // counter.
                    final long now = System.currentTimeMillis();
                    lastDownTime = now;
                    tapCount.incrementAndGet();
                    // Cancelling the previous runnable and posting a new one restarts the 300 ms
                    // window on every tap.
                    mainHandler.removeCallbacks(tapRunnable);
                    tapRunnable = new Runnable() {
                        public void run() {
                            // A later tap changes lastDownTime, so an older runnable that slips
                            // through does nothing. The callback is reread here, so after
                            // release() a queued runnable calls nothing.
                            if (now == lastDownTime) {
                                if (tapCount.get() == 1 && callback != null) {
                                    callback.onSingleTap();
                                } else if (tapCount.get() == 2 && callback != null) {
                                    callback.onDoubleTap();
                                }
                                tapCount.set(0);
                            }
                        }
                    };
                    mainHandler.postDelayed(tapRunnable, 300);
                }
                // Clearing the points and re-arming tapCandidate prepares the next gesture. A drag
                // therefore cancels only its own tap, not later ones.
                downX = 0;
                downY = 0;
                lastX = 0;
                lastY = 0;
                tapCandidate = true;
                break;
        }
        return true;
    }

    /**
     * Only the first mode chosen since the down takes effect.
     */
    private void setGestureMode(int mode) {
        if (gestureMode == GESTURE_SCROLL_MODE_DEFAULT) {
            gestureMode = mode;
        }
    }
    public interface PlaybackControl {
        public long getPosition();
        public long getDuration();
        public void onSeekForward(long position);
        public void onSeekBackward(long position);
        public void onSeekEnd(long position);
        public void onSingleTap();
        public void onDoubleTap();
    }

    public void adjustVolume(boolean increase, float offsetY) {
        // 获取最大音量和当前音量
        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }

        if (audioManager != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // One volume step per touchSlop pixels of vertical travel, truncated. With a slop of
            // 24, a 50 px step gives 2 steps, and a step under 24 px gives 0. The result is
            // clamped to 0..max volume, and FLAG_SHOW_UI shows the system volume panel.
            int delta = (int) (offsetY / touchSlop);

            if (increase) { // 向上滑，增加音量
                int targetMinVolume = currentVolume + delta;
                int targetVolume = Math.min(targetMinVolume, maxVolume);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume,
                        AudioManager.FLAG_SHOW_UI);
            } else { // 向下滑，降低音量
                int targetVolume = Math.max(currentVolume - delta, 0);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume,
                        AudioManager.FLAG_SHOW_UI);
            }
        }
    }

    /**
     * With the callback null, onTouch returns at once and any pending tap runnable calls nothing.
     */
    public void release() {
        callback = null;
        tapRunnable = null;
    }
}
