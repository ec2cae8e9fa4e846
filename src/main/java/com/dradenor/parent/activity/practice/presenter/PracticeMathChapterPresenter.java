/*
 * Presenter for a chapter view that keeps one pending chapter request and, when detached, cancels
 * that request and forgets it.
 */
package com.dradenor.parent.activity.practice.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.base.mvp.BasePresenter;

import practiceview.ChapterDataCallback;

import app.chapter.RequestHolderWithBase;

public final class PracticeMathChapterPresenter extends BasePresenter<ChapterDataCallback> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RequestHolderWithBase chapterRequest;

    @Override
    public final void onDetach() {
        // When the redirect hook in changeQuickRedirect handles the call, the whole body is
        // skipped, including the base detach.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        RequestHolderWithBase requestHolderWithBase = this.chapterRequest;
        if (requestHolderWithBase != null) {
            requestHolderWithBase.cancel();
        }
        // Cleared after cancelling, so a repeated detach finds null and does nothing.
        this.chapterRequest = null;
    }
}
