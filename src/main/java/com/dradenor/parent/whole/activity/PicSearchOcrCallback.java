/*
 * Receives the single-question picture recognition result and steers PicSearchActivity. An error
 * is logged with its code and the request start time, then handed to onNetResponse. A success logs
 * search stats, stores the picture url as searchText and applies the rotation. If question ids
 * came back, the result is shown from a Runnable posted on the activity's main handler, replacing
 * any pending one. Otherwise a no-answer result is built whose type depends on the activity's blur
 * and not-image flags. Several steps are guarded by patch hooks addressed to the activity, and
 * each can take that step over.
 */
package com.dradenor.parent.whole.activity;

import android.os.Handler;

import com.baidu.homework.common.net.NetError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchOcrSinglesearch;

import java.util.List;

import ocr.OcrRequest;
import app.stats2.KeyedStats;
import analytics.Analytics;

/**
 * 类注释：拍照识别搜索结果回调
 */
public final class PicSearchOcrCallback implements OcrRequest.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PicSearchActivity activity;

    public PicSearchOcrCallback(PicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 31180, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Two events are logged: one keyed with the error code and the request start time as
        // logId, and a shorter one with only the code.
        Analytics.logEvent("PICTURE_ASK_PICTURE_ERROR", "info_tag", netError.getErrorCode() + "", "logId", PicSearchActivity.requestStartTime + "");
        Analytics.logEvent("PIC_SEARCH_ERROR", "info_tag", netError.getErrorCode().toString());
        activity.onNetResponse(netError);
    }

    @Override
    public final void onSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31181, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ParentsearchOcrSinglesearch response = (ParentsearchOcrSinglesearch) data;
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 31179, new Class[]{ParentsearchOcrSinglesearch.class}, Void.TYPE).isSupported) {
            return;
        }
        String sid = response.sid;
        // Expects answers and its tids list to be non-null; count and tids both come from that
        // list.
        long count = response.answers.tids.size();
        List<String> tids = response.answers.tids;
        // If no patch takes over the stats step, success analytics are logged with hasTids true
        // when at least one id came back. The OCR_SEARCH_TIME stats then get the url, the sid and,
        // when present, the first id.
        if (!PatchProxy.proxy(new Object[]{sid, new Long(count), tids}, activity, PicSearchActivity.changeQuickRedirect, false, 31144, new Class[]{String.class, long.class, List.class}, Void.TYPE).isSupported) {
            boolean hasTids = count > 0;
            Analytics.logEvent("PICTURE_ASK_PICTURE_SUCCESS", "info_tag", String.valueOf(hasTids), "logId", PicSearchActivity.requestStartTime + "", "searchId", sid);
            Analytics.logEvent("PIC_SEARCH_SUCCESS");
            // searchText is read here before it is replaced with the response's picture url below,
            // so this records the value held when the response arrived.
            KeyedStats.getInstance("OCR_SEARCH_TIME").put(activity.searchText, "url");
            KeyedStats.getInstance("OCR_SEARCH_TIME").put(sid, "info_sid");
            if (tids.size() > 0) {
                String tid = tids.get(0);
                KeyedStats.getInstance("OCR_SEARCH_TIME").put(tid, "tid");
            }
        }
        // The handler is fetched before the next patch check; the posting below relies on it.
        final Handler mainHandler = activity.mainHandler;
        if (PatchProxy.proxy(new Object[]{response}, activity, PicSearchActivity.changeQuickRedirect, false, 31145, new Class[]{ParentsearchOcrSinglesearch.class}, Void.TYPE).isSupported) {
            return;
        }
        // From here on, searchText holds the recognised picture's url, which the no-answer branch
        // passes to createSearch.
        activity.searchText = response.picture.url;
        activity.rotateBitmap(response.rotateAngle);
        if (response.answers.tids.size() > 0) {
            if (activity.pendingCallback != null) {
                // Removing the earlier Runnable means that when responses arrive in quick
                // succession, only the latest one is shown.
                mainHandler.removeCallbacks(activity.pendingCallback);
            }
            activity.pendingCallback = new Runnable() {
                @Override
                public void run() {
                    activity.showSingleSearchResult(response);
                }
            };
            // Even with a delay of 0, the Runnable runs on a later pass of the main loop, after
            // this callback has returned.
            mainHandler.postDelayed(activity.pendingCallback, 0);
        } else if (!PatchProxy.proxy(new Object[]{response}, activity, PicSearchActivity.changeQuickRedirect, false, 31147, new Class[]{ParentsearchOcrSinglesearch.class}, Void.TYPE).isSupported) {
            // Type selection: blurred gives 2 whatever isNotImage is; not blurred and not flagged
            // as not-image gives 1; not blurred but flagged as not-image keeps 3.
            int i = 3;
            if (activity.isBlurred) {
                i = 2;
            } else if (!activity.isNotImage) {
                i = 1;
            }
            activity.searchResult = SearchResult.createSearch(i, activity.searchText, response.sid, response.validatedInfo);
            // The log extension comes from the response itself, not from its answers as in the
            // history listener.
            activity.searchResult.logExtra = response.logExt;
            activity.updateResult(activity.searchResult);
        }
    }
}
