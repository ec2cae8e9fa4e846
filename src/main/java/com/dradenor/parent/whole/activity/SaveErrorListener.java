/*
 * Handles a failed picture download for PictureCacheTask by turning off the PhotoShowActivity
 * loading state and showing the picture-save-failed string.
 */
package com.dradenor.parent.whole.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import app.launch.SearchResultDecoder;
import com.dradenor.parent.R;

public final class SaveErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PictureCacheTask task;

    public SaveErrorListener(PictureCacheTask pictureCacheTask) {
        this.task = pictureCacheTask;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public void onErrorResponse(NetError netError) {
        // The activity is read before the proxy check, but it is only used when the check is not
        // supported.
        PhotoShowActivity photoShowActivity = this.task.activity;
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 31006, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loading is cleared before the message is shown, so the busy state ends on failure.
        photoShowActivity.setLoading(false);
        SearchResultDecoder.showMessage(photoShowActivity.getString(R.string.picture_save_failed_text));
    }
}
