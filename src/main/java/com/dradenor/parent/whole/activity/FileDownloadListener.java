/*
 * Handles the result of a file download started from a ZybBaseActivity. On success it closes the
 * waiting dialog and opens the result screen with the file, sid and extra, unless the shared
 * cancel flag was set first. On failure it closes the dialog and shows a fixed failure message.
 */
package com.dradenor.parent.whole.activity;

import com.android.volley.g0_2;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import app.launch.SearchResultDecoder;

import java.io.File;

public final class FileDownloadListener extends com.android.volley.l_2.a_2<File> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Element 0 is read only when the response arrives, so a cancel that happens while the
     * download is running suppresses the launch.
     */
    public final boolean[] cancelled;
    public final ZybBaseActivity activity;
    public final String sid;
    public final String extra;

    public FileDownloadListener(boolean[] cancelled, ZybBaseActivity zybBaseActivity, String sid, String extra) {
        this.cancelled = cancelled;
        this.activity = zybBaseActivity;
        this.sid = sid;
        this.extra = extra;
    }

    @Override
    public void onError(g0_2 error) {
        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 31109, new Class[]{g0_2.class}, Void.TYPE).isSupported) {
            super.onError(error);
            this.activity.getDialogUtil().dismissWaitingDialog();
            SearchResultDecoder.showMessage("加载失败，请稍后重试！");
        }
    }

    @Override
    public void onResponse(File file) {
        if (!PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 31108, new Class[]{File.class}, Void.TYPE).isSupported) {
            super.onResponse(file);
            // When the flag is set, the downloaded file is dropped and the dialog is left as it
            // is.
            if (!this.cancelled[0]) {
                this.activity.getDialogUtil().dismissWaitingDialog();
                PicManySearchActivity.startResultActivity(this.activity, file, this.sid, this.extra);
            }
        }
    }
}
