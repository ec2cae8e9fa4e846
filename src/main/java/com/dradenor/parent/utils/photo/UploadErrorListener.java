/*
 * Error side of BitmapUtil.uploadPhoto. On a network failure it shows the error code's errorInfo
 * text as a toast, using the stored activity as context, then passes null to the callback. That is
 * the same value uploadPhoto gives for a missing or empty file, so callers see one failure signal.
 */
package com.dradenor.parent.utils.photo;

import android.app.Activity;

import callback.ResultCallback;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.ImageUpload;
import com.dradenor.parent.utils.ToastUtils;

public final class UploadErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final ResultCallback<ImageUpload> callback;

    public UploadErrorListener(Activity activity, ResultCallback<ImageUpload> resultCallback) {
        this.activity = activity;
        this.callback = resultCallback;
    }

    @Override
    public final void onErrorResponse(NetError netError) {
        if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 30554, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            ToastUtils.showToastWithContext(netError.getErrorCode().errorInfo, this.activity);
            this.callback.callback(null);
        }
    }
}
