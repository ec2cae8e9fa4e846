/*
 * Receives a successful image-upload response and passes it unchanged to ImageUploadCallback,
 * which decides from its pid between failure and submitting the comment.
 */
package com.dradenor.parent.activity.web;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.ImageUpload;

public final class ImageUploadResponseListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ImageUploadCallback callback;

    public ImageUploadResponseListener(ImageUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object resultObj) {
        if (PatchProxy.proxy(new Object[]{resultObj}, this, changeQuickRedirect, false, 26399, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The cast requires the request to parse into ImageUpload; any other type throws
        // ClassCastException here.
        ImageUpload upload = (ImageUpload) resultObj;
        if (PatchProxy.proxy(new Object[]{upload}, this, changeQuickRedirect, false, 26398, new Class[]{ImageUpload.class}, void.class).isSupported) {
            return;
        }
        // A null response is passed on as well and then counts as a failed upload.
        this.callback.callback(upload);
    }
}
