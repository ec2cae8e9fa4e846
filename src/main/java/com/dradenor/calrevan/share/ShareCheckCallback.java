/*
 * Handles the share content check result for ShareNewActivity. A missing response or an audit code
 * other than 1 shows a refusal toast, fires the activity's cancel listener and closes the
 * activity. A pass fades the whole-page view in and fires the same listener. Either stage is
 * skipped when a Robust hot-fix patch handles it.
 */
package com.dradenor.calrevan.share;

import android.animation.ObjectAnimator;
import android.view.View;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.net.model.v1.WelvirexShareCheckv2;
import com.dradenor.calrevan.utils.ToastUtils;

import dialog.CancelClickListener;

public final class ShareCheckCallback extends NetRequest.ResponseListener<WelvirexShareCheckv2> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShareNewActivity activity;

    public ShareCheckCallback(ShareNewActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ResponseListener
    public final void onResponse(WelvirexShareCheckv2 welvirexShareCheckv2) {
        Object[] args = {welvirexShareCheckv2};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = {Object.class};
        Class voidType = Void.TYPE;
        // When a patch covers the whole callback it takes over, and nothing below runs.
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 15976, paramTypes, voidType);
        if (proxy.isSupported) {
            return;
        }
        ShareNewActivity activity = this.activity;
        Object[] checkArgs = {welvirexShareCheckv2};
        ChangeQuickRedirect checkRedirect = changeQuickRedirect;
        Class[] checkParamTypes = new Class[1];
        checkParamTypes[0] = WelvirexShareCheckv2.class;
        // This is a second patch point, for the check step with the typed response. If it is
        // patched, neither the failure nor the success handling happens here.
        PatchProxyResult checkProxy = PatchProxy.proxy(checkArgs, this, checkRedirect, false, 15975, checkParamTypes, voidType);
        if (checkProxy.isSupported) {
            return;
        }
        boolean passed = true;
        // Only an audit code of exactly 1 passes. A null response counts as a failure, so a
        // missing body never opens the page.
        if (welvirexShareCheckv2 == null || welvirexShareCheckv2.auditCode != 1) {
            passed = false;
        }
        if (!passed) {
            ToastUtils.showToast("内容包含敏感信息，不可分享");
            CancelClickListener intentFactory = activity.intentFactory();
            if (intentFactory != null) {
                intentFactory.onCancelClick();
            }
            activity.finish();
            return;
        }
        // Alpha is set to 0 before the view is made visible, so the view does not show at full
        // opacity before the 300 ms fade from 0 to 1 starts.
        ShareNewActivity.getWholePageViewOf(activity).setAlpha(0.0f);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(ShareNewActivity.getWholePageViewOf(activity), "alpha", 0.0f, 1.0f);
        ofFloat.setDuration(300L);
        ShareNewActivity.getWholePageViewOf(activity).setVisibility(View.VISIBLE);
        ofFloat.start();
        // This also runs on success, after the fade starts, so both paths call the listener when
        // one is present.
        CancelClickListener intentFactory2 = activity.intentFactory();
        if (intentFactory2 != null) {
            intentFactory2.onCancelClick();
        }
    }
}
