/*
 * Explain-detail listener that ignores every result: onResult only calls the patch hook and
 * discards what it returns, so without a patch the callback does nothing.
 */
package com.dradenor.calrevan.search;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import errorlistener.ExplainDetailQueue;

public final class NoOpListener implements ExplainDetailQueue.ExplainDetailListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onResult(ExplainDetailQueue.ExplainDetailResult explainDetailResult) {
        PatchProxy.proxy(new Object[]{explainDetailResult}, this, changeQuickRedirect, false, 15107, new Class[]{ExplainDetailQueue.ExplainDetailResult.class}, Void.TYPE);
    }
}
