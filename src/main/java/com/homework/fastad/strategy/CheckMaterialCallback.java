/*
 * Forwards the result of a material check request to a CheckCallback. onResponse casts the
 * response to CheckMaterialModel and passes it on. When the response is null, it passes the
 * request model instead, with a reason set.
 */
package com.homework.fastad.strategy;

import adcore.CheckCallback;
import com.baidu.homework.common.net.NetRequest;
import com.homework.fastad.model.CheckMaterialModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckMaterialCallback extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CheckMaterialModel checkModel;
    public final CheckCallback callback;

    public CheckMaterialCallback(CheckMaterialModel checkModel, CheckCallback callback) {
        this.checkModel = checkModel;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        // When either PatchProxy check reports support, the method returns at once and the
        // callback is never invoked.
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3968, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        CheckMaterialModel checkMaterialModel = (CheckMaterialModel) response;
        if (PatchProxy.proxy(new Object[]{checkMaterialModel}, this, changeQuickRedirect, false, 3967, new Class[]{CheckMaterialModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing response falls back to the request model with a reason.
        if (checkMaterialModel == null) {
            // The stored request model is modified in place, so checkModel keeps this reason
            // afterwards.
            checkMaterialModel = this.checkModel;
            checkMaterialModel.checkReason = "checkMaterial response is null";
        }
        this.callback.callback(checkMaterialModel);
    }
}
