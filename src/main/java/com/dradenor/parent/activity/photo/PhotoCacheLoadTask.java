/*
 * Finds a picture for PhotoShowActivity off the main thread, trying the cache first and the
 * network second. doInBackground looks up a cached file for the key passed to execute and returns
 * its absolute path, or null when no such file exists. onPostExecute then either starts the
 * activity's LoadPictureTask on that path, or shows loading and downloads from the activity's
 * filePath. The download result goes to PhotoDownloadCallback, which reaches the activity through
 * this task.
 */
package com.dradenor.parent.activity.photo;

import android.os.AsyncTask;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public final class PhotoCacheLoadTask extends AsyncTask<String, Void, String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PhotoShowActivity activity;

    public PhotoCacheLoadTask(PhotoShowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final String doInBackground(String[] strArr) {
        // Two Robust hooks run here, one for the Object[] signature and one for String[], and
        // either can supply the result in place of the cache lookup.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{strArr}, this, changeQuickRedirect, false, 21372, new Class[]{Object[].class}, Object.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        PatchProxyResult typedResult = PatchProxy.proxy(new Object[]{strArr}, this, changeQuickRedirect, false, 21369, new Class[]{String[].class}, String.class);
        if (typedResult.isSupported) {
            return (String) typedResult.result;
        }
        // execute must be given at least one argument, because with none strArr[0] throws.
        File cacheFile = NetRequest.getCachedFile(strArr[0], "cache_big_picture_path.jpg");
        return (cacheFile == null || !cacheFile.exists()) ? null : cacheFile.getAbsolutePath();
    }

    @Override
    public final void onPostExecute(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 21371, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 21370, new Class[]{String.class}, Void.TYPE).isSupported) {
            PhotoShowActivity activity = this.activity;
            if (str != null) {
                activity.new LoadPictureTask().execute(str);
            } else {
                activity.showLoading(true);
                NetRequest.getInstance().download("", activity.filePath, new PhotoDownloadCallback(this));
            }
        }
    }
}
