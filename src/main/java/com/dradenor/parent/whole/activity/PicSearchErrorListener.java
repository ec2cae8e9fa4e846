/*
 * Forwards a network error from a search request to PicSearchActivity.onNetResponse; the listener
 * keeps no state of its own.
 */
package com.dradenor.parent.whole.activity;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 类注释：搜索错误监听器
 */
public final class PicSearchErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PicSearchActivity activity;

    public PicSearchErrorListener(PicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(NetError error) {
        // When a patch supports this call, it does the handling and the forward is skipped.
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 31184, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onNetResponse(error);
    }
}
