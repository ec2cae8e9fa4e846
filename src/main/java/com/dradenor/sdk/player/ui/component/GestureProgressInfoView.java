/*
 * Shows a centred seek overlay while the user slides across the player, with the target time, the
 * total duration and the chapter at that target. The controller drives it through the ControlLayer
 * callbacks. onPlayStateChanged shows or hides the whole view, and once rendering starts it builds
 * a flat chapter list from the video bean's category marks. onStartSlide pauses the controller's
 * fade-out and progress updates, onPositionChange refreshes the overlay for each slide step, and
 * onStopSlide resumes those updates and fades the overlay out. attach must run before any slide or
 * play-state callback, and slide events are also passed on to the bottom control component when it
 * holds a BottomControlHost.
 */
package com.dradenor.sdk.player.ui.component;

import com.dradenor.sdk.player.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.controller.ControlLayer;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.ui.component.bottom.BottomControlComponent;
import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.meta.CateMeta;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import analytics.Analytics;
import app.player.util.PlayerReporter;
import app.player.util.TextViewUtils;
import app.timeline.Segment;
import app.timeline.SegmentBuilder;
import util.ComponentVisibility;
import util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class GestureProgressInfoView extends FrameLayout implements ControlLayer {
    /**
     * Each callback with a body first hands its arguments to PatchProxy along with this field;
     * when the result reports isSupported, the method returns at once without running its own body
     * (onPositionChange returns the proxied boolean).
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ControlWrapper mControlWrapper;
    private LinearLayout mCenterContainer;
    private ImageView mIcon;
    private TextView mChapter1Tv;
    private TextView mChapter2Tv;
    private TextView mDurationTv;
    private TextView mCurrentPositionTv;
    /**
     * Starts empty and is replaced only when rendering starts and segments were built; while it
     * stays empty, both chapter lines are hidden during a slide.
     */
    private List<Segment> mFlatCateDataList = new ArrayList<>();
    private MultipleVideoBean mVideoBean;
    /**
     * Set only by onLongPressed; while true, a landscape slide start leaves the controls and their
     * fade-out and progress updates alone.
     */
    private boolean isLongClickConfirmed;
    private BottomControlComponent mBottomControlViewProxy;

    public GestureProgressInfoView(@NonNull Context context) {
        this(context, null);
    }

    public GestureProgressInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureProgressInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hidden until onPlayStateChanged receives a state that is not in its excluded list.
        setVisibility(GONE);
        // Attaching to this FrameLayout makes the inflated views its children, which lets the
        // findViewById calls below resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.dradenor_playersdk_gesture_progress_info_view, this, true);

        mIcon = findViewById(R.id.icon);
        mCurrentPositionTv = findViewById(R.id.current_position_tv);
        mDurationTv = findViewById(R.id.duration_tv);
        mChapter1Tv = findViewById(R.id.chapter_name_tv_1);
        mChapter2Tv = findViewById(R.id.chapter_name_tv_2);
        mCenterContainer = findViewById(R.id.center_container);

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(PlayerState playState) {
        if (PatchProxy.proxy(new Object[]{playState}, this, changeQuickRedirect, false, 33912, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view shows for every state except idle, start abort, preparing, prepared, error and
        // completed, so it stays visible in other states such as playing or rendering start.
        if (playState != PlayerState.STATE_IDLE
                && playState != PlayerState.STATE_START_ABORT
                && playState != PlayerState.STATE_PREPARING
                && playState != PlayerState.STATE_PREPARED
                && playState != PlayerState.STATE_ERROR
                && playState != PlayerState.STATE_PLAYBACK_COMPLETED) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

        // Segments are built against the controller's duration at rendering start, and only the
        // second list of the pair is kept. A null pair or null list leaves the previous list in
        // place, and with no bean set nothing is built.
        if (playState == PlayerState.STATE_RENDERING_START) {
            if (mVideoBean != null) {
                List<CateMeta> cateMeta = mVideoBean.getCateMark();
                Pair<List<Segment>, List<Segment>> segment = SegmentBuilder.buildSegments(
                        mControlWrapper.getDuration(),
                        cateMeta
                );
                if (segment != null && segment.second != null) {
                    mFlatCateDataList = segment.second;
                }
            }
        }
    }

    @Override
    public void onPlayerStateChanged(PlayerState playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }


    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onStartSlide(boolean isLandscape) {
        if (PatchProxy.proxy(new Object[]{isLandscape ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 33908, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A landscape slide keeps the controls on screen and stops their auto-hide and progress
        // updates for the slide. This is skipped while a long press is in effect.
        if (isLandscape && !isLongClickConfirmed) {
            mControlWrapper.show();
            mControlWrapper.stopFadeOut();
            mControlWrapper.stopProgress();
        }
        // Lets the bottom bar react to the same slide start; nothing is forwarded if no proxy is
        // set or its component is not a BottomControlHost.
        if (mBottomControlViewProxy != null && mBottomControlViewProxy.component != null && mBottomControlViewProxy.component instanceof BottomControlComponent.BottomControlHost) {
            ((BottomControlComponent.BottomControlHost) mBottomControlViewProxy.component).onStartSlide(isLandscape);
        }
    }

    @Override
    public void onStopSlide(boolean isLandscape) {
        if (PatchProxy.proxy(new Object[]{isLandscape ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 33909, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resumes the fade-out and progress updates in landscape whenever the slide ends, without
        // checking the long-press flag that onStartSlide checked.
        if (isLandscape) {
            mControlWrapper.startFadeOut();
            mControlWrapper.startProgress();
        }
        if (ComponentVisibility.isVisible(mCenterContainer)) {
            // Fades the overlay over 300 ms and hides it only when the animation ends; this is why
            // onPositionChange resets the alpha to 1 when it shows the overlay again.
            mCenterContainer.animate()
                    .alpha(0)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 33914, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onAnimationEnd(animation);
                            // Setting GONE after the fade means the next onPositionChange finds
                            // the container hidden, so it shows it again, brings it to the front
                            // and restores its alpha.
                            GestureProgressInfoView.this.mCenterContainer.setVisibility(GONE);
                        }
                    })
                    .start();
        }
        if (mBottomControlViewProxy != null && mBottomControlViewProxy.component != null && mBottomControlViewProxy.component instanceof BottomControlComponent.BottomControlHost) {
            ((BottomControlComponent.BottomControlHost) mBottomControlViewProxy.component).onStopSlide(isLandscape);
        }
    }

    @Override
    public boolean onPositionChange(int slidePosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(slidePosition)}, this, changeQuickRedirect, false, 33910, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // On the first step of a slide the overlay is shown above sibling layers and its alpha,
        // which the last fade left at 0, is put back to 1.
        if (!ComponentVisibility.isVisible(mCenterContainer)) {
            mCenterContainer.setVisibility(VISIBLE);
            bringToFront();
            mCenterContainer.setAlpha(1);
        }
        // A positive offset seeks forward and shows the right arrow; zero or a negative offset
        // shows the left arrow.
        if (slidePosition > 0) {
            mIcon.setImageResource(R.drawable.dradenor_playersdk_right_slider);
        } else {
            mIcon.setImageResource(R.drawable.dradenor_playersdk_left_slider);
        }

        long duration = mControlWrapper.getDuration();

        // slidePosition is in seconds; clamp the target position to [0, duration]
        long newPosition = mControlWrapper.getCurrentPosition() + slidePosition * 1000;

        // Example: a current position of 5000 ms with a slide of -8 gives -3000, which is clamped
        // to 0. A position of 58000 ms with a slide of 10 and a duration of 60000 gives 68000,
        // which is clamped to 60000.
        if (newPosition < 0) {
            newPosition = 0;
        }
        if (newPosition > duration) {
            newPosition = duration;
        }
        mCurrentPositionTv.setText(TimeUtils.formatTime(newPosition));
        mDurationTv.setText(TimeUtils.formatTime(duration));

        // Without chapter data neither chapter line is shown, and the bean's chapter field is left
        // unchanged.
        if (mFlatCateDataList == null || mFlatCateDataList.isEmpty()) {
            ComponentVisibility.hide(mChapter1Tv);
            ComponentVisibility.hide(mChapter2Tv);
        } else {
            // Looks up the segment that covers the clamped target, with the milliseconds narrowed
            // to int. Its title and description fill the two lines through setTextOrHide, and the
            // pair is stored on the bean as "title--desc", which onScale later logs as
            // move_charpter.
            Segment segment = SegmentBuilder.findSegmentByPosition(mFlatCateDataList, (int) newPosition);
            String chapterTitle = segment.title;
            String chapterSubtitle = segment.desc;
            TextViewUtils.setTextOrHide(mChapter1Tv, chapterTitle);
            TextViewUtils.setTextOrHide(mChapter2Tv, chapterSubtitle);
            mVideoBean.setMoveCharpter(chapterTitle + "--" + chapterSubtitle);
        }

        // When the bottom host rejects the slide seek, the method returns false and skips the
        // report. With no host at all, the method reports the slide and returns true.
        if (mBottomControlViewProxy != null && mBottomControlViewProxy.component != null && mBottomControlViewProxy.component instanceof BottomControlComponent.BottomControlHost) {
            boolean isSlideSeek = ((BottomControlComponent.BottomControlHost) mBottomControlViewProxy.component).onSlideChangeProgress(newPosition);
            if (!isSlideSeek) {
                return false;
            }
        }

        // Runs on every accepted position change, so one long slide sends many reports.
        PlayerReporter.reportVideoInfo(
                "PlayerSDK_Function_Slide",
                mVideoBean);

        return true;
    }

    @Override
    public void onSingleTapConfirmed() {

    }

    @Override
    public void onDoubleTap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records the stop method on the bean, which the magnify event in onScale later includes.
        if (mVideoBean != null) {
            mVideoBean.setStopMethod("1");
        }

        // A double tap always shows the controls. They auto-hide only while playing; when paused,
        // the fade-out is stopped and they stay up.
        mControlWrapper.show();
        boolean isPlaying = mControlWrapper.isPlaying();
        if (isPlaying) {
            mControlWrapper.startFadeOut();
        } else {
            mControlWrapper.stopFadeOut();
        }
    }

    @Override
    public void onLongPressed(boolean lock) {
        // Only stored here; onStartSlide reads it to decide whether a landscape slide takes over
        // the controls.
        isLongClickConfirmed = lock;
    }

    @Override
    public void onBrightnessChange(int brightness) {

    }

    @Override
    public void onVolumeChange(int volume) {

    }

    @Override
    public void onScale(float multiple) {
        if (PatchProxy.proxy(new Object[]{new Float(multiple)}, this, changeQuickRedirect, false, 33911, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Logs one magnify event that pairs the bean's video, chapter, stop and move, VIP and
        // player fields with the scale multiple. Numeric values are turned into strings with + "",
        // and nothing is logged when no bean is set.
        if (mVideoBean != null) {
            Analytics.logEvent(
                    "PlayerSDK_Function_FingerMagnify",
                    "videoID",
                    mVideoBean.getVideoId() + "",
                    "tid",
                    mVideoBean.getTid() + "",
                    "zhangjie_determine",
                    mVideoBean.getZhangjie(),
                    "stop_method",
                    mVideoBean.getStopMethod(),
                    "move_method",
                    mVideoBean.getMoveMethod(),
                    "move_charpter",
                    mVideoBean.getMoveCharpter(),
                    "vip_status",
                    mVideoBean.getVipStatus() + "",
                    "player_type",
                    mVideoBean.getLogPlayerType(),
                    "player_app",
                    mVideoBean.getLogPlayerApp(),
                    "magnify_multiple",
                    multiple + ""
            );
        }
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // Must be called before any slide, double-tap or play-state callback, because those call
        // the wrapper without a null check.
        this.mControlWrapper = controlWrapper;
    }

    /**
     * Optional; while it is null, slide start, stop and progress are not forwarded, and
     * onPositionChange always reports and returns true.
     */
    public void setBottomControlViewProxy(BottomControlComponent mBottomControlViewProxy) {
        this.mBottomControlViewProxy = mBottomControlViewProxy;
    }

    /**
     * Supplies the category marks for segment building, the place where chapter and stop-method
     * values are written, and the data for the slide report and magnify event.
     */
    public void setMultipleVideoBean(MultipleVideoBean multipleVideoBean) {
        this.mVideoBean = multipleVideoBean;
    }
}
