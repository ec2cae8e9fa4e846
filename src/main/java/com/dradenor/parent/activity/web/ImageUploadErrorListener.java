/*
 * Turns any network error from the image upload into a null result for ImageUploadCallback, so
 * errors take the same failure path as an empty upload.
 */
package com.dradenor.parent.activity.web;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImageUploadErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ImageUploadCallback callback;

    public ImageUploadErrorListener(ImageUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 26400, new Class[]{NetError.class}, void.class).isSupported) {
            return;
        }
        // A null upload makes the callback dismiss the waiting dialog and show the failure toast.
        this.callback.callback(null);
    }
}
