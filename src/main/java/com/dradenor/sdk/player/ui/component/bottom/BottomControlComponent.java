/*
 * Builds the bottom control bar for the player and forwards every player callback to it. The bar
 * itself is created in getView: a segmented bar when the video bean's category marks produce a
 * non-empty segment list, otherwise a plain bar. Either kind is given the shared speedView and
 * becomes its listener. activity, videoBean, speedView and maskViewProxy are set from outside
 * before getView runs. Until getView has built the inner component, attach and all the state
 * callbacks do nothing.
 */
package com.dradenor.sdk.player.ui.component.bottom;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.timeline.SegmentBuilder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.parent.common.video_sdk.VideoPlayerActivity;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.meta.CateMeta;
import com.dradenor.sdk.player.ui.component.bottom.speedview.SpeedView;
import com.dradenor.sdk.player.ui.component.mask.MaskComponent;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

import state.StateListener;

import java.util.List;

public final class BottomControlComponent implements PlayerComponent, StateListener {
    /**
     * Context handed to whichever bar getView builds.
     */
    public VideoPlayerActivity activity;

    /**
     * Passed to every PatchProxy.proxy call below. When a call reports isSupported, its result is
     * used or the method returns at once, and the body here is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Calls this class makes on the built bar by casting it: updateUIData right after creation,
     * setMaskViewProxy at first-frame render, and getWebView.
     */
    public interface BottomControlHost {

        boolean onSlideChangeProgress(long j);

        void onStartSlide(boolean onlySeek);

        void onStopSlide(boolean onlySeek);

        View getRealBottomControlContainer();

        View getBottomSegmentBarContainer();

        void setMaskViewProxy(MaskComponent maskComponent);

        CacheHybridWebView getWebView();

         void updateUIData();
    }

    /**
     * When null, getView always builds the plain bar; when set, its category marks decide between
     * the segmented and the plain bar.
     */
    public MultipleVideoBean videoBean;
     /**
      * Handed to the bar only when STATE_RENDERING_START arrives while this is non-null.
      */
     public MaskComponent maskViewProxy;

    /**
     * Null until getView runs; each getView call replaces it with a newly built bar.
     */
    public PlayerComponent component;

    //播放速度控制
    public SpeedView speedView;

    /**
     * Builds the plain bar. When a speedView exists, the bar gets it and is registered as its
     * listener, so speed picks reach this bar and no earlier one. The bean is copied across even
     * when it is null.
     */
    public final PlayerComponent createBottomControlView(VideoPlayerActivity context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 34041, new Class[]{Context.class}, PlayerComponent.class);
        if (proxy.isSupported) {
            return (PlayerComponent) proxy.result;
        }
        BottomControlView bottomControlView = new BottomControlView(context);
        if (speedView != null) {
            bottomControlView.setSpeedView(speedView);
            speedView.setSpeedViewListener(bottomControlView);
        }
        bottomControlView.setMultipleVideoBean(videoBean);
        return bottomControlView;
    }

    @Override
    public  void attach( @NonNull ControlWrapper controlWrapper){
        // A null wrapper is ignored. If getView has not built the bar yet, the wrapper is not
        // kept, so attach needs to run after getView to reach the bar.
        if (PatchProxy.proxy(new Object[]{controlWrapper}, this, changeQuickRedirect, false, 34032, new Class[]{ControlWrapper.class}, Void.TYPE).isSupported || controlWrapper == null) {
            return;
        }
        if (component != null) {
            component.attach(controlWrapper);
        }
    }

    @Override
    @Nullable
    public  View getView(){   //注意使用在control的宿主用于获取UI
        // Called by the controller's host to get the UI. A second proxy check can supply the bar
        // directly; otherwise the bar is built from the current activity and bean.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34033, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        VideoPlayerActivity context = activity;
        MultipleVideoBean multipleVideoBean = videoBean;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 34040, new Class[]{Context.class}, PlayerComponent.class);
        if (proxyResult.isSupported) {
            component = (PlayerComponent) proxyResult.result;
        } else {
            // A null bean goes straight to the plain bar; a non-null bean may still end up with
            // the plain bar when it has no usable segments.
            component = multipleVideoBean == null ? createBottomControlView(context) : functionToGetBottomControlViewByVideoBean(context, multipleVideoBean);
            ((BottomControlHost) component).updateUIData();
        }
        // Returns the bar's own view, or null if no bar could be made.
        if (component != null) {
            return component.getView();
        }
        return null;
    }

    /** 视频时长，单位毫秒 */
    private long getDuration() {
        // Converts the bean's video time to milliseconds by multiplying by 1000, for example 90
        // becomes 90000, which is used as the total length for segment building.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34039, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        return (int) (videoBean.getVideoTime() * 1000L);
    }

    /**
     * 有章节数据时创建分段底部控制栏，否则创建普通底部控制栏
     */
    private PlayerComponent functionToGetBottomControlViewByVideoBean(VideoPlayerActivity context, MultipleVideoBean multipleVideoBean2) {
        PlayerComponent bottomSegmentControlView;
        // Segments are cut from the duration and the bean's category marks. Only a non-null pair
        // whose first element is a non-empty list selects the segmented bar; a null pair, a null
        // list or an empty list all fall back to the plain bar.
        List<CateMeta> cateMeta = multipleVideoBean2.getCateMark();
        Pair segmentBean = SegmentBuilder.buildSegments(getDuration(), cateMeta);
        if (segmentBean != null && segmentBean.first != null && !((List) segmentBean.first).isEmpty()) {
            Context context2 = context;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context2}, this, changeQuickRedirect, false, 34042, new Class[]{Context.class}, PlayerComponent.class);
            if (proxyResult.isSupported) {
                bottomSegmentControlView = (PlayerComponent) proxyResult.result;
            } else {
                bottomSegmentControlView = new BottomSegmentControlView(context2);
                // Same speed wiring as the plain bar, so the speed list reports to whichever bar
                // was built last.
                if (this.speedView != null) {
                    ((BottomSegmentControlView) bottomSegmentControlView).setSpeedView(this.speedView);
                    this.speedView.setSpeedViewListener((BottomSegmentControlView) bottomSegmentControlView);
                }

                // Only on the segmented path is the bean marked with "1" through setZhangjie, and
                // this happens before the bean is handed to the bar.
                multipleVideoBean2.setZhangjie("1");
                ((BottomSegmentControlView) bottomSegmentControlView).setMultipleVideoBean(multipleVideoBean2);
            }
        } else {
            VideoPlayerActivity context3 = context;
            bottomSegmentControlView = createBottomControlView(context3);
        }
        return bottomSegmentControlView;
    }

    @Override
    public CacheHybridWebView getWebView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34043, new Class[0], CacheHybridWebView.class);
        if (proxyResult.isSupported) {
            return (CacheHybridWebView) proxyResult.result;
        }
        // Null when no bar has been built or the bar has no web view; otherwise it returns the
        // bar's web view.
        if (component == null || ((BottomControlHost) component).getWebView() == null) {
            return null;
        }
        return ((BottomControlHost) component).getWebView();
    }

    @Override
    public  void onLockStateChanged(boolean z){
        // The boolean is boxed as a byte, 1 or 0, for the proxy check; the real value then goes to
        // the bar unchanged.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34038, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (component != null) {
            component.onLockStateChanged(z);
        }
    }

    @Override
    public  void onPlayStateChanged(PlayerState playerState){
        if (PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 34035, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (component != null) {
            // The mask is handed over before the state is forwarded, so the bar already holds it
            // while it handles the render-start state.
            if (playerState == PlayerState.STATE_RENDERING_START && this.maskViewProxy != null) {
                ((BottomControlHost) component).setMaskViewProxy(this.maskViewProxy);
            }
            component.onPlayStateChanged(playerState);
        }
    }

    @Override
    public  void onPlayerStateChanged(PlayerState playerState){
        if (PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 34036, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (component != null) {
            // Forwarded only once getView has built a bar.
            component.onPlayerStateChanged(playerState);
        }
    }

    @Override
    public void onVisibilityChanged(boolean z, Animation animation) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0), animation}, this, changeQuickRedirect, false, 34034, new Class[]{Boolean.TYPE, Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        if (component != null) {
            // Forwarded as is, so the bar decides how to show or hide itself with the given
            // animation.
            component.onVisibilityChanged(z, animation);
        }
    }

    @Override
    public void setProgress(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i2)}, this, changeQuickRedirect, false, 34037, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (component != null) {
            // Both progress values are passed through unchanged.
            component.setProgress(i, i2);
        }
    }
}
