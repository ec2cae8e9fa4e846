package com.dradenor.parent.activity.cyladex.presenter;

import com.android.volley.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.base.mvp.BasePresenter;

import practiceview.BookListView;

import app.practice.SynSectionFactory;

/**
 * Presenter for the math book list that owns one section factory task.
 */
public final class CylaDexMathPresenter extends BasePresenter<BookListView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SynSectionFactory task;

    @Override // com.dradenor.parent.activity.base.mvp.BasePresenter
    public final void clearView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25474, new Class[0], Void.TYPE).isSupported) {
            super.clearView();
            SynSectionFactory synSectionFactory = this.task;
            // Cancel the factory's pending request, if any
            if (synSectionFactory != null && !PatchProxy.proxy(new Object[0], synSectionFactory, SynSectionFactory.changeQuickRedirect, false, 25432, new Class[0], Void.TYPE).isSupported) {
                Request request = synSectionFactory.request;
                if (request != null) {
                    request.cancel();
                }
                // Cleared so the factory never holds a cancelled request that a later release
                // would cancel again.
                synSectionFactory.request = null;
            }
            // After this the presenter holds no task; a new one must be assigned before it is used
            // again.
            this.task = null;
        }
    }
}
