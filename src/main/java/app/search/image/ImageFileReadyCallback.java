/*
 * Download-success handler for BigPictureLoadTask. It points the task at the downloaded file and
 * starts a BitmapDecodeTask with the task's view, size, areas and listener, the same arguments
 * used when a cached file is found.
 */
package app.search.image;

public final class ImageFileReadyCallback extends com.baidu.homework.common.net.NetRequest.ResponseListener {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    public final app.search.image.BigPictureLoadTask task;

    public ImageFileReadyCallback(app.search.image.BigPictureLoadTask bigPictureLoadTask) {
        this.task = bigPictureLoadTask;
    }

    @Override
    public final void onResponse(java.lang.Object obj) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 24071, new Class[]{java.lang.Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The response is taken to be the downloaded File, and any other type throws
        // ClassCastException.
        java.io.File file = (java.io.File) obj;
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 24070, new Class[]{java.io.File.class}, Void.TYPE).isSupported) {
            return;
        }
        java.lang.String absolutePath = file.getAbsolutePath();
        app.search.image.BigPictureLoadTask bigPictureLoadTask = this.task;
        // After this the task holds the local file path instead of the source it was started with.
        bigPictureLoadTask.imagePath = absolutePath;
        new app.search.image.BitmapDecodeTask(bigPictureLoadTask.listener).execute(new java.lang.Object[]{bigPictureLoadTask.imagePath, bigPictureLoadTask.imageView, java.lang.Integer.valueOf(bigPictureLoadTask.imageWidth), java.lang.Integer.valueOf(bigPictureLoadTask.imageHeight), bigPictureLoadTask.expAreas});
    }
}
