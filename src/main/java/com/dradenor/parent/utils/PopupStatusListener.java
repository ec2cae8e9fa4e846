/*
 * Handles a PlutoAppPopstatus response. It logs needPopup, stores the response's tips in
 * OverseasUtils.forbiddenUrl, and sets OverseasUtils.ipStatus to 1 when needPopup is 1 or to 2
 * otherwise. It then hands the current activity to OverseasUtils.showForbiddenDialog.
 */
package com.dradenor.parent.utils;

import android.app.Activity;

import com.baidu.homework.common.net.NetRequest.ResponseListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.common.net.model.v1.PlutoAppPopstatus;

public final class PopupStatusListener extends ResponseListener<PlutoAppPopstatus> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onResponse(PlutoAppPopstatus response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 30167,new Class[]{PlutoAppPopstatus.class}, Void.TYPE).isSupported) {
            return;
        }
        OverseasUtils.logger.debug("onResponse: response.needPopup=" + (response != null ? response.needPopup : null));
        // A null response clears forbiddenUrl to null instead of keeping an earlier value.
        OverseasUtils.forbiddenUrl = response != null ? response.tips : null;
        // A null response, or any needPopup other than 1, yields 2.
        OverseasUtils.ipStatus = response != null && response.needPopup == 1 ? 1 : 2;
        Activity activity = AppInitializer2.getCurrentActivity();
        OverseasUtils overseasUtils = OverseasUtils.instance;
        // Repeats the patch check of a static OverseasUtils entry point before calling
        // showForbiddenDialog directly. When a patch handles that entry point, the direct call is
        // skipped.
        if (!PatchProxy.proxy(new Object[]{overseasUtils, activity}, null, OverseasUtils.changeQuickRedirect, true, 30166, new Class[]{OverseasUtils.class, Activity.class}, Void.TYPE).isSupported) {
            overseasUtils.showForbiddenDialog(activity);
        }
    }
}
