/*
 * Shows a toast once the media scanner reports that a saved picture has been scanned, for the
 * ShowMultiIndexPictureActivity this listener was built with.
 */
package com.dradenor.parent.activity.photo;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ToastUtils;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ShowMultiIndexPictureActivity activity;

    public MediaScanListener(ShowMultiIndexPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        // Three Robust hooks run in order: the nested completion class's static hook, then the
        // activity's static hook, then its instance hook. The first one that reports the call as
        // handled stops it before the toast. Only this first hook receives the scanned path and
        // URI.
        if (PatchProxy.proxy(new Object[]{this.activity, str, uri}, null, ShowMultiIndexPictureActivity.SaveToAlbumCoroutine.ScanCompletion.changeQuickRedirect, true, 21418, new Class[]{ShowMultiIndexPictureActivity.class, String.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{this.activity}, null, ShowMultiIndexPictureActivity.changeQuickRedirect, true, 21404, new Class[]{ShowMultiIndexPictureActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[0], this.activity, ShowMultiIndexPictureActivity.changeQuickRedirect, false, 21394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast("\u5df2\u4fdd\u5b58\u5230\u76f8\u518c");
    }
}
