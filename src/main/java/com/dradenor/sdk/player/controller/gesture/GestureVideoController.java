/*
 * Turns touches on the player view into taps, long presses, double taps, slides and pinch zooms,
 * and hands each one to every ControlLayer among the registered components. setMediaPlayer
 * installs a PlayerGestureListener as the touch listener and gives it a PinchDetector; the
 * listener calls back into this class through PlayerGestureListener.GestureCallback. Each callback
 * except onScale first checks the cached play state, the lock and the enable flags. The play state
 * is cached by onPlayStateChanged and slide permission by onPlayerStateChanged. Brightness and
 * volume slides change the window brightness or the music stream volume here, then report a
 * percent to the layers.
 */
package com.dradenor.sdk.player.controller.gesture;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gesture2.PinchDetector;
import app.gesture2.VideoGestureHandler;

import app.gesture.GestureHandler;
import app.gesture.PlayerGestureListener;

import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.BaseVideoController;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.controller.ControlLayer;
import com.dradenor.sdk.player.controller.VideoView;

import player.view.VideoTextureHolder;
import player.animation.AnimationHolder;
import player.gesture.GestureCallback;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.view2.DensityUtils;
import util.TimeUtils;

/**
 *
 * 手势控制器
 *
 */
public abstract class GestureVideoController extends BaseVideoController implements PlayerGestureListener.GestureCallback {

    /**
     * Set from the player mode in onPlayerStateChanged and checked by the slide, position,
     * brightness and volume callbacks; it starts false, so slides do nothing until a mode arrives.
     */
    private boolean mCanSlide;
    /**
     * Master switch checked by every gesture callback except onScale.
     */
    private boolean mIsGestureEnabled = true;


    /**
     * Starts false, so seeking by slide stays off until setCanChangePosition(true) is called; the
     * brightness and volume flags below work the same way.
     */
    private boolean mCanChangePosition;


    private boolean mCanChangeBrightness;

    private boolean mCanChangeVolume;


    /**
     * Copy of the flag given to setEnableInNormal; onPlayerStateChanged uses it as the slide
     * permission in PLAYER_NORMAL mode.
     */
    private boolean mEnableInNormal;



    /**
     * Obtained in initView; volumeChange does nothing while it is null.
     */
    private AudioManager mAudioManager;


    /**
     * Re-read from the window at each brightness step, so a change made elsewhere is picked up
     * before the next offset is added.
     */
    private float mLastBrightness;

    /**
     * Re-read from AudioManager at each volume step for the same reason.
     */
    private int mLastStreamVolume;

    private PlayerState mCurPlayState;


    private PlayerGestureListener mTouchListener;
    private PinchDetector mScaleGestureDetector;

    public GestureVideoController(@NonNull Context context) {
        this(context, null);
    }


    public GestureVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before any volume slide, or volumeChange returns early.
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * True only with a control wrapper and a cached state outside the six listed ones; while
     * preparing or after completion, for example, taps and slides are dropped.
     */
    public boolean isInPlaybackState() {
        return mControlWrapper != null
                && mCurPlayState != PlayerState.STATE_ERROR
                && mCurPlayState != PlayerState.STATE_IDLE
                && mCurPlayState != PlayerState.STATE_PREPARING
                && mCurPlayState != PlayerState.STATE_PREPARED
                && mCurPlayState != PlayerState.STATE_START_ABORT
                && mCurPlayState != PlayerState.STATE_PLAYBACK_COMPLETED;
    }

    @Override
    public void setMediaPlayer(VideoView mediaPlayer) {
        // The holder below copies mControlWrapper as it stands after this super call.
        super.setMediaPlayer(mediaPlayer);
        Context context = getContext();
        // One holder is shared by the pinch detector, the scale state and the animation holder, so
        // they all work on the same texture and controller.
        VideoTextureHolder holder = new VideoTextureHolder() {
            {
                controller = mControlWrapper;
            }
        };
        PinchDetector pinchDetector = new PinchDetector();
        pinchDetector.textureHolder = holder;
        pinchDetector.controller = this;
        // A scale of 1.0 is the starting, unzoomed picture.
        GestureCallback scaleState = new GestureCallback();
        scaleState.scale = 1.0F;
        scaleState.textureHolder = holder;
        pinchDetector.scaleHelper = scaleState;
        VideoGestureHandler scaleHandler = new VideoGestureHandler(context, scaleState);
        pinchDetector.gestureDetector = scaleHandler;
        // A zero slop and minimum span let the scale handler react to the smallest pinch movement.
        scaleHandler.touchSlop = 0;
        scaleHandler.minSpan = 0;
        AnimationHolder animationHolder = new AnimationHolder();
        animationHolder.animating = false;
        animationHolder.gestureController = holder;
        holder.state = animationHolder;
        mScaleGestureDetector = pinchDetector;
        // Only onDrag acts: it clears mTouchListener.isTap. The other callbacks do nothing, and
        // onScroll returns false to report the event unhandled.
        mScaleGestureDetector.scaleListener = new PinchDetector.GestureCallback() {

            @Override
            public void onScrollBegin(MotionEvent motionEvent) {

            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, float v, int i) {
                return false;
            }

            @Override
            public void onDrag(MotionEvent motionEvent) {
                // This callback can run before mTouchListener is first assigned below, hence the
                // null check.
                if(mTouchListener != null) {
                    mTouchListener.isTap = false;
                }
            }

            @Override
            public void onScrollEnd(MotionEvent motionEvent) {

            }
        };
        // the pinch's listener is also told when a zoom begins
        holder.scaleListener = mScaleGestureDetector.scaleListener;
        // Each call builds a new listener and replaces the earlier one, both in mTouchListener and
        // as the view's touch listener.
        PlayerGestureListener touchListener = new PlayerGestureListener();
        touchListener.isTap = true;
        touchListener.lastTapTime = 0L;
        touchListener.tapCount = new AtomicInteger(0);
        touchListener.controller = this;
        touchListener.context = context;
        touchListener.pinchDetector = mScaleGestureDetector;
        // The handler runs on the main looper, so its work happens on the UI thread.
        touchListener.handler = new GestureHandler(touchListener, Looper.getMainLooper());
        DensityUtils.getScreenWidth(context);
        // Three quarters of the platform touch slop; a scaled slop of 24 px gives 18 px, so slides
        // start after a shorter move.
        touchListener.touchSlop = (int) (ViewConfiguration.get(context).getScaledTouchSlop() * 0.75);
        // Touches are accepted until setMaskShowState(true) sets this flag.
        touchListener.ignoreTouch = false;
        mTouchListener = touchListener;
        //手势监听器
        setOnTouchListener(touchListener);
    }


    /** What gives the texture view the video is drawn on, to zoom it. */
    public interface TextureProvider {
        TextureView getTextureView();
    }

    public void setEnableInNormal(boolean enableInNormal) {
        // The parent is told first; the new value takes effect on the next onPlayerStateChanged
        // call.
        super.setEnableInNormal(enableInNormal);
        mEnableInNormal = enableInNormal;
    }

    @Override
    public void setMaskShowState(boolean isShow) {
        super.setMaskShowState(isShow);
        // While the mask shows, the touch listener ignores touches; before setMediaPlayer there is
        // no listener and the value is not kept.
        if(mTouchListener != null) {
            mTouchListener.ignoreTouch = isShow;
        }
    }

    /**
     * 播放状态发生变化
     */
    @Override
    public void onPlayStateChanged(PlayerState playState) {
        super.onPlayStateChanged(playState);
        // Cached for isInPlaybackState, which every gated gesture callback checks.
        mCurPlayState = playState;
    }



    @Override
    public void onPlayerStateChanged(PlayerState playerState) {
        super.onPlayerStateChanged(playerState);
        // Normal mode follows mEnableInNormal, full screen always allows slides, and any other
        // mode forbids them.
        if (playerState == PlayerState.PLAYER_NORMAL) {
            mCanSlide = mEnableInNormal;
        } else if (playerState == PlayerState.PLAYER_FULL_SCREEN) {
            mCanSlide = true;
        } else {
            mCanSlide = false;
        }
    }

    @Override
    public void onSingleTapConfirmed() {
        // Taps are dropped outside playback, when gestures are disabled, or when locked.
        if (!isInPlaybackState() || !mIsGestureEnabled || isLocked()) {
            return;
        }
        for (Map.Entry<PlayerComponent, Boolean> next : mControlComponents.entrySet()) {
            PlayerComponent component = next.getKey();
            if(component instanceof ControlLayer) {
                ((ControlLayer) component).onSingleTapConfirmed();
            }
        }
    }

    @Override
    public void onLongPress(boolean is) {
        // 松开长按时总是分发
        if (is && (!isInPlaybackState() || !mIsGestureEnabled || isLocked())) {
            return ;
        }
        for (Map.Entry<PlayerComponent, Boolean> next : mControlComponents.entrySet()) {
            PlayerComponent component = next.getKey();
            if(component instanceof ControlLayer) {
                ((ControlLayer) component).onLongPressed(is);
            }
        }
    }

    @Override
    public void onDoubleTap() {
        if (!isInPlaybackState() || !mIsGestureEnabled || isLocked()) {
            return;
        }
        for (Map.Entry<PlayerComponent, Boolean> next : mControlComponents.entrySet()) {
            PlayerComponent component = next.getKey();
            if(component instanceof ControlLayer) {
                ((ControlLayer) component).onDoubleTap();
            }
        }
    }

    @Override
    public void startSlide(MotionEvent event, boolean isleft) {
        // Slide start and stop also need mCanSlide, so in normal mode they work only if
        // setEnableInNormal(true) was called.
        if (!isInPlaybackState() || !mIsGestureEnabled || !mCanSlide || isLocked()) {
            return;
        }
        for (Map.Entry<PlayerComponent, Boolean> next : mControlComponents.entrySet()) {
            PlayerComponent component = next.getKey();
            if(component instanceof ControlLayer) {
                ((ControlLayer) component).onStartSlide(isleft);
            }
        }
    }


    @Override
    public boolean onChangePosition(MotionEvent event, int newPosition) {
        // Starts true, so a gated call and a call with no ControlLayer both return true; the first
        // layer that returns false stops the loop and makes the result false.
        boolean handled = true;
        if (!isInPlaybackState() || !mIsGestureEnabled || !mCanSlide || !mCanChangePosition || isLocked()) {
            return handled;
        }
        for (Map.Entry<PlayerComponent, Boolean> next : mControlComponents.entrySet()) {
            PlayerComponent component = next.getKey();
            if(component instanceof ControlLayer) {
                handled = ((ControlLayer) component).onPositionChange(newPosition);
                if (!handled) {
                    return false;
                }
            }
        }
        return handled;
    }

    @Override
    public void onChangeBrightness(MotionEvent event, float newBrightnessPercent) {
        // A brightness slide needs mCanChangeBrightness on top of the slide checks.
        if (!isInPlaybackState() || !mIsGestureEnabled || !mCanSlide || !mCanChangeBrightness || isLocked()) {
            return;
        }
        brightnessChange(event, newBrightnessPercent);
    }

    @Override
    public void onChangeVolume(MotionEvent event, float newVolumePercent) {
        // A volume slide needs mCanChangeVolume on top of the slide checks.
        if (!isInPlaybackState() || !mIsGestureEnabled || !mCanSlide || !mCanChangeVolume || isLocked()) {
            return;
        }
        volumeChange(event, newVolumePercent);
    }

    @Override
    public void stopSlide(MotionEvent event, boolean isleft) {
        if (!isInPlaybackState() || !mIsGestureEnabled || !mCanSlide || isLocked()) {
            return;
        }
        for (Map.Entry<PlayerComponent, Boolean> next : mControlComponents.entrySet()) {
            PlayerComponent component = next.getKey();
            if(component instanceof ControlLayer) {
                ((ControlLayer) component).onStopSlide(isleft);
            }
        }
    }

    /** The picture was zoomed to this scale; the control layers hear it. */
    public void onScale(float scaleFactor) {
        // Not gated by state, lock or flags: every zoom reaches the layers.
        for (Map.Entry<PlayerComponent, Boolean> next : mControlComponents.entrySet()) {
            PlayerComponent component = next.getKey();
            if(component instanceof ControlLayer) {
                ((ControlLayer) component).onScale(scaleFactor);
            }
        }
    }

    /**
     * 滑动改变亮度
     * <p>
     * （distanceY大于0时增加亮度）
     */
    private void brightnessChange(MotionEvent event, float newBrightnessPercent) {
        // The sign is flipped, so a negative argument gives a positive distanceY and raises
        // brightness.
        float distanceY = -newBrightnessPercent;
        Activity activity = TimeUtils.getActivity(getContext());
        if (activity == null)
            return;

        mLastBrightness = activity.getWindow().getAttributes().screenBrightness;
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The offset is the distance over half the screen height; on a 2000 px screen, distanceY
        // 100 gives 0.1.
        float offset = 2 * distanceY / DensityUtils.getScreenHeight(getContext());
        int brightnessPercent = 0;
        // A window brightness of -1 means no override is set, so the step starts from the middle,
        // 0.5.
        if (mLastBrightness == -1) {
            mLastBrightness = 0.5f;
        }
        // Continuing the example, 0.5 plus 0.1 gives 0.6, which becomes 60 percent.
        float res = offset + mLastBrightness;

        // Window brightness must stay within 0 to 1; the clamp keeps long slides inside that
        // range.
        if (res < 0) {
            res = 0;
        }
        if (res > 1) {
            res = 1;
        }

        brightnessPercent = (int) (res * 100);
        layoutParams.screenBrightness = res;
        window.setAttributes(layoutParams);

        for (Map.Entry<PlayerComponent, Boolean> next : mControlComponents.entrySet()) {
            PlayerComponent component = next.getKey();
            if(component instanceof ControlLayer) {
                ((ControlLayer) component).onBrightnessChange(brightnessPercent);
            }
        }
    }

    /**
     * 滑动改变声音大小
     * <p>
     * （distanceY大于0时增加音量，反之则减小）
     */
    private void volumeChange(MotionEvent event, float newVolumePercent) {
        if (mAudioManager == null) {
            return;
        }
        float distanceY = -newVolumePercent;
        int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mLastStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The distance over half the screen height, times the stream maximum, is added to the
        // current level; with maximum 15, height 2000, distanceY 100 and level 7 this gives 8.5,
        // truncated to 8.
        int volume = (int) (mLastStreamVolume + 2 * distanceY / DensityUtils.getScreenHeight(getContext()) * streamMaxVolume);
        // An upward slide adds one more step, so the example ends at 9.
        if (distanceY > 0)
            volume += 1;
        // The result is clamped to the range 0 to the stream maximum.
        if (volume > streamMaxVolume)
            volume = streamMaxVolume;
        if (volume < 0)
            volume = 0;
        // If setting the volume throws, the exception is swallowed and the layers still get the
        // computed percent.
        try {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }catch (Exception e) {
        }
        // Percent of the stream maximum; 9 of 15 gives 60.
        int volumePercent = (int) (volume * 1.0f / streamMaxVolume * 100);

        for (Map.Entry<PlayerComponent, Boolean> next : mControlComponents.entrySet()) {
            PlayerComponent component = next.getKey();
            if(component instanceof ControlLayer) {
               ((ControlLayer) component).onVolumeChange(volumePercent);
            }
        }
    }

    /**
     * Turns off every gated gesture callback; onScale is still delivered.
     */
    public void setGestureEnabled(boolean gestureEnabled) {
        mIsGestureEnabled = gestureEnabled;
    }


    /**
     * Allows seeking by slide; slides must also be allowed by the player mode.
     */
    public void setCanChangePosition(boolean canChangePosition) {
        mCanChangePosition = canChangePosition;
    }


    /**
     * Allows brightness slides; slides must also be allowed by the player mode.
     */
    public void setCanChangeBrightness(boolean canChangeBrightness) {
        mCanChangeBrightness = canChangeBrightness;
    }


    /**
     * Allows volume slides; slides must also be allowed by the player mode.
     */
    public void setCanChangeVolume(boolean canChangeVolume) {
        mCanChangeVolume = canChangeVolume;
    }

}
