/*
 * Success side of BitmapUtil.uploadPhoto. onResponse casts the parsed response to ImageUpload, and
 * handleResponse passes the callback a new ImageUpload holding only pid, width and height from it.
 * Any other fields stay at their defaults on the object the callback receives.
 */
package com.dradenor.parent.utils.photo;

import callback.ResultCallback;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.ImageUpload;

public final class UploadSuccessListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ResultCallback<ImageUpload> callback;

    public UploadSuccessListener(ResultCallback<ImageUpload> resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onResponse(Object response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 30553, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // A response that is not an ImageUpload fails this cast with a ClassCastException.
            handleResponse((ImageUpload) response);
        }
    }

    private void handleResponse(ImageUpload imageUpload) {
        if (!PatchProxy.proxy(new Object[]{imageUpload}, this, changeQuickRedirect, false, 30552, new Class[]{ImageUpload.class}, Void.TYPE).isSupported) {
            ImageUpload copy = new ImageUpload();
            copy.pid = imageUpload.pid;
            copy.width = imageUpload.width;
            copy.height = imageUpload.height;
            this.callback.callback(copy);
        }
    }
}
