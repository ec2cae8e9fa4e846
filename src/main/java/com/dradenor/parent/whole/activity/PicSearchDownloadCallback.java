/*
 * Receives the downloaded picture file for a search and opens the result screen with the stored
 * query, search id and paging values. The cancelFlags array is shared with CancelFlagListener2.
 * Once the loading dialog has been cancelled, its first slot is true and a late response is
 * dropped. On error the dialog is closed and a load-failed message shown, whatever the flag.
 */
package com.dradenor.parent.whole.activity;

import com.android.volley.g0_2;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

import app.launch.SearchResultDecoder;

/**
 * 类注释：图片下载完成后打开结果页，已取消则忽略
 */
public final class PicSearchDownloadCallback extends com.android.volley.l_2.a_2<File> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final boolean[] cancelFlags;
    /**
     * pageIndex and pageSize are passed through unchanged to launchResultActivity.
     */
    public final int pageIndex;
    public final int pageSize;
    public final String query;
    public final String searchId;
    public final ZybBaseActivity activity;

    public PicSearchDownloadCallback(boolean[] cancelFlags, ZybBaseActivity activity, String query, String searchId, int pageIndex, int pageSize) {
        this.cancelFlags = cancelFlags;
        this.activity = activity;
        this.query = query;
        this.searchId = searchId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public final void onError(g0_2 arg0) {
        if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 31186, new Class[]{g0_2.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onError(arg0);
        // Unlike onResponse, the error path does not check the cancel flag, so the message appears
        // even after a cancel.
        activity.getDialogUtil().dismissDialog();
        SearchResultDecoder.showMessage("加载失败，请稍后重试！");
    }

    @Override
    public final void onResponse(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 31185, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResponse(file);
        // A cancelled dialog has already been dismissed by the cancel itself, so the method
        // returns without touching it or opening a screen.
        if (cancelFlags[0]) {
            return;
        }
        activity.getDialogUtil().dismissDialog();
        // Dismissing first ensures the dialog is gone before the result activity starts.
        PicSearchActivity.launchResultActivity(activity, file, query, searchId, pageIndex, pageSize);
    }
}
