/*
 * Error listener for a PictureDownloadTask's network request; after the Robust patch check it only
 * reads the task's callback and does nothing with the error itself.
 */
package com.dradenor.parent.activity.photo;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PhotoErrorResponseListener extends NetRequest.ErrorListener {
    @Override
    public final void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 21353, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // fails fast when no callback is set
        this.params.callback.getClass();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the task whose callback field is read on error, so it must be non-null by the time
     * an error arrives.
     */
    public final PictureDownloadTask params;

    public PhotoErrorResponseListener(PictureDownloadTask params) {
        super();
        this.params = params;
    }

}
