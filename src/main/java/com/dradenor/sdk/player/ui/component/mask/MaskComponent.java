/*
 * Builds a paywall mask over the video player and decides when to show it. getView picks a mask
 * component from the video bean's member type and getYinliuURL, and the lifecycle callbacks
 * forward player events to that component. On each progress tick, checkMaskTrigger works out a
 * cut-off position, then pauses playback and shows the mask once the position reaches it. A click
 * on the mask reports an event and then either opens a VIP page or binds the activity through the
 * router. Every method first calls PatchProxy.proxy, and when that reports the call as supported,
 * its result is used instead of the body.
 */
package com.dradenor.sdk.player.ui.component.mask;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.video_sdk.VideoPlayerActivity;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.ui.BaseVipActivity;
import com.dradenor.sdk.player.ui.component.DownloadComponent;
import com.dradenor.sdk.player.ui.component.FeedbackPromptController;
import com.dradenor.sdk.player.ui.component.LayoutSizeAware;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter;

import app.dialog.ToastUtil;

import app.prefs.StringUtils;

import app.player.util.PlayerReporter;
import util.TimeUtils;
import util.ComponentVisibility;

public final class MaskComponent implements PlayerComponent {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The mask component most recently built by getView. Each getView call replaces it, and the
     * forwarding callbacks do nothing while it is null.
     */
    public PlayerComponent maskViewComponent;
    public ControlWrapper player;
    /**
     * Only 0 lets the mask trigger. Any other value makes checkMaskTrigger reset maskPosition and
     * hide the mask.
     */
    public int playState;
    public MultipleVideoBean videoBean;
    public VideoPlayerActivity activity;
    public FeedbackPromptController maskCallback;
    /**
     * Playback position at which the mask appears. When playState is 0, a value of zero or below
     * shows the mask at once.
     */
    public long maskPosition;
    /**
     * Fraction of currentProgress used to derive maskPosition. It is applied only when it is
     * greater than zero.
     */
    public double progressRatio;
    public DownloadComponent downloadComponent;
    /**
     * Set from the duration argument of setProgress, then multiplied by progressRatio in
     * checkMaskTrigger.
     */
    public long currentProgress;
    /**
     * Latches once the mask is shown, so checkMaskTrigger returns true without pausing again.
     * hideMask clears it.
     */
    public boolean maskShown;
    /**
     * Copied into a MaskView by showMask before its UI data is refreshed.
     */
    public boolean adBtnShow;
    public ToastUtil toastUtil;

    @Override
    public final void attach(@NonNull ControlWrapper controlWrapper) {
        if (PatchProxy.proxy(new Object[]{controlWrapper}, this, changeQuickRedirect, false, 34169, new Class[]{ControlWrapper.class}, Void.TYPE).isSupported || controlWrapper == null) {
            return;
        }
        player = controlWrapper;
        if (maskViewComponent != null) {
            maskViewComponent.attach(controlWrapper);
        }
    }

    @Nullable
    @Override
    public final View getView() {
        // Creates a fresh mask component on every call, so the previous component stops receiving
        // forwarded events.
        return getMaskView(activity, videoBean);
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0), anim}, this, changeQuickRedirect, false, 34171, new Class[]{Boolean.TYPE, Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        if (maskViewComponent != null) {
            maskViewComponent.onVisibilityChanged(isVisible, anim);
        }
    }

    @Override
    public final void setProgress(int duration, int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(duration), new Integer(position)}, this, changeQuickRedirect, false, 34174, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The duration argument becomes the base for the mask position. checkMaskTrigger runs
        // before the mask component receives the tick, and only when a component exists.
        currentProgress = duration;
        if (maskViewComponent != null) {
            checkMaskTrigger(position);
            maskViewComponent.setProgress(duration, position);
        }
    }

    @Override
    public final void onPlayStateChanged(PlayerState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 34172, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (maskViewComponent != null) {
            maskViewComponent.onPlayStateChanged(state);
        }
    }

    @Override
    public final void onPlayerStateChanged(PlayerState playerState) {
        if (PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 34173, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (maskViewComponent != null) {
            maskViewComponent.onPlayerStateChanged(playerState);
        }
    }

    @Override
    public final void onLockStateChanged(boolean state) {
        if (PatchProxy.proxy(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34177, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (maskViewComponent != null) {
            maskViewComponent.onLockStateChanged(state);
        }
    }

    /**
     * Pauses playback and shows the mask once the position reaches the mask position.
     * Returns true while the mask is shown.
     */
    public final boolean checkMaskTrigger(int player_position) {
        long duration;
        double lastProgress = progressRatio;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(player_position)}, this, changeQuickRedirect, false, 34175, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (maskShown) {
            return true;
        }
        if (playState == 0) {
            // Example: currentProgress 60000 and ratio 0.5 give 30000. If the player reports a
            // duration of 20000, the position is capped at 20000. When either value is zero or
            // below, maskPosition keeps its previous value.
            if (lastProgress > 0.0d && currentProgress > 0) {
                ControlWrapper controlWrapper = player;
                // The duration comes from a patch of ControlWrapper.getDuration when one is
                // supported, and otherwise from the wrapper itself.
                PatchProxyResult durationResult = PatchProxy.proxy(new Object[0], controlWrapper, ControlWrapper.changeQuickRedirect, false, 33368, new Class[0], Long.TYPE);
                if (durationResult.isSupported) {
                    duration = ((Long) durationResult.result).longValue();
                } else {
                    duration = controlWrapper.getDuration();
                }
                long playerDuration = duration;
                double d = currentProgress * lastProgress;
                if (d > playerDuration) {
                    maskPosition = playerDuration;
                } else {
                    // The int cast truncates the product, so 12345.9 becomes 12345.
                    maskPosition = (int) d;
                }
            }
            // A non-positive position shows the mask immediately, whatever player_position is.
            if (maskPosition <= 0) {
                player.pause();
                showMask();
                return true;
            }
            if (player_position >= maskPosition) {
                player.pause();
                showMask();
                return true;
            }
        } else {
            // Resetting the position means the next check with playState 0 either recomputes it
            // from the ratio or, without a ratio, shows the mask at once.
            maskPosition = 0L;
            hideMask();
        }
        return false;
    }

    /**
     * Expects getView to have built maskViewComponent. If that component has no view, no flags
     * change. Otherwise it shows and raises the view, resizes it if it is layout aware, and sets
     * the local, player and activity-wide shown flags. The show event is reported only when a bean
     * exists.
     */
    public final void showMask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = maskViewComponent.getView();
        if (view != null) {
            ComponentVisibility.show(view);
            view.bringToFront();
            if (maskViewComponent instanceof LayoutSizeAware) {
                ((LayoutSizeAware) maskViewComponent).updateLayoutParamsBaseVideoSize();
            }
            PlayerComponent component = maskViewComponent;
            if (component instanceof MaskView) {
                MaskView maskView = (MaskView) component;
                maskView.setAdBtnShow(adBtnShow);
                maskView.updateUIData();
            }
            maskShown = true;
            player.setMaskShowState(true);
            BaseVipActivity.vipMaskShown = true;
            if (videoBean != null) {
                PlayerReporter.reportFreeTimeClick("PlayerSDK_Float_Show", videoBean);
            }
        }
    }

    public final void hideMask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the view and clears both this component's flag and the download component's flag,
        // so downloadComponent must be set before hiding. The player mask state and vipMaskShown
        // are left as they are.
        ComponentVisibility.hide(maskViewComponent.getView());
        downloadComponent.maskShowing = false;
        maskShown = false;
    }

    public final void closeActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A feedback controller takes over completely. The host activity is finished only when no
        // controller is set and the activity is not already finishing.
        FeedbackPromptController handler = maskCallback;
        if (handler != null) {
            handler.checkShowFeedback();
            return;
        }
        Activity hostActivity = TimeUtils.findActivity(activity);
        if (hostActivity != null && !hostActivity.isFinishing()) {
            hostActivity.finish();
        }
    }

    public final void onFloatClick() {
        MultipleVideoBean bean;
        String from = "";
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bean = videoBean;
        // A null bean stops the click before anything is reported or any flag is set.
        if (PatchProxy.proxy(new Object[]{""}, this, changeQuickRedirect, false, 34182, new Class[]{String.class}, Void.TYPE).isSupported || bean == null) {
            return;
        }
        IPlayerUIRouter router = (IPlayerUIRouter) androidx.collection.a_2.h(IPlayerUIRouter.class);
        if (router == null) {
            return;
        }
        // trackFrom is the empty literal, so the reported event name is always
        // PlayerSDK_Float_Click.
        String trackFrom = "";
        if (!TextUtils.isEmpty(trackFrom)) {
            from = trackFrom;
        } else {
            from = "PlayerSDK_Float_Click";
        }
        PlayerReporter.reportFreeTime(from, bean, maskPosition + "");
        // Logged-in users, and beans whose free type is neither 25 nor 14, go to the VIP page; the
        // rest only bind the activity through the router. In both cases the download and
        // activity-wide mask flags are then set to true.
        if (router.isLogin()) {
            openVipPage(router);
        } else if (bean.getFreeType() != 25 && bean.getFreeType() != 14) {
            openVipPage(router);
        } else {
            router.bindActivity(activity);
        }
        downloadComponent.maskShowing = true;
        BaseVipActivity.vipMaskShown = true;
    }

    public final void openVipPage(IPlayerUIRouter router) {
        if (PatchProxy.proxy(new Object[]{router}, this, changeQuickRedirect, false, 34183, new Class[]{IPlayerUIRouter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: an empty VIP URL gives the default URL plus ?from=F&tid=T&videoId=V. A URL that
        // already contains ? gets &tid=T&videoId=V appended, and any other URL gets
        // ?tid=T&videoId=V.
        String vipUrl = videoBean.getVipUrl();
        if (TextUtils.isEmpty(vipUrl)) {
            router.jumpToUrl(activity, router.getDefaultVipUrl() + "?from=" + videoBean.getFrom() + "&tid=" + videoBean.getTid()
                    + "&videoId=" + videoBean.getVideoId());
            return;
        }
        StringBuilder builder = new StringBuilder(vipUrl);
        if (vipUrl.contains("?")) {
            builder.append("&tid=");
            builder.append(videoBean.getTid());
            builder.append("&videoId=");
            builder.append(videoBean.getVideoId());
        } else {
            builder.append("?tid=");
            builder.append(videoBean.getTid());
            builder.append("&videoId=");
            builder.append(videoBean.getVideoId());
        }
        router.jumpToUrl(activity, builder.toString());
    }

    /**
     * Returns the normal VIP mask when getYinliuURL is empty and the web-view variant otherwise; a
     * null bean yields null. The normal view is built with the activity field, while the web-view
     * variant uses the argument.
     */
    public final PlayerComponent createVipMaskView(VideoPlayerActivity activity, MultipleVideoBean multipleVideoBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, multipleVideoBean}, this, changeQuickRedirect, false, 34179, new Class[]{Context.class, MultipleVideoBean.class}, PlayerComponent.class);
        if (result.isSupported) {
            return (PlayerComponent) result.result;
        }
        if (multipleVideoBean == null) {
            return null;
        }
        if (TextUtils.isEmpty(multipleVideoBean.getYinliuURL())) {
            return new MaskVipNormalView(this.activity);
        }
        return new MaskSVipWebViewYinLiuView(activity);
    }

    private View getMaskView(VideoPlayerActivity activity, MultipleVideoBean multipleVideoBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34170, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        PatchProxyResult viewResult = PatchProxy.proxy(new Object[]{activity, multipleVideoBean}, this, changeQuickRedirect, false, 34178, new Class[]{Context.class, MultipleVideoBean.class}, PlayerComponent.class);
        PlayerComponent returnView = null;
        if (viewResult.isSupported) {
            returnView = (PlayerComponent) viewResult.result;
        } else if (multipleVideoBean == null) {
            returnView = null;
        } else {
            // Member type 1 selects the SVIP views, again split on whether getYinliuURL is empty.
            // Type 0 and every other value fall back to createVipMaskView.
            int memberType = multipleVideoBean.getMemberType();
            if (memberType == 0) {
                returnView = createVipMaskView(activity, multipleVideoBean);
            } else if (memberType != 1) {
                returnView = createVipMaskView(activity, multipleVideoBean);
            } else {
                PatchProxyResult svipResult = PatchProxy.proxy(new Object[]{activity, multipleVideoBean}, this, changeQuickRedirect, false, 34180, new Class[]{Context.class, MultipleVideoBean.class}, PlayerComponent.class);
                if (svipResult.isSupported) {
                    returnView = (PlayerComponent) svipResult.result;
                } else if (StringUtils.isEmpty(multipleVideoBean.getYinliuURL())) {
                    returnView = new MaskSVipNormalView(activity);
                } else {
                    returnView = new MaskSVipWebViewYinLiuView(activity);
                }
            }
            // Only a MaskView receives this component as its proxy and the bean. Other component
            // types are used without either.
            if (returnView instanceof MaskView) {
                MaskView maskView = (MaskView) returnView;
                maskView.setMaskViewProxy(this);
                maskView.setMultipleVideoBean(multipleVideoBean);
            }
        }
        // The field is overwritten even with null, which turns off forwarding in the callbacks
        // until a later call builds a component.
        this.maskViewComponent = returnView;
        if (returnView != null) {
            return returnView.getView();
        }
        return null;
    }
}
