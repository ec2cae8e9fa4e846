/*
 * Turns a network failure of the material check into an ordinary result. It writes a fixed
 * net-error reason onto the model it was built with and hands that same model to the stored
 * callback, so the caller learns of the failure through its normal result path.
 */
package com.homework.alrato.strategy;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.homework.alrato.model.CheckMaterialModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import adcore.CheckCallback;

/**
 * 素材校验失败回调
 */
public final class CheckMaterialErrorListener extends NetRequest.ErrorListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final CheckMaterialModel model;
    public final CheckCallback callback;

    public CheckMaterialErrorListener(CheckMaterialModel model, CheckCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(final NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 3969, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set before the callback runs, so the callback already sees the reason.
        this.model.checkReason = "checkMaterial server is net error";

        this.callback.callback(this.model);
    }
}
