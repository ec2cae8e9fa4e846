package com.dradenor.parent.activity.cyladex.presenter;

import com.android.volley.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.base.mvp.BasePresenter;

import practiceview.BookListView;

import app.practice.PracticeConverter;

/**
 * Presenter for a book list view that owns one converter task; release tears down both the base
 * presenter state and that task.
 */
public final class CylaDexChinesePresenter extends BasePresenter<BookListView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PracticeConverter task;

    @Override // com.dradenor.parent.activity.base.mvp.BasePresenter
    public final void clearView() {
        // Every body here runs only when no hot patch claims the call; a patched method replaces
        // the whole body, including the super call.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25459, new Class[0], Void.TYPE).isSupported) {
            super.clearView();
            PracticeConverter practiceConverter = this.task;
            // Cancel the converter's pending request, if any
            if (practiceConverter != null && !PatchProxy.proxy(new Object[0], practiceConverter, PracticeConverter.changeQuickRedirect, false, 25405, new Class[0], Void.TYPE).isSupported) {
                Request request = practiceConverter.request;
                if (request != null) {
                    request.cancel();
                }
                // Nulling the request after cancel means a second release finds nothing to cancel.
                practiceConverter.request = null;
            }
            // Dropping the task reference lets a later release skip cleanup entirely.
            this.task = null;
        }
    }
}
