/*
 * Response listener for a homework comment check. Unless PatchProxy takes the call, the response
 * is cast to ParentHomeworkCommentCheckApp, so a non-null response of any other type throws
 * ClassCastException.
 */
package app.dispatch;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.ParentHomeworkCommentCheckApp;

    public final class HomeworkCommentCheckCallback extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeworkCommentCheckCallback() {
    }

    @Override
    public final void onResponse(Object response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23451, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ParentHomeworkCommentCheckApp parentHomeworkCommentCheckApp = (ParentHomeworkCommentCheckApp) response;
    }
}
