/*
 * Handles the detail of a stored search record for PicSearchActivity. When the record has answers,
 * it rebuilds the activity's search result from it, applies the saved rotation to the bitmap,
 * refreshes the page and shows the result with source "history". Otherwise it builds a result with
 * createSearch type 1, carrying the answers' log extension, and refreshes the page with it.
 */
package com.dradenor.parent.whole.activity;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchRecordSearchdetail;
import com.dradenor.parent.whole.utils.SearchActionHelper;

/**
 * 类注释：历史搜索响应监听器
 */
public final class PicSearchHistoryResponseListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PicSearchActivity activity;

    public PicSearchHistoryResponseListener(PicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31183, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The response is expected to be a ParentsearchRecordSearchdetail; any other type throws
        // ClassCastException here.
        ParentsearchRecordSearchdetail response = (ParentsearchRecordSearchdetail) data;

        // A second patch hook covers the typed handling step; if it takes over, nothing below
        // runs.
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 31182, new Class[]{ParentsearchRecordSearchdetail.class}, Void.TYPE).isSupported) {
            return;
        }
        if (response.answers.count > 0) {
            activity.searchResult = SearchResult.fromSearchDetail(response, activity.searchId, activity.searchUrl);
            // Rotation is applied before updateResult, so the refreshed page already uses the
            // rotated bitmap.
            activity.rotateBitmap(response.rotateAngle);
            activity.updateResult(activity.searchResult);
            // The source is set on the shared singleton before showSearchResult runs, and it stays
            // set for later callers until changed.
            SearchActionHelper.getInstance().source = "history";
            SearchActionHelper.getInstance().showSearchResult(activity, activity.searchResult);
        } else {
            activity.searchResult = SearchResult.createSearch(1, activity.searchUrl, activity.searchId, null);
            activity.searchResult.logExtra = response.answers.logExt;
            activity.updateResult(activity.searchResult);
        }
    }
}
