/*
 * Failure path of the fused single-photo search, the counterpart of FusePicSearchCallback. Both
 * callbacks write into the same FuseSingleDataManager: its cachedData state and its fragmentRef
 * callback. This one records a search with no answer, stores the NetError, notifies the fragment,
 * and then sends two APM events: one timing event and one carrying the error code.
 */
package com.dradenor.parent.activity.search.fuse;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.search.fuse.FuseSingleDataManager.Callback2;
import com.dradenor.parent.utils.FuseTimer;
import com.dradenor.parent.activity.index.StartHelper;
import app.net.errors.ApmReporter;

public final class CalreVanErrorCallback extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared with the success callback; its cachedData and fragmentRef are read when the response
     * fails.
     */
    public final FuseSingleDataManager context;
    /**
     * Only its from value is used, as the source field of the error event.
     */
    public final FuseSingleModel model;

    public CalreVanErrorCallback(FuseSingleDataManager contextIn, FuseSingleModel state) {
        this.context = contextIn;
        this.model = state;
    }

    @Override
    public final void onErrorResponse(NetError error) {
        // When a patch handles this call, the default failure handling below is skipped entirely.
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false,
                24161, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // The failure is first counted as a search without an answer (as the multi-photo search
        // does), before any state is changed.
        StartHelper.saveSearchNoAnswer(true);
        FuseSingleDataManager context = this.context;
        CalreVanState searchState = context.cachedData;
        // The state may not exist yet; the error is then dropped but the fragment is still
        // notified.
        if (searchState != null) {
            searchState.error = error;
        }
        Callback2 resultCallback = context.fragmentRef;
        // The error is stored before this call, so cachedData already holds it when onSearchResult
        // runs.
        if (resultCallback != null) {
            resultCallback.onSearchResult();
        }

        NetErrorInfo errorInfo;
        // Stays -1 when the error or its error info is null, so the event always carries a code.
        int code = -1;
        if (!(error == null || (errorInfo = error.getErrorInfo()) == null)) {
            code = errorInfo.code;
        }
        // Uses the same event name and type "2" as the success callback, but with state
        // response_fail.
        ApmReporter.logKeyValues("APM_RT_FUSE_SEARCH_T1",
                "state", "response_fail",
                "monitorId", String.valueOf(FuseTimer.getOrStartFuseTime()),
                "d_time", String.valueOf(FuseTimer.elapsedSinceFuseStart()),
                "type","2");
        ApmReporter.logKeyValues("EC_FUSE_PRE_PROCESS",
                "state", "response_error",
                "errorCode", String.valueOf(code),
                "from", String.valueOf(model.from),"mode", "1");
    }
}
