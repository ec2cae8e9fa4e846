/*
 * Adds a FlowExpressMultiButtonView, wired to close, feedback, no-ad and action callbacks, to a
 * flow express ad. addMultiButtonView finds or creates a tagged FrameLayout inside the ad
 * container and hands both to renderMultiButtonView inside a try that catches any Exception. The
 * render step first drops SDK template ads when the strategy's feedback config disables them. It
 * then decides whether the ad-free and VIP ad-free buttons show, wraps the callbacks as Function0
 * objects and replaces any earlier button view with a new one at the end edge.
 */
package com.homework.alrato.flow.tool;

import ads.AdActionInvoker;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.splash.AdShowCallback;

import com.homework.fastad.model.AdPos;
import com.homework.fastad.model.AdStrategyModel;
import com.homework.fastad.model.CodePos;
import com.homework.fastad.strategy.AlraToStrategyConfig;
import com.homework.fastad.util.ActivityUtils;
import com.homework.alrato.util.AdLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.share.ShareDispatchFunction;

import adconfig.DebugConfig;
import android.view.Gravity;

import dimenUtils.DensityUtils;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 信息流模板广告的扩展视图（多按钮）渲染
 */
public final class FlowExpressAdRenderer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final FlowExpressAdRenderer instance = new FlowExpressAdRenderer();

    /**
     * 查找或创建广告扩展视图容器，并添加到父布局中
     */
    public final FrameLayout getOrCreateExtendContainer(FrameLayout container) {
        // A handled PatchProxy call supplies the container and skips the tag lookup and creation.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 3641,
                new Class[]{ViewGroup.class}, FrameLayout.class);
        if (proxy.isSupported) {
            return (FrameLayout) proxy.result;
        }
        String containerTag = "alraToExtendViewContainer";
        // The tag search keeps repeated calls from stacking several extension containers; a new
        // one fills the parent's width and wraps its height.
        FrameLayout frameLayout = (FrameLayout) container.findViewWithTag(containerTag);
        if (frameLayout == null) {
            frameLayout = new FrameLayout(container.getContext());
            frameLayout.setTag(containerTag);
            container.addView(frameLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return frameLayout;
    }

    /**
     * Entry point: resolves the extension container, then renders; failures in either step stop
     * here and are not passed to the caller.
     */
    public final void addMultiButtonView(FrameLayout container, CodePos codePositionInfo, AdPos adPositionInfo,
            boolean extraFlag, AdShowCallback closeCallback, SwitchThunk feedCallback,
            ShareDispatchFunction noAdCallback, AdActionInvoker actionInvoker) {
        // The boolean is boxed as a Byte of 1 or 0 to match boolean.class in the signature array
        // that PatchProxy receives.
        Object[] objArr = {container, codePositionInfo, adPositionInfo, new Byte(extraFlag ? (byte) 1 : (byte) 0),
                closeCallback, feedCallback, noAdCallback, actionInvoker};
        Class[] clsArr = {ViewGroup.class, CodePos.class, AdPos.class, boolean.class, Function0.class,
                Function0.class, Function1.class, Function0.class};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 3640, clsArr, void.class).isSupported) {
            return;
        }
        // Any Exception is swallowed and only logged in debug builds. For example, a null
        // adPositionInfo fails when it is dereferenced during rendering, and a null container
        // fails in the lookup.
        try {
            renderMultiButtonView(container, getOrCreateExtendContainer(container), codePositionInfo, adPositionInfo,
                    extraFlag, closeCallback, feedCallback, noAdCallback, actionInvoker);
        } catch (Exception e2) {
            if (DebugConfig.isDebug) {
                AdLogger.e("\u6dfb\u52a0\u989d\u5916\u89c6\u56fe \u53d1\u751f\u5f02\u5e38:"
                        + e2.getMessage());
            }
        }
    }

    /**
     * Can return at several points without adding anything: when handled by PatchProxy, when the
     * SDK gate is off, when the extension container or context is null, or when a groupImage view
     * already exists.
     */
    public final void renderMultiButtonView(FrameLayout container, FrameLayout extendViewContainer,
            CodePos codePositionInfo, AdPos adPositionInfo, boolean extraFlag, AdShowCallback closeCallback,
            SwitchThunk feedCallback, ShareDispatchFunction noAdCallback, AdActionInvoker actionInvoker) {
        Object[] objArr = {container, extendViewContainer, codePositionInfo, adPositionInfo,
                new Byte(extraFlag ? (byte) 1 : (byte) 0), closeCallback, feedCallback, noAdCallback, actionInvoker};
        Class<Boolean> cls = boolean.class;
        Class[] clsArr = {ViewGroup.class, ViewGroup.class, CodePos.class, AdPos.class, cls, Function0.class,
                Function0.class, Function1.class, Function0.class};
        Class<Void> voidCls = void.class;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 3642, clsArr, voidCls).isSupported) {
            return;
        }
        if (DebugConfig.isDebug) {
            AdLogger.e("\u5f00\u59cb\u6dfb\u52a0 FlowExpressMultiButtonView");
        }
        // The gate applies only to SDK ads with renderType 1. For those, the strip shows only when
        // feedBackConfig.sdkEnable is 1, and a missing strategy or config counts as disabled. The
        // read happens while holding the shared config's monitor.
        if (codePositionInfo != null && ActivityUtils.isSdkAd(codePositionInfo) && codePositionInfo.renderType == 1) {
            AlraToStrategyConfig strategyConfig = AlraToStrategyConfig.getInstance();
            boolean sdkEnabled;
            synchronized (strategyConfig) {
                AdStrategyModel strategyModel = strategyConfig.getStrategyModel();
                AdStrategyModel.FeedBackConfig feedBackConfig;
                sdkEnabled = strategyModel != null && (feedBackConfig = strategyModel.feedBackConfig) != null
                        && feedBackConfig.sdkEnable == 1;
            }
            if (!sdkEnabled) {
                if (DebugConfig.isDebug) {
                    AdLogger.e("SDK\u6a21\u7248\u6e32\u67d3 FlowExpressMultiButtonView\u88abstripSDKEnable\u7ed9\u63a7\u5236\u4e86\uff0c\u4e0d\u5c55\u793a");
                }
                return;
            }
        }
        // The ad-free button flag can come from PatchProxy. Otherwise it needs a flowAdEntrance1
        // entry in adFreeSlotConfig, adFreeButtonEnabled equal to 1 and adFreeButtonDuration above
        // 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adPositionInfo}, this, changeQuickRedirect, false,
                3643, new Class[]{AdPos.class}, cls);
        boolean booleanValue;
        if (proxy.isSupported) {
            booleanValue = ((Boolean) proxy.result).booleanValue();
        } else {
            AdStrategyModel strategyModel = AlraToStrategyConfig.getInstance().getStrategyModel();
            String str;
            AdStrategyModel.AdFreeCopy adFreeCopy;
            Map<String, Integer> adFreeSlotConfig;
            Integer slotValue;
            if (strategyModel == null || (adFreeCopy = strategyModel.adFreeCopy) == null
                    || (adFreeSlotConfig = adFreeCopy.adFreeSlotConfig) == null
                    || (slotValue = adFreeSlotConfig.get("flowAdEntrance1")) == null) {
                // The slot number only has to exist, since String.valueOf never yields an empty
                // string, so even 0 passes. With slot 3, enabled 1 and duration 30 the flag is
                // true; with duration 0 it is false.
                str = "";
            } else {
                str = String.valueOf(slotValue.intValue());
            }
            AdPos.AdFreeConfig adFreeConfig = adPositionInfo.adFreeConfig;
            int duration = adFreeConfig == null ? 0 : adFreeConfig.adFreeButtonDuration;
            boolean adFreeEnabled = adFreeConfig != null && adFreeConfig.adFreeButtonEnabled == 1;
            booleanValue = str.length() > 0 && adFreeEnabled && duration > 0;
        }
        boolean showVipAdFree;
        AdPos.BehavioralConfig behavioralConfig;
        // The VIP ad-free option shows only when the ad-free button does not and enableVipAdFree
        // is 1, so the two never show together.
        if (!booleanValue && (behavioralConfig = adPositionInfo.behavioralConfig) != null
                && behavioralConfig.enableVipAdFree == 1) {
            showVipAdFree = true;
        } else {
            showVipAdFree = false;
        }
        FlowExpressMultiButtonView.Companion companion = FlowExpressMultiButtonView.Companion;
        // The callbacks are wrapped as Function0 objects for the view; code 0 here simply invokes
        // closeCallback when the close button fires.
        DispatchFunction onCloseClick = new DispatchFunction(closeCallback, 0);
        androidx.room.DispatchFunction0 onFeedClick = new androidx.room.DispatchFunction0(feedCallback, 2);
        AdShowCallback onNoAdClick = new AdShowCallback(noAdCallback, 1);
        SwitchThunk onActionClick = new SwitchThunk(actionInvoker, 0);
        companion.getClass();
        Object[] objArr3 = {adPositionInfo, container, extendViewContainer, new Byte(booleanValue ? (byte) 1 : (byte) 0),
                new Byte(showVipAdFree ? (byte) 1 : (byte) 0), new Byte(extraFlag ? (byte) 1 : (byte) 0), onCloseClick,
                onFeedClick, onNoAdClick, onActionClick};
        Class[] clsArr2 = {AdPos.class, ViewGroup.class, ViewGroup.class, cls, cls, cls, Function0.class,
                Function0.class, Function0.class, Function0.class};
        // From here on, the companion's attach step runs, and a handled PatchProxy call on
        // FlowExpressMultiButtonView can replace all of it.
        if (PatchProxy.proxy(objArr3, companion, FlowExpressMultiButtonView.changeQuickRedirect, false, 3652,
                clsArr2, voidCls).isSupported) {
            return;
        }
        if (extendViewContainer == null) {
            return;
        }
        Context context = container.getContext();
        if (context == null) {
            return;
        }
        // If the ad container already holds a view tagged groupImage, no buttons are added at all.
        ViewGroup viewGroup = (ViewGroup) container.findViewWithTag("groupImage");
        if (viewGroup != null) {
            if (DebugConfig.isDebug) {
                AdLogger.e("groupImage \u5b58\u5728");
            }
            return;
        }
        String buttonViewTag = "alraToMultiButtonView";
        // Any earlier button view is removed first, so repeated renders into the same extension
        // container keep exactly one.
        FlowExpressMultiButtonView flowExpressMultiButtonView = (FlowExpressMultiButtonView) extendViewContainer.findViewWithTag(buttonViewTag);
        if (flowExpressMultiButtonView != null) {
            extendViewContainer.removeView(flowExpressMultiButtonView);
        }
        AdPos.AdPosBaseConfig adPosBaseConfig = adPositionInfo.config;
        // Feedback is enabled only when the base config exists and its enableFeedBack is 1.
        boolean enableFeedBack = adPosBaseConfig != null && adPosBaseConfig.enableFeedBack == 1;
        AdPos.BehavioralConfig behavioralConfig2 = adPositionInfo.behavioralConfig;
        String vipText = null;
        String vipAdFreeBtnText;
        // Trimmed VIP text is used only when non-empty; null, empty or whitespace-only text falls
        // back to the built-in label.
        if (behavioralConfig2 != null && (vipAdFreeBtnText = behavioralConfig2.vipAdFreeBtnText) != null) {
            vipText = kotlin.text.StringsKt.trim((CharSequence) vipAdFreeBtnText).toString();
            if (vipText.length() <= 0) {
                vipText = null;
            }
        }
        if (vipText == null) {
            vipText = "会员免广告";
        }
        FlowExpressMultiButtonView multiButtonView = new FlowExpressMultiButtonView(context, null, 0, enableFeedBack,
                booleanValue, showVipAdFree, vipText, extraFlag, onActionClick);
        multiButtonView.setTag(buttonViewTag);
        multiButtonView.setOnCloseClick(onCloseClick);
        multiButtonView.setOnFeedClick(onFeedClick);
        multiButtonView.setOnNoAdClick(onNoAdClick);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity.END, which places the buttons at the end edge with a 6dp margin.
        layoutParams.gravity = Gravity.END;
        layoutParams.setMarginEnd(DensityUtils.dp2px(context, 6.0f));
        extendViewContainer.addView(multiButtonView, layoutParams);
    }
}
