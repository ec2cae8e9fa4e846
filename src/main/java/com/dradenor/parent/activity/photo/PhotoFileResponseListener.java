/*
 * Handles a successful file download for a PictureDownloadTask. It stores the file's path on the
 * task, then starts a BitmapLoadTask with the task's callback, passing it the stored path and the
 * task's index.
 */
package com.dradenor.parent.activity.photo;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public final class PhotoFileResponseListener extends NetRequest.ResponseListener<File> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PictureDownloadTask params;

    public PhotoFileResponseListener(PictureDownloadTask params) {
        super();
        this.params = params;
    }

    @Override
    public final void onResponse(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 21352, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        PictureDownloadTask task = this.params;
        String filePath;
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 21351, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        filePath = null;
        if (file != null) {
            filePath = file.getAbsolutePath();
        }
        // String.valueOf turns a null path into the text "null", so a null file still sets a
        // non-null path and still starts the load with that text.
        task.setFilePath(String.valueOf(filePath));
        new BitmapLoadTask(task.callback).execute(task.getFilePath(), task.index);
    }
}
