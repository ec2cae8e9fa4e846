/*
 * Handles the response to a mistake-removal request. It first drops the request key from the
 * submitter's pending map, and the remaining steps run only while the result page is active. A
 * null body is treated as failure. Otherwise it removes the item's key from the page's notebook
 * ids, refreshes the mistakes, shows a toast and calls back with an empty string. The page,
 * position and item key captured at construction rebuild that key through buildPageKey.
 */
package com.dradenor.calrevan.correct.v3.legacyui;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage;
import com.dradenor.calrevan.correct.v3.ui.V3CorrectResultActivity;
import com.dradenor.calrevan.net.model.v1.FuseDelMistakes;

import kotlin.jvm.functions.Function1;

/**
 * 删除成功的处理
 */
public final class RemoveMistakeSuccessListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MistakeSubmitter submitter;
    public final String requestKey;
    public final Function1<String, kotlin.Unit> callback;
    public final V3CorrectPage page;
    public final int position;
    public final String itemKey;

    public RemoveMistakeSuccessListener(MistakeSubmitter submitter, String requestKey, Function1<? super String, kotlin.Unit> callback, V3CorrectPage page, int position, String itemKey) {
        this.submitter = submitter;
        this.requestKey = requestKey;
        this.callback = (Function1<String, kotlin.Unit>) callback;
        this.page = page;
        this.position = position;
        this.itemKey = itemKey;
    }

    @Override
    public final void onResponse(Object response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14030, new Class[]{Object.class}, Void.TYPE).isSupported) {
            FuseDelMistakes fuseDelMistakes = (FuseDelMistakes) response;
            // This second proxy check covers the typed handler. If either check reports the call
            // as handled, everything below is skipped.
            if (!PatchProxy.proxy(new Object[]{fuseDelMistakes}, this, changeQuickRedirect, false, 14029, new Class[]{FuseDelMistakes.class}, Void.TYPE).isSupported) {
                this.submitter.pendingRequests.remove(this.requestKey);
                V3CorrectResultActivity v3CorrectResultActivity = this.submitter.activity;
                if (v3CorrectResultActivity.isPageActive()) {
                    Function1<String, kotlin.Unit> function1 = this.callback;
                    if (fuseDelMistakes == null) {
                        this.submitter.notifyError("删除失败，请重试", function1);
                    } else {
                        // The local set is updated before refreshMistakes, so the refresh already
                        // reads the set without this key.
                        this.page.getNotebookIds().remove(this.submitter.buildPageKey(this.page, this.position, this.itemKey));
                        v3CorrectResultActivity.refreshMistakes();
                        v3CorrectResultActivity.showToast("移出成功");
                        if (function1 != null) {
                            function1.invoke("");
                        }
                    }
                    // This runs after both the failure and success branches, but it is skipped
                    // along with all other UI work when the page is inactive.
                    MistakeSubmitter mistakeSubmitter = this.submitter;
                    mistakeSubmitter.onRequestFinished();
                }
            }
        }
    }
}
