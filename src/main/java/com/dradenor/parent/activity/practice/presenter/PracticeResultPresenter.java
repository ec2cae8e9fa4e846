package com.dradenor.parent.activity.practice.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.base.mvp.BasePresenter;

import practiceview.ApiCallback;

import app.chapter.RequestHolder;
import app.chapter.RequestHolderAlt;

/**
 * Presenter for the practice result screen; it owns two independent requests, and both are
 * cancelled on detach.
 */
public final class PracticeResultPresenter extends BasePresenter<ApiCallback> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RequestHolder answerRequest;
    public RequestHolderAlt resultRequest;

    @Override
    public final void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        // The two requests are cancelled one after the other; each is null-checked separately, so
        // either may never have been started.
        RequestHolderAlt requestHolderAlt = this.resultRequest;
        if (requestHolderAlt != null) {
            requestHolderAlt.cancel();
        }
        this.resultRequest = null;
        RequestHolder requestHolder = this.answerRequest;
        if (requestHolder != null) {
            requestHolder.cancel();
        }
        this.answerRequest = null;
    }
}
