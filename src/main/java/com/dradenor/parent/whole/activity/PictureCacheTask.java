/*
 * Looks for a cached copy of a picture off the main thread, then loads it into PhotoShowActivity.
 * doInBackground returns the cached file's path or null. onPostExecute then either starts a
 * LoadImageTask on that path, or turns on loading and downloads activity.imagePath, with
 * SaveFileResponseListener and SaveErrorListener handling the outcome.
 */
package com.dradenor.parent.whole.activity;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.baidu.homework.common.net.NetRequest;

import java.io.File;

public final class PictureCacheTask extends AsyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PhotoShowActivity activity;

    public PictureCacheTask(PhotoShowActivity photoShowActivity) {
        this.activity = photoShowActivity;
    }

    public Object doInBackground(Object[] params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 31003, new Class[]{Object[].class}, Object.class);
        // Untyped entry point that casts the parameters to String[] and delegates to the typed
        // overload.
        return proxy.isSupported ? proxy.result : doInBackground((String[]) params);
    }

    public void onPostExecute(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 31002, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        String path = (String) result;
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 31001, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PhotoShowActivity photoShowActivity = this.activity;
        if (path != null) {
            // A cache hit skips the network entirely.
            photoShowActivity.new LoadImageTask().execute(path);
        } else {
            photoShowActivity.setLoading(true);
            // The download uses the activity's imagePath, not the path that was checked against
            // the cache.
            NetRequest.download(photoShowActivity, photoShowActivity.imagePath, new SaveFileResponseListener(this), new SaveErrorListener(this));
        }
    }

    public String doInBackground(String[] paths) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paths}, this, changeQuickRedirect, false, 31000, new Class[]{String[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only paths[0] is used, so the task needs at least one path; an empty array throws here.
        File file = NetRequest.getCacheFile(paths[0], "cache_big_picture_path.jpg");
        if (file == null || !file.exists()) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
