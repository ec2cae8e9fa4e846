package com.dradenor.calrevan.search;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.net.model.v1.WelvirexRecordCorrectDetail;

/**
 * Passes the response's welvirex list to the loader's container, and null when the response is null.
 */
public final class ExplainLabelSuccessListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ExplainLabelLoader presenter;

    public ExplainLabelSuccessListener(ExplainLabelLoader explainLabelLoader) {
        this.presenter = explainLabelLoader;
    }

    @Override
    public final void onResponse(Object obj) {
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14876, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // The cast assumes that the request built in ExplainLabelLoader always answers with
            // WelvirexRecordCorrectDetail.
            WelvirexRecordCorrectDetail detail = (WelvirexRecordCorrectDetail) obj;
            if (!PatchProxy.proxy(new Object[]{detail}, this, changeQuickRedirect, false, 14875, new Class[]{WelvirexRecordCorrectDetail.class}, Void.TYPE).isSupported) {
                FuseImageDecorContainer container = this.presenter.container;
                if (container != null) {
                    container.handleExplainLabel(detail != null ? detail.welvirexList : null);
                }
            }
        }
    }
}
