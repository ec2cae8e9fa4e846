/*
 * On a failed label request, hands the loader's container an empty label list, so to the container
 * a network error looks the same as having no labels.
 */
package com.dradenor.calrevan.search;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final class ExplainLabelErrorListener extends NetRequest.ErrorListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final ExplainLabelLoader presenter;

    public ExplainLabelErrorListener(ExplainLabelLoader explainLabelLoader) {
        this.presenter = explainLabelLoader;
    }

    @Override
    public final void onErrorResponse(NetError netError) {
        if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 14877, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            FuseImageDecorContainer container = this.presenter.container;
            // With no container, the error is dropped and nothing is shown.
            if (container != null) {
                container.handleExplainLabel(java.util.Collections.emptyList());
            }
        }
    }
}
