/*
 * Inflates a video player's control overlay and turns taps on its quit, play-status, speed and
 * report views into calls on one ControlListener. The constructor inflates the layout into this
 * FrameLayout, then initView makes this object the click listener for those views, sets the speed
 * container's visibility from the speed button, and moves the title and bottom bars clear of a
 * display cutout in landscape. Each child view is held in a Lazy bound by id and read through a
 * getter, and callers use the public getters to update times, seek position and titles. Most
 * methods first call PatchProxy.proxy and return its result instead when it reports the call as
 * supported.
 */
package com.dradenor.parent.common.video.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.binding.ViewBinder;
import com.dradenor.parent.common.video.view.MNPlaybackSeekView;
import com.dradenor.parent.common.video.view.MNPlaybackSpeedButton;

public final class VideoPlayerControlLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Shared static handle passed to every PatchProxy.proxy call in this class; each call pairs it
     * with its own numeric key, so a key must stay unique per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Target for all four click callbacks; it stays null until setClickListener is called, and
     * onClick checks for null before every dispatch, so taps made before then are dropped.
     */
    private ControlListener mClickListener;

    /**
     * Views of the touch-progress area, each bound by id to this layout through a Lazy, so a
     * getter can only return a view once the layout holding that id has been inflated into this
     * FrameLayout.
     */
    private final Lazy mTouchProgressLayout$delegate = ViewBinder.bind(this, R.id.ll_playback_touch_progress_container);
    private final Lazy mTouchProgressIcon$delegate = ViewBinder.bind(this, R.id.iv_playback_touch_progress_icon);
    private final Lazy mTouchProgressCurrentTime$delegate = ViewBinder.bind(this, R.id.tv_playback_touch_progress_current_time);
    private final Lazy mTouchProgressTotalTime$delegate = ViewBinder.bind(this, R.id.tv_playback_touch_progress_total_time);
    /**
     * Each getter follows one pattern: if PatchProxy reports the call as supported, its result is
     * cast and returned; otherwise the Lazy's value is cast to the declared view type, so a layout
     * element of another type would fail here with a ClassCastException.
     */
    public final LinearLayout getMTouchProgressLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25888, new Class[0], LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        return (LinearLayout)mTouchProgressLayout$delegate.getValue();
    }
    public final ImageView getMTouchProgressIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25889, new Class[0], ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        return (ImageView)mTouchProgressIcon$delegate.getValue();
    }
    public final TextView getMTouchProgressCurrentTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25890, new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        return (TextView)mTouchProgressCurrentTime$delegate.getValue();
    }
    public final TextView getMTouchProgressTotalTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25891, new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        return (TextView)mTouchProgressTotalTime$delegate.getValue();
    }

    /**
     * Views of the play-control area: status button, title bar with quit and course name, report
     * entry, time labels, seek view, speed container and button, and bottom bar.
     */
    private final Lazy mPlayControlLayout$delegate = ViewBinder.bind(this, R.id.fl_playback_play_control_container);
    private final Lazy mPlayControlPlayStatus$delegate = ViewBinder.bind(this, R.id.iv_playback_play_control_status);
    private final Lazy playControlTitle$delegate = ViewBinder.bind(this, R.id.ll_playback_play_control_title);
    private final Lazy playControlQuit$delegate = ViewBinder.bind(this, R.id.iv_playback_play_control_quit);
    private final Lazy playControlCourseName$delegate = ViewBinder.bind(this, R.id.tv_playback_play_control_course_name);
    private final Lazy topReport$delegate = ViewBinder.bind(this, R.id.mn_top_right_report);
    private final Lazy mPlayControlCurrentTime$delegate = ViewBinder.bind(this, R.id.tv_playback_play_control_current_time);
    private final Lazy mPlayControlTotalTime$delegate = ViewBinder.bind(this, R.id.tv_playback_play_control_total_time);
    private final Lazy mPlayControlSeekView$delegate = ViewBinder.bind(this, R.id.psv_playback_play_control_seek_view);
    private final Lazy mPlayControlChangeSpeed$delegate = ViewBinder.bind(this, R.id.fl_playback_play_control_change_speed);
    private final Lazy mPlayControlChangeSpeedBtn$delegate = ViewBinder.bind(this, R.id.btn_playback_play_control_change_speed);
    private final Lazy mPlayControlBottom$delegate = ViewBinder.bind(this, R.id.video_play_control_bottom);
    /**
     * Public getters such as this one let the owning player change the control views directly, for
     * example to set text on the time labels or move the seek view.
     */
    public final FrameLayout getMPlayControlLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25892, new Class[0], FrameLayout.class);
        if (result.isSupported) {
            return (FrameLayout) result.result;
        }
        return (FrameLayout)mPlayControlLayout$delegate.getValue();
    }
    public final ImageView getMPlayControlPlayStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25893, new Class[0], ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        return (ImageView)mPlayControlPlayStatus$delegate.getValue();
    }
    public final LinearLayout getPlayControlTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25894, new Class[0], LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        return (LinearLayout)playControlTitle$delegate.getValue();
    }
    /**
     * Private because only initView uses the quit view, to register this object as its click
     * listener.
     */
    private final ImageView getPlayControlQuit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25895, new Class[0], ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        return (ImageView)playControlQuit$delegate.getValue();
    }
    public final TextView getPlayControlCourseName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25896, new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        return (TextView)playControlCourseName$delegate.getValue();
    }
    public final LinearLayout getTopReport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25897, new Class[0], LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        return (LinearLayout)topReport$delegate.getValue();
    }
    public final TextView getMPlayControlCurrentTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25898, new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        return (TextView)mPlayControlCurrentTime$delegate.getValue();
    }
    public final TextView getMPlayControlTotalTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25899, new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        return (TextView)mPlayControlTotalTime$delegate.getValue();
    }
    /**
     * The seek view's type comes from this project's view package, so the cast holds only while
     * the layout declares that exact class for this id.
     */
    public final MNPlaybackSeekView getMPlayControlSeekView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25900, new Class[0], MNPlaybackSeekView.class);
        if (result.isSupported) {
            return (MNPlaybackSeekView) result.result;
        }
        return (MNPlaybackSeekView)mPlayControlSeekView$delegate.getValue();
    }
    public final FrameLayout getMPlayControlChangeSpeed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25901, new Class[0], FrameLayout.class);
        if (result.isSupported) {
            return (FrameLayout) result.result;
        }
        return (FrameLayout)mPlayControlChangeSpeed$delegate.getValue();
    }
    /**
     * initView reads getHasSpeedPlay on this button to decide whether the speed container is shown
     * at all.
     */
    public final MNPlaybackSpeedButton getMPlayControlChangeSpeedBtn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25902, new Class[0], MNPlaybackSpeedButton.class);
        if (result.isSupported) {
            return (MNPlaybackSpeedButton) result.result;
        }
        return (MNPlaybackSpeedButton)mPlayControlChangeSpeedBtn$delegate.getValue();
    }
    /**
     * Private because only handleControlView uses it, to change the bottom bar's right margin.
     */
    private final LinearLayout getMPlayControlBottom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25903, new Class[0], LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        return (LinearLayout)mPlayControlBottom$delegate.getValue();
    }

    /**
     * One callback per clickable control; onClick maps the quit, status, speed-container and
     * report ids to onQuit, onPlayStatusClick, onSpeedClick and onReportClick in that order.
     */
    public interface ControlListener {
        void onQuit();

        void onPlayStatusClick();

        void onSpeedClick();

        void onReportClick();
    }

    public VideoPlayerControlLayout(Context context) {
        // Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr becomes 0 before the
        // three-argument constructor runs.
        this(context, null, 0, 6, null);
    }

    public VideoPlayerControlLayout(Context context, AttributeSet attrs) {
        // Mask 4 sets only bit 4, so the given attrs is kept and defStyleAttr becomes 0.
        this(context, attrs, 0, 4, null);
    }

    // Default-argument constructor: mask bit 2 defaults attrs, bit 4 defaults defStyleAttr.
    public VideoPlayerControlLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public VideoPlayerControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout has to be inflated before initView, because initView reads views through the
        // Lazy getters and those ids exist only after inflation.
        LayoutInflater.from(getContext()).inflate(R.layout.mn_play_base_control_layout, this);
        initView();
    }

    /**
     * Replaces any earlier listener; passing null makes onClick ignore every later tap.
     */
    public final void setClickListener(ControlListener listener) {
        this.mClickListener = listener;
    }

    private final void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25904, new Class[0], void.class).isSupported) {
            return;
        }
        getPlayControlQuit().setOnClickListener(this);
        getMPlayControlPlayStatus().setOnClickListener(this);
        // The speed container is hidden with GONE rather than INVISIBLE, so it takes no space in
        // the bar when the button reports no speed playback.
        getMPlayControlChangeSpeed().setVisibility(getMPlayControlChangeSpeedBtn().getHasSpeedPlay() ? View.VISIBLE : View.GONE);
        // The listener goes on the container, not on the speed button itself, and onClick matches
        // the container's id.
        getMPlayControlChangeSpeed().setOnClickListener(this);
        getTopReport().setOnClickListener(this);
        // Cutout margins are applied only here, once during construction, so the shown code does
        // not apply them again after a later orientation change.
        handleControlView();
    }

    // In landscape on a device with a display cutout, shift the title and bottom bars clear of it.
    private final void handleControlView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25905, new Class[0], void.class).isSupported) {
            return;
        }
        Context context = getContext();
        // The context must be an Activity both for the cutout check and for reading the requested
        // orientation below; any other context leaves the margins unchanged.
        if (context instanceof Activity && DisplayCutoutHelper.INSTANCE.hasDisplayCutout((Activity) context)) {
            int marginRight = DisplayCutoutHelper.INSTANCE.getCutoutMargin(context);
            FrameLayout.LayoutParams params = null;
            ViewGroup.LayoutParams layoutParams = getMPlayControlBottom().getLayoutParams();
            // The params are modified only when they are FrameLayout.LayoutParams; otherwise
            // params stays null and no margin is set on it.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
               params = (FrameLayout.LayoutParams)layoutParams;
            }

            ViewGroup.LayoutParams localLayoutParams1 = getPlayControlTitle().getLayoutParams();
            FrameLayout.LayoutParams layoutParams2 = null;
            if ((localLayoutParams1 instanceof FrameLayout.LayoutParams)) {
                layoutParams2 = (FrameLayout.LayoutParams)localLayoutParams1;
            }
            // This compares the requested orientation with the fixed-landscape constant only, so
            // other landscape values and the device's current configuration are not considered.
            if (((Activity)context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (params != null) {
                    params.rightMargin = marginRight;
                }
                // The params are assigned back with setLayoutParams so that the changed margin
                // triggers a new layout pass.
                getMPlayControlBottom().setLayoutParams(params);
                if (layoutParams2 != null) {
                    layoutParams2.rightMargin = marginRight;
                }
                getPlayControlTitle().setLayoutParams(layoutParams2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25906, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The id is boxed so that a null view yields null and falls through every branch without a
        // callback.
        Integer id = v != null ? v.getId() : null;
        // The nested checks test the quit id first, then play status, then the speed container,
        // then report; an id matching none of them does nothing.
        if (id == null || id != R.id.iv_playback_play_control_quit) {
            if (id == null || id != R.id.iv_playback_play_control_status) {
                if (id == null || id != R.id.fl_playback_play_control_change_speed) {
                    if (id != null && id == R.id.mn_top_right_report) {
                        // The field is copied into a local before the null check, so the checked
                        // value is the same one that is called.
                        ControlListener mClickListener = this.mClickListener;
                        if (mClickListener != null)
                            mClickListener.onReportClick();
                    }
                } else {
                    ControlListener mClickListener = this.mClickListener;
                    if (mClickListener != null)
                        mClickListener.onSpeedClick();
                }
            } else {
                ControlListener mClickListener = this.mClickListener;
                if (mClickListener != null)
                    mClickListener.onPlayStatusClick();
            }
        } else {
            ControlListener mClickListener = this.mClickListener;
            if (mClickListener != null)
                mClickListener.onQuit();
        }
    }


}
