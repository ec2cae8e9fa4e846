/*
 * Finds a local copy of a large result picture off the main thread and then hands it to
 * BitmapDecodeTask. doInBackground unpacks the argument array into fields and looks for a cached
 * file. onPostExecute either decodes that file or starts a download; ImageFileReadyCallback then
 * starts the decode and ImageLoadFailCallback reports failure. The fields filled in the background
 * step are what onPostExecute and those callbacks read later.
 */
package app.search.image;

public final class BigPictureLoadTask extends android.os.AsyncTask {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    public java.util.List<app.search.image.CorrectionResult.ExpArea> expAreas;
    public java.lang.String imagePath;
    public int imageWidth;
    public int imageHeight;
    public com.dradenor.parent.activity.photo.widget.TouchImageView imageView;
    /**
     * Not assigned in this class, so the caller sets it before execute. It is passed to
     * BitmapDecodeTask and read by ImageLoadFailCallback, and both check it for null.
     */
    public com.dradenor.parent.activity.search.widget.ResultDetailPage.BigPictureViewPool listener;

    public BigPictureLoadTask() {
    }

    private java.lang.String findCachedPath(java.lang.Object[] objArr) {
        com.meituan.robust.PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 24066, new Class[]{java.lang.Object[].class}, java.lang.String.class);
        if (proxy.isSupported) {
            return (java.lang.String) proxy.result;
        }
        // Arguments by position: 0 image source for getCachedFile and downloadFile, 1 Integer
        // index, 2 TouchImageView, 3 width, 4 height, 5 list of ExpArea. A wrong type in any slot
        // throws ClassCastException on the background thread.
        this.imagePath = (java.lang.String) objArr[0];
        int intValue = ((java.lang.Integer) objArr[1]).intValue();
        this.imageView = (com.dradenor.parent.activity.photo.widget.TouchImageView) objArr[2];
        this.imageWidth = ((java.lang.Integer) objArr[3]).intValue();
        this.imageHeight = ((java.lang.Integer) objArr[4]).intValue();
        this.expAreas = (java.util.List) objArr[5];
        // The index only names the cache file, so index 3 looks for
        // "cache_more_big_picture_path_3.jpg".
        java.io.File cacheFile = com.baidu.homework.common.net.NetRequest.getCachedFile(this.imagePath, "cache_more_big_picture_path_" + java.lang.String.valueOf(intValue) + ".jpg");
        // A null or missing file gives null, which onPathReady treats as not cached.
        if (cacheFile == null || !cacheFile.exists()) {
            return null;
        }
        return cacheFile.getAbsolutePath();
    }

    private void onPathReady(java.lang.String str) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 24067, new Class[]{java.lang.String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A cached path goes straight to decoding with the same view, size and areas that the
        // download route would use.
        if (str != null) {
            new app.search.image.BitmapDecodeTask(this.listener).execute(new java.lang.Object[]{str, this.imageView, java.lang.Integer.valueOf(this.imageWidth), java.lang.Integer.valueOf(this.imageHeight), this.expAreas});
            return;
        }
        // Not cached yet: download the picture first
        com.baidu.homework.common.net.NetRequest.downloadFile(this.imageView.getContext(), this.imagePath, new app.search.image.ImageFileReadyCallback(this), new app.search.image.ImageLoadFailCallback(this));
    }

    @Override
    public final java.lang.Object doInBackground(java.lang.Object[] objArr) {
        com.meituan.robust.PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 24069, new Class[]{java.lang.Object[].class}, java.lang.Object.class);
        // Runs on the background thread, and a hook result, if any, replaces the cache lookup.
        return proxy.isSupported ? proxy.result : findCachedPath((java.lang.Object[]) objArr);
    }

    @Override
    public final void onPostExecute(java.lang.Object obj) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 24068, new Class[]{java.lang.Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on the main thread, and the cast relies on doInBackground returning a String or
        // null.
        onPathReady((java.lang.String) obj);
    }
}
