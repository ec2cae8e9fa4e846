/*
 * Handles a failed word card request unless a patch takes the call. It clears the activity's
 * isBubbleLoaded flag so the next bubble tap can post again, and shows a fixed network error
 * toast.
 */
package com.homework.translate.word;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import toast.ToastHelper;

public final class TranslateErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final TranslateWordActivity activity;

    public TranslateErrorListener(TranslateWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(NetError error) {
        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5940, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            this.activity.isBubbleLoaded = false;
            ToastHelper.showToast("网络不给力");
        }
    }
}
