/*
 * Receives the result of a mask ad pull, closes the waiting dialog held by the shared
 * MaskComponent, and shows a retry toast when the pull failed.
 */
package com.dradenor.sdk.player.ui.component.mask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import callback.ResultCallback;

import app.dialog.ToastUtil;

public final class AdPullCallback implements ResultCallback{
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MaskComponent maskViewProxy;

    public AdPullCallback(MaskComponent maskViewProxy) {
        this.maskViewProxy = maskViewProxy;
    }

    @Override
    public final void callback(Object var){
        // When a Robust patch handles this call, the patch's result stands and the body below is
        // skipped.
        if(PatchProxy.proxy(new Object[]{var}, this, changeQuickRedirect, false, 34189, new Class[]{Object.class}, Void.TYPE).isSupported){
            return;
        }

        // The result must be a Boolean, where false means the ad pull failed.
        runActionWithResult((Boolean) var);
    }

    private void runActionWithResult(Boolean b) {
        if(PatchProxy.proxy(new Object[]{b}, this, changeQuickRedirect, false, 34188, new Class[]{Boolean.class}, Void.TYPE).isSupported){
            return;
        }
        // MaskVipNormalView.onClick creates this toastUtil and shows its dialog before handing
        // this callback to the router, so the same dialog is closed here.
        maskViewProxy.toastUtil.dismissWaitingDialog();
        // 广告拉取失败
        if(!b){
            ToastUtil.showToast("广告拉取失败，请重试");
        }
    }
}
