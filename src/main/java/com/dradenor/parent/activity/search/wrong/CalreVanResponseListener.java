/*
 * Handles a fusion search response: it stores the response as the session state's search result,
 * sets the status to 2, then calls the session callback's onSuccess, skipping each step whose
 * target is null.
 */
package com.dradenor.parent.activity.search.wrong;

import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.common.net.model.v1.ParentNotebookPicCalreVan;

/**
 * 融合搜索请求的监听：返回时写回结果与状态，并触发回调。
 */
public final class CalreVanResponseListener extends NetRequest.ResponseListener<ParentNotebookPicCalreVan> {

    public final CalreVanSession session;

    public CalreVanResponseListener(CalreVanSession session) {
        this.session = session;
    }

    @Override
    public final void onResponse(ParentNotebookPicCalreVan response) {
        CalreVanState state = session.state;
        if (state != null) {
            state.setSearchResult(response);
            state.setStatus(2);
        }
        // The state is written before onSuccess runs, so the callback already sees the stored
        // result and status 2.
        CalreVanRequest.Callback cb = session.callback;
        if (cb != null) {
            cb.onSuccess();
        }
    }
}
