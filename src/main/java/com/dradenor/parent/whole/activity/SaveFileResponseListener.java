/*
 * Handles a finished picture download for PictureCacheTask: it clears loading, points
 * PhotoShowActivity.imagePath at the downloaded file and loads that file with LoadImageTask.
 */
package com.dradenor.parent.whole.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.common.net.NetRequest;

import java.io.File;

public final class SaveFileResponseListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PictureCacheTask task;

    public SaveFileResponseListener(PictureCacheTask pictureCacheTask) {
        this.task = pictureCacheTask;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ResponseListener
    public void onResponse(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 31005, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = (File) obj;
        // A second proxy check runs on the cast File; both checks must be unsupported for the body
        // to run.
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 31004, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        PhotoShowActivity photoShowActivity = this.task.activity;
        photoShowActivity.setLoading(false);
        // Because imagePath is replaced, a later SaveAndFinishRunnable writes to the downloaded
        // file's path rather than the original one.
        photoShowActivity.imagePath = file.getAbsolutePath();
        photoShowActivity.new LoadImageTask().execute(photoShowActivity.imagePath);
    }
}
