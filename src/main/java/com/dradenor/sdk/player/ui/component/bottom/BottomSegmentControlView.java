/*
 * Bottom control bar for a video player: an inline segmented seek bar, a second segmented bar
 * along the bottom edge, current and total time labels, play, full-screen and speed buttons, and a
 * web view. The player drives it through the PlayerComponent callbacks (play state, periodic
 * progress, visibility, lock, configuration), and user input comes back through the click and seek
 * listeners, which act on the ControlWrapper passed to attach. attach must run before any player
 * callback, because most handlers call mControlWrapper directly. mIsDragging, mSlidePosition and
 * the segment list are shared between the drag handlers and the progress updates. Most methods
 * first offer the call to PatchProxy and return early when it reports isSupported.
 */
package com.dradenor.sdk.player.ui.component.bottom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.timeline.Segment;
import app.timeline.SegmentBuilder;
import app.player.util.PlayerReporter;
import app.video.VideoLayoutUtil;
import app.video.WebViewBinder;
import seekbar.SeekBarSegment;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.sdk.player.R;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.meta.CateMeta;
import com.dradenor.sdk.player.ui.component.bottom.segment.widget.SegmentSeekBarView;
import com.dradenor.sdk.player.ui.component.bottom.speedview.SpeedView;
import com.dradenor.sdk.player.ui.component.LayoutSizeAware;
import com.dradenor.sdk.player.ui.component.mask.MaskComponent;
import com.dradenor.parent.common.video.LifeCycleCacheHybridWebView;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

import java.util.ArrayList;
import java.util.List;

import util.ComponentVisibility;
import util.DensityUtils;
import util.TimeUtils;

/**
 * Inflates its own layout in the constructor, then acts as both the seek listener of the inline
 * bar and the click listener of the bottom bar.
 */
public class BottomSegmentControlView extends FrameLayout implements PlayerComponent,
        LayoutSizeAware, SpeedView.SpeedViewListener, View.OnClickListener,
        SegmentSeekBarView.SeekListener, SegmentSeekBarView.SeekBarClickListener,
        SegmentSeekBarView.OnProgressListener, BottomControlComponent.BottomControlHost {
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class; the integer in
     * each call tells the methods apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected ControlWrapper mControlWrapper;

    /**
     * mLastVisible stores the last value given to onVisibilityChanged. isRender becomes true at
     * STATE_RENDERING_START, and later show requests are honoured only after that. mIsDragging is
     * true while a drag or seek slide is in progress, and setProgress ignores updates while it is
     * set.
     */
    private boolean mLastVisible, isRender, mIsDragging;
    private ImageView mPlayButton;
    private ImageView mFullScreenButton;
    private TextView mTvCurrTime;
    private SpeedView mSpeedView;
    private TextView mTvTotalTime;
    private SegmentSeekBarView mVideoSeekBar;
    private SegmentSeekBarView mBottomSeekBar;
    private LinearLayout mBottomContainer;
    private MaskComponent mMaskViewProxy;

    private LinearLayout mLLControl;
    private LinearLayout mLLControlContainer;
    private LinearLayout mLLControlContainerSeekBar;
    private LifeCycleCacheHybridWebView mWebView;
    private TextView mTvSpeed;
    private MultipleVideoBean mVideoBean;
    private FrameLayout mBottomSeekBarContainer;
    /**
     * Last position reported by a seek slide. onStartSlide resets it to -1, and onStopSlide seeks
     * only when it has changed since then.
     */
    private long mSlidePosition;
    /**
     * Flattened chapter segments from SegmentBuilder. updateSeekBar draws them on both bars, and
     * onClick(float) uses them to pick a jump target.
     */
    private List<Segment> mFlatCateDataListProgress = new ArrayList<>();
    /**
     * Maximum of both bars, taken from the first segment's duration in updateSeekBar; it stays 0
     * until segments exist.
     */
    private long mVideoTotalTime;
    private boolean isSeekBarDataInited; //视频片段数据是否已经初始化过了
    /**
     * Pivot Y of the bottom container, used to compute the off-screen slide distance; -1 means it
     * has not been captured yet.
     */
    private float startY = -1.0F;

    public BottomSegmentControlView(@NonNull Context context) {
        this(context, null);
    }

    public BottomSegmentControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the view is inflated and wired before any caller can use
     * it.
     */
    public BottomSegmentControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Moves both visible bars and the current-time label to position, then tells the caller
     * whether to seek. It returns false only when a mask proxy exists, its mask is not yet shown,
     * and checkMaskTrigger accepts the position (cast to int); callers then skip seekTo and leave
     * the mask to handle playback.
     */
    private boolean handlePositionChangeEnd(long position, boolean isSeek) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(position), new Byte(isSeek ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34062, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The bottom bar's visibility is read from its container, because showView and hideView
        // toggle the container, not the bar.
        if (mBottomSeekBar != null && ComponentVisibility.isVisible(mBottomSeekBarContainer)) {
            mBottomSeekBar.setProgress(mVideoTotalTime, position);
        }
        if (mVideoSeekBar != null && ComponentVisibility.isVisible(mVideoSeekBar)) {
            mVideoSeekBar.setProgress(mVideoTotalTime, position);
        }
        if (mTvCurrTime != null) {
            mTvCurrTime.setText(TimeUtils.formatTime(position));
        }
        if (mMaskViewProxy == null || mMaskViewProxy.maskShown || !mMaskViewProxy.checkMaskTrigger((int) position)) {
            return true;
        }
        return false;
    }

    /**
     * Slides the bottom container down by screen height minus startY over 300 ms. The bottom seek
     * bar container is hidden after the same 300 ms, so it disappears as the slide ends. If
     * showView never ran, startY is still -1 and the distance is screen height + 1.
     */
    private void hideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34068, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ComponentVisibility.hide(mBottomSeekBarContainer);
            }
        }, 300L);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBottomContainer, "translationY", 0.0f, DensityUtils.getScreenHeight(getContext()) - startY);
        animator.setDuration(300L);
        animator.start();
    }

    /**
     * Starts INVISIBLE so nothing shows before the first frame renders. It inflates into this
     * view, pins itself to the bottom at full size, and caches and wires the child views.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(INVISIBLE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        setLayoutParams(layoutParams);
        mTvSpeed = findViewById(R.id.tv_speed);
        mTvSpeed.setOnClickListener(this);
        mBottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
        mLLControl = findViewById(R.id.ll_control_container);
        mLLControlContainer = findViewById(R.id.ll_control_container_21);
        mLLControlContainerSeekBar = findViewById(R.id.ll_control_container_seek_bar);
        mVideoSeekBar = findViewById(R.id.seek_bar);
        // Only the inline bar reports drags (SeekListener), and only the bottom bar reports taps
        // (SeekBarClickListener). Both also send plain clicks to onClick(View) for reporting.
        mVideoSeekBar.setOnSeekListener(this);
        mVideoSeekBar.setOnClickListener(this);
        mBottomSeekBar = findViewById(R.id.bottom_seek_bar);
        mBottomSeekBar.setOnSeekBarClickListener(this);
        mBottomSeekBar.setOnClickListener(this);
        mBottomSeekBarContainer = findViewById(R.id.ll_seekbar_container);
        mTvTotalTime = findViewById(R.id.tv_total_time);
        mTvCurrTime = findViewById(R.id.tv_curr_time);
        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        mFullScreenButton = findViewById(R.id.iv_fullscreen);
        mFullScreenButton.setOnClickListener(this);
        mWebView = findViewById(R.id.left_bottom_web_view);
        WebViewBinder.bind(mWebView);
        // The context is cast to ZybBaseActivity, so this view must be created with such an
        // activity as its context, or a ClassCastException is thrown.
        WebViewBinder.bindActivity((ZybBaseActivity) getContext(), mWebView);
    }

    /**
     * Reverse of hideView: the container is made visible first so the animation can be seen, then
     * slides from screen height minus startY up to 0. For example, a screen height of 1920 and a
     * pivot of 60 give a start of 1860. The bottom seek bar container appears after 300 ms.
     */
    private void showView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34067, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ComponentVisibility.show(mBottomSeekBarContainer);
            }
        }, 300L);
        mBottomContainer.setVisibility(View.VISIBLE);
        // startY is captured once, on the first show. onConfigurationChanged refreshes it later,
        // after a rotation.
        if (startY == -1.0f) {
            startY = mBottomContainer.getPivotY();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBottomContainer, "translationY", DensityUtils.getScreenHeight(getContext()) - startY, 0.0f);
        animator.setDuration(300L);
        animator.start();
    }

    /**
     * Called on every STATE_PLAYING. It rebuilds the segment list from the video bean's category
     * marks and the current duration, then fills both bars once, guarded by isSeekBarDataInited.
     * If the builder returns null or an empty list, it returns before touching the bars. With no
     * bean or no marks, it falls back to the list already held, which starts empty.
     */
    private void updateSeekBar() {
        int index = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34060, new Class[0], Void.TYPE).isSupported || mVideoSeekBar == null || mBottomSeekBar == null) {
            return;
        }
        if (mVideoBean != null && mVideoBean.getCateMark() != null) {
            List<CateMeta> segmentDataList = mVideoBean.getCateMark();
            Pair pair = SegmentBuilder.buildSegments(mControlWrapper.getDuration(), segmentDataList);
            if (pair == null) {
                return;
            }
            if (pair.first != null && !((List) pair.first).isEmpty()) {
                mFlatCateDataListProgress = (List) pair.first;
            } else {
                return;
            }
        }
        if (mFlatCateDataListProgress == null || mFlatCateDataListProgress.isEmpty() || isSeekBarDataInited) {
            return;
        }
        // Segments are added to the inner seek views returned by getSeekView, not to the wrapper
        // bars.
        SegmentSeekBarView videoSeekBar = (SegmentSeekBarView) mVideoSeekBar.getSeekView();
        SegmentSeekBarView bottomBar = (SegmentSeekBarView) mBottomSeekBar.getSeekView();
        mVideoTotalTime = mFlatCateDataListProgress.get(0).duration;
        while (true) {
            int index2 = index;
            if (index2 < mFlatCateDataListProgress.size()) {
                Segment data = mFlatCateDataListProgress.get(index2);
                SeekBarSegment progressSegment = new SeekBarSegment(data.title, data.timeRange.start, data.timeRange.end);
                videoSeekBar.addProgressSegment(progressSegment);
                // The same SeekBarSegment instance is added to both bars, so both show identical
                // chapter boundaries.
                bottomBar.addProgressSegment(progressSegment);
                index = index2 + 1;
            } else {
                // The maximum is set only after all segments are added, and then the init flag
                // keeps later PLAYING events from adding duplicates.
                mVideoSeekBar.setMaxValue(mVideoTotalTime);
                mBottomSeekBar.setMaxValue(mVideoTotalTime);
                isSeekBarDataInited = true;
                return;
            }
        }
    }

    /**
     * Re-reads track, gap, text and thumb sizes from dimension resources, which can change with
     * the configuration. The thumb is always 2 dp taller than the track. requestLayout applies the
     * new sizes.
     */
    private void updateSegmentSeekBarAttributes(SegmentSeekBarView seekBarView) {
        if (PatchProxy.proxy(new Object[]{seekBarView}, this, changeQuickRedirect, false, 34051, new Class[]{SegmentSeekBarView.class}, Void.TYPE).isSupported || seekBarView == null) {
            return;
        }
        seekBarView.setTrackSize((int) getResources().getDimension(R.dimen.video_player_progress_normal_track_height));
        seekBarView.setSecondTrackSize((int) getResources().getDimension(R.dimen.video_player_progress_normal_track_height));
        seekBarView.setTrackRoundRadius((int) getResources().getDimension(R.dimen.video_player_progress_track_radius));
        seekBarView.setSegmentTextSize((int) getResources().getDimension(R.dimen.video_player_progress_segment_simple_name_text_size));
        seekBarView.setGapWidth((int) getResources().getDimension(R.dimen.video_slider_segment_gap_width));
        seekBarView.setThumbHeight(((int) getResources().getDimension(R.dimen.video_player_progress_normal_track_height)) + DensityUtils.dpToPx(getContext(), 2.0f));
        seekBarView.setThumbWidth((int) getResources().getDimension(R.dimen.video_player_progress_thumb_width));
        DensityUtils.setSizeFromRes(R.dimen.dp_6, seekBarView);
        seekBarView.requestLayout();
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.mControlWrapper = controlWrapper;
    }

    @Override
    public View getBottomSegmentBarContainer() {
        return this.mBottomSeekBarContainer;
    }

    @Override
    public View getRealBottomControlContainer() {
        return this.mLLControlContainer;
    }

    @Override
    public CacheHybridWebView getWebView() {
        return this.mWebView;
    }

    public boolean isShowBottomSegmentBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34063, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return ComponentVisibility.isVisible(this.mBottomSeekBarContainer);
    }

    /**
     * Routes clicks by view id. The speed button closes the controls and opens the speed panel,
     * but only if setSpeedView was called. The play button always pauses and records stop method
     * "0", so mVideoBean must already be set. A click on either seek bar is only reported, and the
     * full-screen button asks the wrapper to enter full screen.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34055, new Class[]{View.class}, Void.TYPE).isSupported || view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_speed) {
            if (this.mSpeedView != null) {
                this.mControlWrapper.hide();
                this.mSpeedView.showSpeedAnim();
            }
        } else if (id == R.id.iv_play) {
            this.mControlWrapper.pause();
            this.mVideoBean.setStopMethod("0");
            PlayerReporter.reportVideoInfo("PlayerSDK_Function_Pause", this.mVideoBean);
        } else if (id == R.id.seek_bar || id == R.id.bottom_seek_bar) {
            PlayerReporter.reportVideoInfo("PlayerSDK_Chapter_Click", this.mVideoBean);
        } else if (id == R.id.iv_fullscreen) {
            this.mControlWrapper.startFullScreen();
        }
    }

    /**
     * Callback from the speed panel. Any rate other than 1.0 shows the given label plus "X" (for
     * example "1.5" becomes "1.5X"), while exactly 1.0 restores the default speed text.
     */
    @Override
    public void onClickPlaySpeed(String str, float f) {
        if (PatchProxy.proxy(new Object[]{str, new Float(f)}, this, changeQuickRedirect, false, 34059, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (f != 1.0f) {
            this.mTvSpeed.setText(str + "X");
            return;
        }
        this.mTvSpeed.setText(R.string.video_player_control_bar_speed);
    }

    /**
     * After rotation or another configuration change, re-applies every size and margin from
     * resources, recomputes the horizontal margins from the video size, and re-captures startY so
     * later slide animations use the new geometry.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 34050, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        DensityUtils.setTextSizePx(this.mTvCurrTime, getResources().getDimension(R.dimen.video_player_progress_text_size));
        DensityUtils.setTextSizePx(this.mTvTotalTime, getResources().getDimension(R.dimen.video_player_progress_text_size));
        DensityUtils.setTextSizePx(this.mTvSpeed, getResources().getDimension(R.dimen.video_player_progress_vertical_text_size));
        DensityUtils.setPaddingFromRes(R.dimen.dp_14, this.mTvCurrTime);
        DensityUtils.setPaddingFromRes(R.dimen.dp_14, this.mTvTotalTime);
        DensityUtils.setPaddingFromRes(R.dimen.dp_13, this.mTvSpeed);
        DensityUtils.setSizeFromRes(R.dimen.dp_18, this.mPlayButton);
        DensityUtils.setSizeFromRes(R.dimen.dp_18, this.mFullScreenButton);
        updateSegmentSeekBarAttributes(this.mVideoSeekBar);
        VideoLayoutUtil.setVerticalMargin(this.mLLControlContainerSeekBar, (int) getResources().getDimension(R.dimen.dp_9), (int) getResources().getDimension(R.dimen.dp_11));
        this.mLLControlContainerSeekBar.requestLayout();
        VideoLayoutUtil.setVerticalMargin(this.mBottomSeekBar, (int) getResources().getDimension(2131165775), (int) getResources().getDimension(R.dimen.dp_17));
        updateSegmentSeekBarAttributes(this.mBottomSeekBar);
        updateLayoutParamsBaseVideoSize();
        startY = mBottomContainer.getPivotY();
    }

    /**
     * Locking hides the bar, and unlocking shows it again, but only once rendering has started.
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLocked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34054, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onVisibilityChanged(!isLocked, null);
    }

    /**
     * Keeps the play button's selected state and the progress timer in step with the player. Idle
     * and completed reset both bars to 0. PLAYING builds the segments and restarts progress, and
     * buffering pauses progress until STATE_BUFFERED. Error and start abort hide the view
     * entirely.
     */
    @Override
    public void onPlayStateChanged(PlayerState playerState) {
        if (PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 34048, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (playerState) {
            case STATE_IDLE:
            case STATE_PLAYBACK_COMPLETED:
                long totalTime = this.mControlWrapper.getDuration();
                this.mVideoSeekBar.setProgress(totalTime, 0L);
                this.mBottomSeekBar.setProgress(totalTime, 0L);
                return;
            case STATE_PLAYING:
                updateSeekBar();
                this.mPlayButton.setSelected(true);
                this.mControlWrapper.startProgress();
                return;
            case STATE_PAUSED:
                this.mPlayButton.setSelected(false);
                return;
            case STATE_BUFFERING:
                this.mPlayButton.setSelected(this.mControlWrapper.isPlaying());
                this.mControlWrapper.stopProgress();
                return;
            case STATE_BUFFERED:
                this.mPlayButton.setSelected(this.mControlWrapper.isPlaying());
                this.mControlWrapper.startProgress();
                return;
            case STATE_ERROR:
                setVisibility(View.GONE);
                return;
            // The first rendered frame sets isRender, which unlocks later show requests. It also
            // fixes the margins for the real video size and slides the bar in.
            case STATE_RENDERING_START:
                isRender = true;
                updateLayoutParamsBaseVideoSize();
                setVisibility(View.VISIBLE);
                showView();
                return;
            case STATE_START_ABORT:
                setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * Shows the full-screen button in PLAYER_FULL_SCREEN and hides it in PLAYER_NORMAL; other
     * states leave it unchanged.
     */
    @Override
    public void onPlayerStateChanged(PlayerState playerState) {
        if (PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 34052, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (playerState == PlayerState.PLAYER_NORMAL) {
            ComponentVisibility.hide(this.mFullScreenButton);
        } else if (playerState == PlayerState.PLAYER_FULL_SCREEN) {
            ComponentVisibility.show(this.mFullScreenButton);
        }
    }

    /**
     * Called while the inline bar is dragged. The label shows duration × percent, so a duration of
     * 120000 and 0.25 give 30000. The report instead sends the player's current position, since
     * the drag has not seeked yet.
     */
    @Override
    public void onProgressChanged(float playPercent) {
        if (PatchProxy.proxy(new Object[]{new Float(playPercent)}, this, changeQuickRedirect, false, 34056, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long progress = (long) (mControlWrapper.getDuration() * playPercent);
        if (mTvCurrTime != null) {
            mTvCurrTime.setText(TimeUtils.formatTime(progress));
        }
        String currentPos = "" + ((int) mControlWrapper.getCurrentPosition());
        PlayerReporter.reportVideoInfoWithProgress("PlayerSDK_Function_Slide", mVideoBean, currentPos);
    }

    /**
     * Gesture slide over the video. It records move method "1" (touching the bar records "0") and
     * stores the position only when at least one bar is visible, so a slide with both bars hidden
     * never seeks. It always returns true.
     */
    @Override
    public boolean onSlideChangeProgress(long progress) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(progress)}, this, changeQuickRedirect, false, 34064, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        mVideoBean.setMoveMethod("1");
        if (mBottomSeekBar != null && ComponentVisibility.isVisible(this.mBottomSeekBarContainer)) {
            this.mSlidePosition = progress;
            mBottomSeekBar.setProgress(mVideoTotalTime, progress);
        }
        if (mVideoSeekBar != null && ComponentVisibility.isVisible(this.mVideoSeekBar)) {
            this.mSlidePosition = progress;
            mVideoSeekBar.setProgress(mVideoTotalTime, progress);
        }
        if (mTvCurrTime != null) {
            mTvCurrTime.setText(TimeUtils.formatTime(progress));
        }
        return true;
    }

    /**
     * Only the start of a seek slide (true) marks dragging and clears the stored position to -1.
     */
    @Override
    public void onStartSlide(boolean isStart) {
        if (isStart) {
            mIsDragging = true;
            mSlidePosition = -1L;
        }
    }

    /**
     * While the user holds the inline bar, the progress timer and fade-out are stopped, so
     * periodic setProgress calls cannot move the thumb and the controls cannot auto-hide.
     */
    @Override
    public void onStartTrackingTouch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34057, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIsDragging = true;
        mControlWrapper.stopProgress();
        mControlWrapper.stopFadeOut();
        mVideoBean.setMoveMethod("0");
    }

    @Override
    public void onStopSlide(boolean isConfirm) {
        // A stop that is not confirmed ends a volume or brightness slide, whose start (false) set
        // neither mIsDragging nor stopped progress, so there is nothing to undo.
        if (PatchProxy.proxy(new Object[]{new Byte(isConfirm ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34066, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || !isConfirm) {
            return;
        }
        // Resumes the progress timer and fade-out. Unlike the bar drag, the mask check here does
        // not block the seek: checkMaskTrigger may run, but seekTo still follows whenever a
        // position was recorded.
        mIsDragging = false;
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
        if (mSlidePosition != -1) {
            if (mMaskViewProxy != null && !mMaskViewProxy.maskShown) {
                mMaskViewProxy.checkMaskTrigger((int) mSlidePosition);
            }
            mControlWrapper.seekTo(mSlidePosition);
        }
    }

    /**
     * End of an inline bar drag. The position is duration × percent. Seeking and fade-out happen
     * only when handlePositionChangeEnd allows it, and the progress timer restarts either way.
     */
    @Override
    public void onStopTrackingTouch(float playPercent) {
        if (PatchProxy.proxy(new Object[]{new Float(playPercent)}, this, changeQuickRedirect, false, 34058, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mIsDragging = false;
        mControlWrapper.startProgress();
        long position = (long) (mControlWrapper.getDuration() * playPercent);
        if (handlePositionChangeEnd(position, false)) {
            mControlWrapper.seekTo((int) position);
            mControlWrapper.startFadeOut();
        }
    }

    /**
     * A hide always animates out. A show only animates in after the first frame rendered, so
     * before that the bar stays INVISIBLE.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0), anim}, this, changeQuickRedirect, false, 34045, new Class[]{Boolean.TYPE, Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        mLastVisible = isVisible;
        if (!mLastVisible) {
            hideView();
        } else if (isRender) {
            setVisibility(View.VISIBLE);
            showView();
        }
    }

    @Override
    public void setMaskViewProxy(MaskComponent maskViewProxy) {
        this.mMaskViewProxy = maskViewProxy;
    }

    /**
     * The bean is needed by the play-click and slide handlers, the segment build and the web view
     * URL. Handlers that call it without a null check fail if it was never set.
     */
    public void setMultipleVideoBean(MultipleVideoBean multipleVideoBean) {
        this.mVideoBean = multipleVideoBean;
    }

    /**
     * Periodic progress from the player, ignored while mIsDragging. Each visible bar gets duration
     * × (position / duration), so a duration of 200 and a position of 50 give 0.25 and then 50. A
     * duration of 0 or less disables the bar instead. The time labels are updated only when the
     * inline bar is visible.
     */
    @Override
    public void setProgress(int duration, int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(duration), new Integer(position)}, this, changeQuickRedirect, false, 34053, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || mIsDragging) {
            return;
        }
        if (mVideoSeekBar != null && ComponentVisibility.isVisible(mVideoSeekBar)) {
            if (duration > 0) {
                mVideoSeekBar.setEnabled(true);
                double progress = (position * 1.0d) / duration;
                mVideoSeekBar.setProgress(duration, (int) (duration * progress));
            } else {
                mVideoSeekBar.setEnabled(false);
            }
            if (mTvTotalTime != null) {
                mTvTotalTime.setText(TimeUtils.formatTime(duration));
            }
            if (mTvCurrTime != null) {
                mTvCurrTime.setText(TimeUtils.formatTime(position));
            }
        }
        if (mBottomSeekBar != null && ComponentVisibility.isVisible(mBottomSeekBarContainer)) {
            if (duration > 0) {
                mBottomSeekBar.setEnabled(true);
                double progress2 = (position * 1.0d) / duration;
                mBottomSeekBar.setProgress(duration, (int) (duration * progress2));
                return;
            }
            mBottomSeekBar.setEnabled(false);
        }
    }

    public void setSpeedView(SpeedView speedView) {
        this.mSpeedView = speedView;
    }

    /**
     * Both the control row and the bottom seek bar container get equal left and right margins of
     * 16 dp plus an offset computed from the video size and the display cutout, so controls line
     * up with the video area.
     */
    @Override
    public void updateLayoutParamsBaseVideoSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int offset = VideoLayoutUtil.computeOffset(getContext(), this.mControlWrapper.getVideoSize(), this.mControlWrapper.hasCutout());
        int marginValue = DensityUtils.dpToPx(getContext(), 16.0f) + offset;
        VideoLayoutUtil.setHorizontalMargin(this.mLLControl, marginValue, marginValue);
        VideoLayoutUtil.setHorizontalMargin(this.mBottomSeekBarContainer, marginValue, marginValue);
    }

    /**
     * With a non-empty left-bottom URL the web view is hidden and loads that URL; with none it is
     * shown. Nothing happens if the web view is missing.
     */
    @Override
    public void updateUIData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34065, new Class[0], Void.TYPE).isSupported || this.mWebView == null) {
            return;
        }
        if (this.mVideoBean != null && !TextUtils.isEmpty(this.mVideoBean.getLeftBottomControlViewUrl())) {
            ComponentVisibility.hide(this.mWebView);
            this.mWebView.loadUrl(this.mVideoBean.getLeftBottomControlViewUrl());
            return;
        }
        ComponentVisibility.show(this.mWebView);
    }

    /**
     * Tap on the bottom bar. SegmentBuilder picks a jump target from the segments, the current
     * position and the tapped position (duration × percent). A result of -1 means no jump.
     * Otherwise the seek, the progress restart and the fade-out happen only when
     * handlePositionChangeEnd allows them.
     */
    @Override
    public void onClick(float playPercent) {
        if (PatchProxy.proxy(new Object[]{new Float(playPercent)}, this, changeQuickRedirect, false, 34061, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long position = (long) (mControlWrapper.getDuration() * playPercent);
        long jumpPosition = SegmentBuilder.getJumpPosition(this.mFlatCateDataListProgress, mControlWrapper.getCurrentPosition(), position);
        if (jumpPosition != -1 && handlePositionChangeEnd(jumpPosition, true)) {
            mControlWrapper.seekTo(jumpPosition);
            mControlWrapper.startProgress();
            mControlWrapper.startFadeOut();
        }
    }

    /**
     * Called from the constructor through initView, so a subclass override runs before that
     * subclass's own fields are initialised.
     */
    public int getLayoutId() {
        return R.layout.video_player_layout_control_view_ver_horizontal;
    }

    @Override
    public View getView() {
        return this;
    }
}
