/*
 * Receives a successful clear-mistake response and passes it to the ApiCallback of a
 * ChapterListPresenter's owner. onResponse casts the untyped result and calls handleResponse,
 * which checks the presenter's two patch entries before it reaches the callback. A patch may take
 * over at each of these four stages, and any stage that a patch handles ends delivery.
 */
package app.chapter;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeClearmistake;
import practice.ApiCallback;
import presenter.ChapterListPresenter;

public final class ClearMistakeSuccessCallback extends NetRequest.ResponseListener {

    public final ChapterListPresenter delegate;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ClearMistakeSuccessCallback(ChapterListPresenter chapterListPresenter) {
        this.delegate = chapterListPresenter;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ResponseListener
    public final void onResponse(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23229, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A response of any other type throws ClassCastException here. A null response passes the
        // cast and reaches the callback as null.
        handleResponse((ParentarithPracticeClearmistake) obj);
    }

    private final void handleResponse(ParentarithPracticeClearmistake parentarithPracticeClearmistake) {
        if (PatchProxy.proxy(new Object[]{parentarithPracticeClearmistake}, this, changeQuickRedirect, false, 23228, new Class[]{ParentarithPracticeClearmistake.class}, Void.TYPE).isSupported) {
            return;
        }
        ChapterListPresenter presenter = this.delegate;
        // The presenter's own response handling, in its untyped and typed form, each open to a patch.
        if (!PatchProxy.proxy(new Object[]{parentarithPracticeClearmistake}, presenter, ChapterListPresenter.changeQuickRedirect, false, 23304, new Class[]{Object.class}, Void.TYPE).isSupported
                && !PatchProxy.proxy(new Object[]{parentarithPracticeClearmistake}, presenter, ChapterListPresenter.changeQuickRedirect, false, 23302, new Class[]{ParentarithPracticeClearmistake.class}, Void.TYPE).isSupported) {
            // The callback is looked up when the response arrives, so if the owner's callback is
            // null by then, the result is dropped.
            ApiCallback callback = presenter.owner.callback;
            if (callback != null) {
                callback.onClearMistakeSuccess(parentarithPracticeClearmistake);
            }
        }
    }
}
