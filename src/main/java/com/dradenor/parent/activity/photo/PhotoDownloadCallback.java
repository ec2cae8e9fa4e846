/*
 * Receives the result of the download started by PhotoCacheLoadTask and updates the
 * PhotoShowActivity reached through that task. Both outcomes hide the loading indicator. An error
 * also shows a toast from a string resource, while success loads the downloaded file into the
 * activity.
 */
package com.dradenor.parent.activity.photo;

import com.android.volley.g0_2;
import com.android.volley.l_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ToastUtils;

import java.io.File;

public final class PhotoDownloadCallback extends l_2.a_2<File> {
    @Override
    public final void onError(g0_2 error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 21374, new Class[]{g0_2.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onError(error);
        this.task.activity.showLoading(false);
        PhotoShowActivity activity = this.task.activity;
        ToastUtils.showToastRes(activity, 2131821278);
    }

    @Override
    public final void onResponse(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 21373, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        this.task.activity.showLoading(false);
        // filePath is replaced before loading, so later steps that read it, such as
        // PhotoSaveRunnable writing the bitmap, target the downloaded file.
        this.task.activity.filePath = file.getAbsolutePath();
        this.task.activity.new LoadPictureTask().execute(this.task.activity.filePath);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public final PhotoCacheLoadTask task;

    public PhotoDownloadCallback(PhotoCacheLoadTask task) {
        super();
        this.task = task;
    }
}
