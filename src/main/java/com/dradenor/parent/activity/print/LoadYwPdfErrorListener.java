/*
 * Error listener for an FePrinterPdfHelper PDF load. On failure it hides that helper's loading
 * indicator and shows a toast saying loading failed and asking the user to retry.
 */
package com.dradenor.parent.activity.print;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.dradenor.parent.utils.ToastUtil;

public final class LoadYwPdfErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final FePrinterPdfHelper helper;

    public LoadYwPdfErrorListener(FePrinterPdfHelper fePrinterPdfHelper) {
        this.helper = fePrinterPdfHelper;
    }

    @Override
    public final void onErrorResponse(NetError netError) {
        if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 23829, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            // The indicator is hidden before the toast, so it does not stay on screen after the
            // failure.
            FePrinterPdfHelper.getLoadingHelper(this.helper).hideLoading();
            ToastUtil.showToast("加载失败,请重试");
        }
    }
}
