/*
 * Download-failure handler for BigPictureLoadTask that passes the failure to the task's listener,
 * if one is set. The NetError itself is not used.
 */
package app.search.image;

public final class ImageLoadFailCallback extends com.baidu.homework.common.net.NetRequest.ErrorListener {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    public final app.search.image.BigPictureLoadTask task;

    public ImageLoadFailCallback(app.search.image.BigPictureLoadTask bigPictureLoadTask) {
        this.task = bigPictureLoadTask;
    }

    @Override
    public final void onErrorResponse(com.baidu.homework.common.net.NetError netError) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 24072, new Class[]{com.baidu.homework.common.net.NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is read when the error arrives, not when this callback was built, so a
        // listener assigned in between is the one notified.
        app.search.image.LoadCallback loadCallback = this.task.listener;
        if (loadCallback != null) {
            loadCallback.onLoadFailed();
        }
    }
}
