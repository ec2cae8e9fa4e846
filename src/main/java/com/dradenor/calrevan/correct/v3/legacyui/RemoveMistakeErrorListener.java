/*
 * Handles a failed mistake-removal request for a MistakeSubmitter. The request's key leaves the
 * submitter's pending map. Only while the result page is still active does the submitter finish
 * the request and report a network error through the callback.
 */
package com.dradenor.calrevan.correct.v3.legacyui;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.functions.Function1;

/**
 * 删除失败的处理，和success类似
 */
public final class RemoveMistakeErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MistakeSubmitter submitter;
    public final String requestKey;
    public final Function1<String, kotlin.Unit> callback;

    public RemoveMistakeErrorListener(MistakeSubmitter submitter, String requestKey, Function1<? super String, kotlin.Unit> callback) {
        this.submitter = submitter;
        this.requestKey = requestKey;
        this.callback = (Function1<String, kotlin.Unit>) callback;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public final void onErrorResponse(NetError netError) {
        // If a patch reports the call as handled, all of the cleanup below is skipped, including
        // removal of the pending key.
        if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 14031, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            // The key is dropped whether or not the page is still active, so a failed request does
            // not stay listed as pending.
            this.submitter.pendingRequests.remove(this.requestKey);
            if (this.submitter.activity.isPageActive()) {
                MistakeSubmitter mistakeSubmitter = this.submitter;
                mistakeSubmitter.onRequestFinished();
                this.submitter.notifyError("删除失败，请检查网络后重试", this.callback);
            }
        }
    }
}
