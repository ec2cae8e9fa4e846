/*
 * Packs two unrelated callbacks into one Kotlin Function1, chosen by dispatchKind and fed by the
 * receiver and payload fixed at construction. Kind 0 takes the loaded File and hands it to the
 * account's file handler for saving, together with the share info and the activity's animator
 * listener. Every other kind takes an entry number and shows an ad-free entry for a flow ad, built
 * from the global strategy config and the ad position's config. Both paths return Unit, or the
 * patch's result when a Robust hot-fix takes the call.
 */
package com.dradenor.calrevan.share;

import android.app.Activity;

import com.homework.fastad.model.AdPos;
import com.homework.fastad.model.AdStrategyModel;
import com.homework.fastad.strategy.AlraToStrategyConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.utils.ToastUtils;
import com.dradenor.parent.base.ParentWebViewDelegate;

import app.adcontainer.FlowAdPresenter;
import app.reward.AdFreeController;
import app.search.ui.CalreVanHelper;
import app.search.ui.ShareFileHandler;
import ad.flow.AdContext;
import ad.flow.AdContext2;
import ad.flow.FlowAdView;

import java.io.File;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ShareDispatchFunction implements Function1 {
    /**
     * Only 0 is checked, and any other value, negative values included, takes the ad branch.
     * Receiver and payload must therefore match the branch, or the casts throw ClassCastException.
     */
    public final int dispatchKind;
    public final Object receiver;
    public final Object payload;

    public ShareDispatchFunction(int dispatchKind, Object receiver, Object payload) {
        this.dispatchKind = dispatchKind;
        this.receiver = receiver;
        this.payload = payload;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        PatchProxyResult proxy;
        int kind = this.dispatchKind;
        Object payload = this.payload;
        Object receiver = this.receiver;
        // 0: share the loaded file; otherwise: show the ad-free entry for a flow ad
        switch (kind) {
            case 0:
                DayFirstAutoShareActivity dayFirstAutoShareActivity = (DayFirstAutoShareActivity) receiver;
                ShareFile shareInfo = (ShareFile) payload;
                File file = (File) arg;
                Object[] args = {dayFirstAutoShareActivity, shareInfo, file};
                ChangeQuickRedirect redirect = DayFirstAutoShareActivity.changeQuickRedirect;
                Class[] paramTypes = new Class[3];
                paramTypes[0] = DayFirstAutoShareActivity.class;
                paramTypes[1] = ShareFile.class;
                paramTypes[2] = File.class;
                proxy = PatchProxy.proxy(args, null, redirect, true, 15921, paramTypes, Unit.class);
                if (proxy.isSupported) {
                    return (Unit) proxy.result;
                }
                // A null file means loading failed, and only a toast is shown. With a file, saving
                // silently does nothing unless both the global account delegate and its session
                // provider exist.
                if (file != null) {
                    ParentWebViewDelegate parentWebViewDelegate = CalreVanHelper.account;
                    if (parentWebViewDelegate != null) {
                        ShareFileHandler createSessionProvider = parentWebViewDelegate.createSessionProvider();
                        if (createSessionProvider != null) {
                            createSessionProvider.saveFile(dayFirstAutoShareActivity, shareInfo, file, dayFirstAutoShareActivity.animatorListener);
                        }
                    }
                } else {
                    ToastUtils.showToast("加载失败");
                }
                return Unit.INSTANCE;
            default:
                FlowAdPresenter flowAdPresenter = (FlowAdPresenter) receiver;
                AdContext2 this_toFuseAd = (AdContext2) payload;
                // Unboxing here means a null argument throws NullPointerException.
                int intValue = ((Integer) arg).intValue();
                Object[] adArgs = {flowAdPresenter, this_toFuseAd, new Integer(intValue)};
                ChangeQuickRedirect solvoTia = FlowAdPresenter.changeQuickRedirect;
                Class[] adParamTypes = new Class[3];
                adParamTypes[0] = FlowAdPresenter.class;
                adParamTypes[1] = AdContext2.class;
                adParamTypes[2] = Integer.TYPE;
                proxy = PatchProxy.proxy(adArgs, null, solvoTia, true, 3403, adParamTypes, Unit.class);
                if (proxy.isSupported) {
                    return (Unit) proxy.result;
                }
                AdFreeController adFreeController = AdFreeController.INSTANCE;
                AdPos adPos = flowAdPresenter.adPos;
                Activity activity = flowAdPresenter.getActivity();
                // The controller's entry method runs inline here unless a patch on
                // AdFreeController takes it over. Either way, the function still returns Unit.
                if (!PatchProxy.proxy(new Object[]{new Integer(intValue), adPos, activity, this_toFuseAd}, adFreeController, AdFreeController.changeQuickRedirect, false, 3744, new Class[]{Integer.TYPE, AdPos.class, Activity.class, Object.class}, Void.TYPE).isSupported) {
                    FlowAdView flowAdView = this_toFuseAd instanceof FlowAdView ? (FlowAdView) this_toFuseAd : null;
                    // Only a FlowAdView payload supplies a flow controller. Any other AdContext2
                    // passes null onward.
                    AdContext flowController = flowAdView != null ? flowAdView.getFlowController() : null;
                    // Entries 1, 2 and 3 map to flowAdEntrance1 through flowAdEntrance3. Any other
                    // number gives an empty key.
                    String slotKey = intValue != 1 ? intValue != 2 ? intValue != 3 ? "" : "flowAdEntrance3" : "flowAdEntrance2" : "flowAdEntrance1";
                    AdStrategyModel strategyModel = AlraToStrategyConfig.Companion.getInstance().getStrategyModel();
                    AdStrategyModel.AdFreeCopy adFreeCopy = strategyModel != null ? strategyModel.adFreeCopy : null;
                    AdPos.AdFreeConfig adFreeConfig = adPos != null ? adPos.adFreeConfig : null;
                    // This stays empty when the strategy model, its ad-free copy, its slot map or
                    // the key's entry is missing. For entry 2 with a map holding flowAdEntrance2
                    // mapped to 5, it becomes the string 5.
                    String slotConfigValue = "";
                    if (adFreeCopy != null) {
                        Map<String, Integer> adFreeSlotConfig = adFreeCopy.adFreeSlotConfig;
                        Integer slotValue = adFreeSlotConfig != null ? adFreeSlotConfig.get(slotKey) : null;
                        if (slotValue != null) {
                            slotConfigValue = String.valueOf(slotValue.intValue());
                        }
                    }
                    // This is zero when the ad position or its ad-free config is absent.
                    int buttonDuration = adFreeConfig != null ? adFreeConfig.adFreeButtonDuration : 0;
                    adFreeController.showAdFreeEntry(intValue, slotConfigValue, buttonDuration, adPos, activity, flowController);
                }
                return Unit.INSTANCE;
        }
    }
}
