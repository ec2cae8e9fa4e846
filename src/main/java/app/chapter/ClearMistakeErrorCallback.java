/*
 * Forwards a failed network request's NetError to the callback of a ChapterDataPresenter's owner.
 * This listener's patch check runs first and the presenter's runs second. A patch that handles
 * either call stops the error there, and a null callback drops it without notice.
 */
package app.chapter;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import practice.ChapterDataCallback;
import presenter.ChapterDataPresenter;

public final class ClearMistakeErrorCallback extends NetRequest.ErrorListener {

    public final ChapterDataPresenter delegate;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ClearMistakeErrorCallback(ChapterDataPresenter chapterDataPresenter) {
        this.delegate = chapterDataPresenter;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public final void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 23262, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        ChapterDataPresenter presenter = this.delegate;
        // This is the presenter's error handling, run in place. The callback is read at this
        // point, not when the listener was built.
        if (!PatchProxy.proxy(new Object[]{netError}, presenter, ChapterDataPresenter.changeQuickRedirect, false, 23297, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            ChapterDataCallback callback = presenter.owner.callback;
            if (callback != null) {
                callback.onRequestError(netError);
            }
        }
    }
}
