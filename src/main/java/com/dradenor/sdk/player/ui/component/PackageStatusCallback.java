/*
 * Applies a package-status response to DownloadComponent. It closes the loading indicator, sets
 * the mask's ad-button flag, and unlocks the video when the status shows a purchase or shows that
 * an ad is no longer required. lastShowAd keeps the previous isShowAd value, so each response is
 * compared with the one before it.
 */
package com.dradenor.sdk.player.ui.component;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.ui.BaseVipActivity;
import com.dradenor.sdk.player.ui.component.mask.MaskComponent;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.net.model.v1.Vipsearch_search_packagestatus;
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter;

import app.dialog.ToastUtil;
import app.player.util.PlayerReporter;

public final class PackageStatusCallback extends NetRequest.ResponseListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final DownloadComponent downloadComponent;

    public PackageStatusCallback(DownloadComponent downloadComponent) {
        this.downloadComponent = downloadComponent;
    }

    @Override
    public final void onResponse(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 33874, new Class[]{Object.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The response must be a Vipsearch_search_packagestatus, or the cast throws
        // ClassCastException; the second proxy check guards the typed handler, as the first guards
        // the listener entry.
        Vipsearch_search_packagestatus rsp = (Vipsearch_search_packagestatus) result;
        if (PatchProxy.proxy(new Object[]{rsp}, this, changeQuickRedirect, false, 33873, new Class[]{Vipsearch_search_packagestatus.class},
                Void.TYPE).isSupported) {
            return;
        }
        DownloadComponent component = downloadComponent;
        MultipleVideoBean videoBean = component.videoBean;
        component.toastUtil.dismissLoading();
        int isShowAd = rsp.isShowAd;
        MaskComponent maskComponent = component.maskComponent;
        if (maskComponent != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isShowAd}, component,
                    DownloadComponent.changeQuickRedirect, false, 33860, new Class[]{Integer.TYPE}, Boolean.TYPE);
            boolean showAd;
            if (proxyResult.isSupported) {
                showAd = (Boolean) proxyResult.result;
            } else {
                androidx.collection.a_2.h(IPlayerUIRouter.class);
                showAd = false;
            }
            maskComponent.adBtnShow = showAd;
        }
        // With isBuy equal to 1, the video is unlocked and every payment flag is cleared; the
        // pay-finish event is reported only when a payment was pending.
        if (rsp.isBuy == 1) {
            if (component.payPending) {
                PlayerReporter.reportVideoInfo("ASK_VIDEO_VIPVIEW_VIP_PAYFINISH", videoBean);
            }
            DownloadComponent.unlockVideo(component);
            component.payPending = false;
            BaseVipActivity.isPaying = false;
            BaseVipActivity.needCheckPayStatus = false;
        } else {
            int lastShowAd = component.lastShowAd;
            // 之前需要看广告，现在不再需要
            if (lastShowAd == 1 && lastShowAd != isShowAd) {
                ToastUtil.show("恭喜本次可免费观看这个视频");
                DownloadComponent.unlockVideo(component);
                BaseVipActivity.isFreeTrial = false;
            }
        }
        // Updated on both branches, so the next response is always compared with this one.
        component.lastShowAd = isShowAd;
    }
}
