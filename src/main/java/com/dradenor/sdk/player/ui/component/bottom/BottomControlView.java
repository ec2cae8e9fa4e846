/*
 * Bottom control bar for a video player: a play/pause button, a full-screen button, a speed label,
 * a seek bar with current and total time, and an embedded web view. The attached ControlWrapper
 * drives it through onPlayStateChanged, onPlayerStateChanged and setProgress, and the bar sends
 * play, seek, speed and full-screen requests back to that wrapper. Two seek paths exist, dragging
 * the seek bar and slide gestures reported through the host callbacks, and both share mIsDragging,
 * which stops setProgress from moving the thumb during a drag. Before a seek is sent, an optional
 * MaskComponent gets the chance to veto or react to it. The bar slides in and out by animating
 * translationY, and only after the first frame has rendered. attach and setMultipleVideoBean must
 * run before playback events or user input, because several methods use the wrapper and the bean
 * without null checks.
 */
package com.dradenor.sdk.player.ui.component.bottom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.ui.component.LayoutSizeAware;
import com.dradenor.sdk.player.ui.component.bottom.speedview.SpeedView;
import com.dradenor.sdk.player.ui.component.mask.MaskComponent;
import com.dradenor.parent.common.video.LifeCycleCacheHybridWebView;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

import app.player.util.PlayerReporter;
import app.video.VideoLayoutUtil;
import app.video.WebViewBinder;

import util.ComponentVisibility;
import util.DensityUtils;
import util.TimeUtils;

/**
 * Registers itself in initView as the click listener for the speed, play and full-screen views and
 * as the seek bar's change listener, so most input arrives through the callbacks below.
 */
public class BottomControlView extends FrameLayout implements PlayerComponent, LayoutSizeAware, BottomControlComponent.BottomControlHost, SpeedView.SpeedViewListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Passed to every PatchProxy.proxy call below; when the result reports isSupported, the method
     * body is skipped, and non-void methods return the proxied result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout mBottomContainer;
    private LinearLayout mLLControl;
    protected ControlWrapper mControlWrapper;
    /**
     * True from the start of a seek bar drag or slide gesture until it ends; while set,
     * setProgress ignores updates entirely, including the time texts.
     */
    private boolean mIsDragging;
    private ImageView mPlayButton;
    private ImageView mFullScreenButton;
    private LinearLayout mLLControlContainer;
    private LinearLayout mLLControlContainerSeekbar;
    private SeekBar mVideoProgress;
    private TextView mTvCurrTime;
    private TextView mTvTotalTime;
    private TextView mTvSpeed;
    private SpeedView mSpeedView;
    private LifeCycleCacheHybridWebView mWebView;
    private MultipleVideoBean mVideoBean;
    /**
     * Optional; while null, every seek goes through without a mask check.
     */
    private MaskComponent mMaskViewProxy = null;
    /**
     * Set when rendering starts and never set back to false in this class; onVisibilityChanged
     * only shows the bar once it is true.
     */
    private boolean isRender;

    public BottomControlView(@NonNull Context context) {
        this(context, null);
    }

    public BottomControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public int getLayoutId() {
        return 2131493494;
    }

    /**
     * Inflates with attachToRoot true, so the children become direct descendants of this view and
     * findViewById on this finds them.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts hidden so no controls appear before the first frame; onPlayStateChanged and
        // onVisibilityChanged make it visible.
        setVisibility(View.INVISIBLE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        setLayoutParams(params);

        mTvSpeed = findViewById(2131299728);
        mTvSpeed.setOnClickListener(this);

        mBottomContainer = findViewById(2131296547);

        mLLControl = findViewById(2131298393);
        mLLControlContainer = findViewById(2131298394);
        mLLControlContainerSeekbar = findViewById(2131298395);

        mVideoProgress = findViewById(2131299196);
        mVideoProgress.setOnSeekBarChangeListener(this);

        mTvTotalTime = findViewById(2131299540);
        mTvCurrTime = findViewById(2131296884);

        mPlayButton = findViewById(2131297610);
        mPlayButton.setOnClickListener(this);

        mFullScreenButton = findViewById(2131297585);
        mFullScreenButton.setOnClickListener(this);

        mWebView = findViewById(2131300052);

        // The view must be created with a ZybBaseActivity as its context, or the cast on the next
        // line throws ClassCastException.
        WebViewBinder.bind(mWebView);
        WebViewBinder.bindActivity((ZybBaseActivity) getContext(), mWebView);

        //代码兼容5.1
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mVideoProgress.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // Stores the wrapper that most callbacks below use without a null check; only setProgress
        // and onSlideChangeProgress tolerate a missing wrapper.
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Hiding is always posted; showing happens only after rendering has started, so a show
        // request before the first frame is dropped rather than queued.
        if (!PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0), anim}, this, changeQuickRedirect, false, 34011, new Class[]{Boolean.TYPE, Animation.class}, Void.TYPE).isSupported) {
            if (!isVisible) {
                post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34030, new Class[0], Void.TYPE).isSupported) {
                            BottomControlView.hideViewOf(BottomControlView.this);
                        }
                    }
                });
            } else if (this.isRender) {
                // The view is made VISIBLE before the slide-in is posted, since an INVISIBLE view
                // would animate without being drawn.
                setVisibility(View.VISIBLE);
                post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34029, new Class[0], Void.TYPE).isSupported) {
                            BottomControlView.showViewOf(BottomControlView.this);
                        }
                    }
                });
            }

        }
    }

    /**
     * STATE_RENDERING_START falls through into default and returns right after showing the bar.
     * Every other listed state updates the button, the progress ticker or visibility, and any
     * other state does nothing.
     */
    public void onPlayStateChanged(PlayerState state) {
        if (!PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 34014, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            switch (state) {
                case STATE_RENDERING_START:
                    this.isRender = true;
                    updateLayoutParamsBaseVideoSize();
                    setVisibility(View.VISIBLE);
                    showView();
                default:
                    return;
                case STATE_START_ABORT:
                case STATE_ERROR:
                    hideView();
                    break;
                case STATE_PLAYING:
                    this.mPlayButton.setSelected(true);
                    // The seek bar max is the wrapper duration cast to int, so progress,
                    // setProgress positions and seekTo values all share one unit.
                    this.mVideoProgress.setMax((int) this.mControlWrapper.getDuration());
                    this.mControlWrapper.startProgress();
                    break;
                case STATE_PAUSED:
                    this.mPlayButton.setSelected(false);
                    break;
                case STATE_BUFFERING:
                    // While buffering, the ticker stops and the button follows whether the wrapper
                    // still reports playing.
                    this.mPlayButton.setSelected(this.mControlWrapper.isPlaying());
                    this.mControlWrapper.stopProgress();
                    break;
                case STATE_BUFFERED:
                    this.mPlayButton.setSelected(this.mControlWrapper.isPlaying());
                    this.mControlWrapper.startProgress();
                    break;
                case STATE_IDLE:
                case STATE_PLAYBACK_COMPLETED:
                    hideView();
                    // Both bars are cleared at idle or completion, so the next video starts from
                    // zero.
                    this.mVideoProgress.setProgress(0);
                    this.mVideoProgress.setSecondaryProgress(0);
            }

        }
    }

    public void onPlayerStateChanged(PlayerState playerState) {
        if (!PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 34017, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            // Values other than these two leave the full-screen button as it is.
            if (playerState == PlayerState.PLAYER_NORMAL) {
                ComponentVisibility.show(this.mFullScreenButton);
            } else if (playerState == PlayerState.PLAYER_FULL_SCREEN) {
                ComponentVisibility.hide(this.mFullScreenButton);
            }
        }
    }

    /**
     * Called with the duration and current position in seek bar units. A duration of zero or less
     * disables the bar but still updates the secondary progress and the time texts.
     */
    public void setProgress(int duration, int position) {
        if (!PatchProxy.proxy(new Object[]{new Integer(duration), new Integer(position)}, this, changeQuickRedirect, false, 34018, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (!this.mIsDragging) {
                if (this.mVideoProgress != null) {
                    if (duration > 0) {
                        this.mVideoProgress.setEnabled(true);
                        int pos = (int) ((long) position);
                        this.mVideoProgress.setProgress(pos);
                    } else {
                        this.mVideoProgress.setEnabled(false);
                    }

                    // With no wrapper attached the buffered percentage falls back to 1, giving a
                    // secondary progress of one percent of the duration.
                    int percent = this.mControlWrapper != null ? this.mControlWrapper.getBufferedPercentage() : 1;
                    // Example: with duration 60000 and a percent of 40, the else branch gives 40 *
                    // 60000 / 100 = 24000. The long cast keeps the product from overflowing int
                    // for long videos.
                    if (percent >= 95) {
                        this.mVideoProgress.setSecondaryProgress(duration);
                    } else {
                        // Below 95 the buffered percentage is scaled to the duration; at 95 or
                        // more the secondary bar is filled to the full duration.
                        this.mVideoProgress.setSecondaryProgress((int) ((long) percent * duration / 100));
                    }
                }

                if (this.mTvTotalTime != null) {
                    this.mTvTotalTime.setText(TimeUtils.formatTime((long) duration));
                }

                if (this.mTvCurrTime != null) {
                    this.mTvCurrTime.setText(TimeUtils.formatTime((long) position));
                }
            }

        }
    }

    /**
     * Locking routes through onVisibilityChanged(false) to hide the bar; unlocking shows it only
     * if rendering has started.
     */
    public void onLockStateChanged(boolean isLocked) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isLocked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34019, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.onVisibilityChanged(!isLocked, null);
        }
    }

    /**
     * Reset to -1 when a slide starts, meaning no position has been reported yet; onStopSlide
     * seeks only if a slide update replaced it.
     */
    private long mSlidePosition;

    @Override
    public boolean onSlideChangeProgress(long position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 34026, new Class[]{long.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        mVideoBean.setMoveMethod("1");
        if (this.mVideoProgress != null && mControlWrapper != null) {
            mSlidePosition = position;
            int pos = (int) ((long) position);
            this.mVideoProgress.setProgress(pos);
        }

        if (this.mTvCurrTime != null) {
            this.mTvCurrTime.setText(TimeUtils.formatTime((long) position));
        }
        return true;
    }

    @Override
    public void onStartSlide(boolean isStart) {
        if (isStart) {
            mIsDragging = true;
            mSlidePosition = -1;
        }
    }

    @Override
    public void onStopSlide(boolean isStop) {

        if (!PatchProxy.proxy(new Object[]{new Byte(isStop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34027, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            if (isStop) {
                mIsDragging = false;
                mControlWrapper.startProgress();
                mControlWrapper.startFadeOut();
                if (mSlidePosition != -1) {
                    if (this.mMaskViewProxy != null && !this.mMaskViewProxy.maskShown) {
                        this.mMaskViewProxy.checkMaskTrigger((int) mSlidePosition);
                    }
                    mControlWrapper.seekTo((int) mSlidePosition);
                }
            }
        }
    }

    /**
     * 拖动进度条
     */
    public void onProgressChanged(SeekBar seekBar, int pos, boolean fromUser) {
        if (PatchProxy.proxy(new Object[]{seekBar, new Integer(pos), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34023, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (fromUser) {
            if (this.mTvCurrTime != null) {
                this.mTvCurrTime.setText(TimeUtils.formatTime((long) pos));
            }
            // The reported value is the wrapper's current playback position as a decimal string,
            // not the dragged pos.
            String percent = "" + (int) mControlWrapper.getCurrentPosition();
            PlayerReporter.reportVideoInfoWithProgress("PlayerSDK_Function_Slide", this.mVideoBean, percent);
        }

    }


    /**
     * 开始拖动进度条
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (!PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 34021, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
            this.mIsDragging = true;
            this.mControlWrapper.stopFadeOut();
            mVideoBean.setMoveMethod("0");
            seekBar.setOnTouchListener(new OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public final boolean onTouch(View view, MotionEvent event) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 34031, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    } else {
                        boolean intercept = false;
                        if (BottomControlView.getMaskViewProxy(BottomControlView.this) != null) {
                            intercept = BottomControlView.getMaskViewProxy(BottomControlView.this).maskShown;
                        }
                        return intercept;
                    }
                }
            });
        }
    }

    /**
     * 停止拖动进度条时调用
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 34022, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
            // The local named duration holds the thumb position that the seek targets.
            long duration = (long) seekBar.getProgress();
            this.mIsDragging = false;
            // The fade-out restarts only when the seek is allowed; when the mask blocks it, the
            // bar stays up.
            if (handlePositionChangeEnd(duration, false)) {
                this.mControlWrapper.seekTo((int) duration);
                this.mControlWrapper.startFadeOut();
            }
        }

    }

    /**
     * Moves the bar and the time text to the position, then decides whether to seek. It returns
     * true when there is no mask, when the mask is already shown, or when checkMaskTrigger returns
     * false. Example: with a mask that is not yet shown and checkMaskTrigger(30000) returning
     * true, the result is false and no seek happens.
     */
    private boolean handlePositionChangeEnd(long position, boolean autoStart) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(position), new Byte(autoStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34028, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        } else {
            // The thumb is only moved while the seek bar is visible; the time text updates
            // regardless.
            if (this.mVideoProgress != null && ComponentVisibility.isVisible(this.mVideoProgress)) {
                this.mVideoProgress.setProgress((int) position);
            }

            if (this.mTvCurrTime != null) {
                this.mTvCurrTime.setText(TimeUtils.formatTime(position));
            }

            return this.mMaskViewProxy == null || this.mMaskViewProxy.maskShown || !this.mMaskViewProxy.checkMaskTrigger((int) position);
        }
    }

    /**
     * Both horizontal margins of the control row equal the computed video offset plus 16dp. For
     * example, an offset of 40px with dp2px giving 48px produces margins of 88px on each side.
     * This needs an attached wrapper.
     */
    public void updateLayoutParamsBaseVideoSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int videoOffset = VideoLayoutUtil.computeOffset(this.getContext(), this.mControlWrapper.getVideoSize(), this.mControlWrapper.hasCutout());
        videoOffset += DensityUtils.dp2px(this.getContext(), 16.0F);
        VideoLayoutUtil.setHorizontalMargin(this.mLLControl, videoOffset, videoOffset);
    }

    public void setMaskViewProxy(MaskComponent maskViewProxy) {
        this.mMaskViewProxy = maskViewProxy;
    }

    /**
     * Without a speed view, taps on the speed label do nothing.
     */
    public void setSpeedView(SpeedView speedView) {
        this.mSpeedView = speedView;
    }

    /**
     * Re-reads text sizes, widths, button sizes and seek bar margins from dimension resources,
     * which can resolve differently under the new configuration, then recomputes the horizontal
     * margins.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (!PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 34016, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(newConfig);
            DensityUtils.setTextSize(this.mTvCurrTime, this.getResources().getDimension(2131165786));
            DensityUtils.setTextSize(this.mTvTotalTime, this.getResources().getDimension(2131165786));
            DensityUtils.setTextSize(this.mTvSpeed, this.getResources().getDimension(2131165761));
            DensityUtils.setWidthByDimen(2131165758, this.mTvCurrTime);
            DensityUtils.setWidthByDimen(2131165758, this.mTvTotalTime);
            DensityUtils.setWidthByDimen(2131165757, this.mTvSpeed);
            DensityUtils.setSizeByDimen(2131165755, this.mPlayButton);
            DensityUtils.setSizeByDimen(2131165755, this.mFullScreenButton);
            VideoLayoutUtil.setVerticalMargin(this.mLLControlContainerSeekbar, (int) this.getResources().getDimension(2131165753), (int) this.getResources().getDimension(2131165752));
            this.updateLayoutParamsBaseVideoSize();

        }
    }

    /**
     * 播放，暂定按钮点击事件
     */
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34020, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (v != null) {
                int id = v.getId();
                if (id == 2131299728) {
                    if (mSpeedView != null) {
                        // The other controls are hidden before the speed view animates in.
                        mControlWrapper.hide();
                        mSpeedView.showSpeedAnim();
                    }
                } else if (id == 2131297610) {
                    mControlWrapper.togglePlay();
                    // Stop method "0" and the pause report are sent on every tap, whether the
                    // toggle paused or resumed playback.
                    mVideoBean.setStopMethod("0");
                    PlayerReporter.reportVideoInfo("PlayerSDK_Function_Pause", mVideoBean);
                } else if (id == 2131297585) {
                    mControlWrapper.startFullScreen();
                }
            }

        }
    }

    /**
     * Exactly 1.0 shows a fixed label; any other value shows the speed string with "X" appended,
     * so "1.5" becomes "1.5X".
     */
    public void onClickPlaySpeed(String speed, float speedValue) {
        if (!PatchProxy.proxy(new Object[]{speed, new Float(speedValue)}, this, changeQuickRedirect, false, 34024, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            if (speedValue == 1.0F) {
                this.mTvSpeed.setText("倍速");
            } else {
                this.mTvSpeed.setText(speed + "X");
            }

        }
    }

    /**
     * Static entry point used by the runnable posted in onVisibilityChanged.
     */
    public static void showViewOf(BottomControlView v) {
        v.showView();
    }

    /**
     * Static entry point used by the hide runnable posted in onVisibilityChanged.
     */
    public static void hideViewOf(BottomControlView v) {
        v.hideView();
    }

    /**
     * Animates translationY over 300 ms from the screen height to the screen height minus the
     * bottom container height. Example: a 2000px screen and a 150px container animate from 2000 to
     * 1850. The animation always starts from that fixed value, not from the current translation.
     */
    private void showView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34012, new Class[0], Void.TYPE).isSupported) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationY", new float[]{DensityUtils.getScreenHeight(this.getContext()), DensityUtils.getScreenHeight(this.getContext()) - (float) this.mBottomContainer.getHeight()});
            objectAnimator.setDuration(300L);
            objectAnimator.start();
        }
    }

    /**
     * The reverse of showView: animates from the screen height minus the container height back to
     * the screen height over 300 ms.
     */
    private void hideView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34013, new Class[0], Void.TYPE).isSupported) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationY", new float[]{DensityUtils.getScreenHeight(this.getContext()) - (float) this.mBottomContainer.getHeight(), DensityUtils.getScreenHeight(this.getContext())});
            objectAnimator.setDuration(300L);
            objectAnimator.start();
        }
    }


    /**
     * Fixed answer for the host interface: no segment bar is shown, so the container getter below
     * returns null and callers must handle that.
     */
    public boolean isShowBottomSegmentBar() {
        return false;
    }

    public View getBottomSegmentBarContainer() {
        return null;
    }

    /**
     * Hands the host the inner control container rather than this whole view.
     */
    public View getRealBottomControlContainer() {
        return this.mLLControlContainer;
    }

    public CacheHybridWebView getWebView() {
        return this.mWebView;
    }

    /**
     * Loads the bean's left-bottom URL into the web view when it is non-empty, and hides the web
     * view when the bean or the URL is missing. Call it after setMultipleVideoBean, or the web
     * view stays hidden.
     */
    public void updateUIData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34025, new Class[0], Void.TYPE).isSupported) {
            if (mWebView != null) {
                if (this.mVideoBean != null && !TextUtils.isEmpty(this.mVideoBean.getLeftBottomControlViewUrl())) {
                    ComponentVisibility.show(this.mWebView);
                    this.mWebView.loadUrl(this.mVideoBean.getLeftBottomControlViewUrl());
                } else {
                    ComponentVisibility.hide(this.mWebView);
                }
            }

        }
    }

    /**
     * Must be set before slide gestures, seek bar drags or play taps, because those paths use the
     * bean without a null check.
     */
    public void setMultipleVideoBean(MultipleVideoBean videoBean) {
        this.mVideoBean = videoBean;
    }

    /**
     * Static accessor the seek bar touch listener uses to read the mask state at the time of each
     * touch.
     */
    public static MaskComponent getMaskViewProxy(BottomControlView view) {
        return view.mMaskViewProxy;
    }
}
