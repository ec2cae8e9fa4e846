/*
 * Handles the response to an activation report: when a non-null ApiActivation arrives, it sets the
 * "activate_report_success" flag in StartUpPreferences. If a Robust hot patch is registered on
 * changeQuickRedirect and handles onResponse, the method returns before that.
 */
package com.dradenor.parent.utils;

import com.baidu.homework.common.net.NetRequest.ResponseListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.StartUpPreferences;
import com.dradenor.parent.common.net.model.v1.ApiActivation;

public final class ActivationReportListener extends ResponseListener<ApiActivation> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onResponse(ApiActivation apiActivation) {
        if(PatchProxy.proxy(new Object[]{apiActivation},this,changeQuickRedirect,false,29780, new Class[]{ApiActivation.class}, Void.TYPE).isSupported){
            return;
        }
        // A null response leaves the flag untouched, so only a parsed body counts as success.
        if (apiActivation != null) {
            StartUpPreferences.instance.putBooleanTrue("activate_report_success");
        }
    }
}
