/*
 * Success path of the fused single-photo search, paired with CalreVanErrorCallback. It shares that
 * callback's FuseSingleDataManager state, writing the result into cachedData before fragmentRef is
 * told. It also reports load time in two ways: from its own startTime, and from FuseTimer.
 */
package com.dradenor.parent.activity.search.fuse;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.search.fuse.FuseSingleDataManager.Callback2;
import com.dradenor.parent.common.net.model.v1.PicCalreVan;
import com.dradenor.parent.utils.FuseTimer;
import com.dradenor.parent.activity.index.StartHelper;
import app.adx.report.EventLogUtils;
import app.net.errors.ApmReporter;

/**
 * Handles a successful fused picture search: logs timings, stores the result, notifies the
 * fragment and counts the correction in StartHelper.
 */
public final class FusePicSearchCallback extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request start in milliseconds; the load time is now minus this, e.g. 1000 at start and 1450
     * at response gives d_time 450.
     */
    public final long startTime;
    public final FuseSingleModel model;
    public final FuseSingleDataManager fuseContext;

    public FusePicSearchCallback(long startTime, FuseSingleModel model, FuseSingleDataManager fuseContext) {
        this.startTime = startTime;
        this.model = model;
        this.fuseContext = fuseContext;
    }

    @Override
    public final void onResponse(Object response) {
        // Outer patch hook on the untyped signature; a handled call skips the cast and everything
        // below.
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false,
                24160, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // A response that is not a PicCalreVan throws ClassCastException here; null passes the
            // cast.
            PicCalreVan search = (PicCalreVan) response;
            // Second patch hook on the typed result, so a patch can replace only the handling of a
            // parsed search.
            if (!PatchProxy.proxy(new Object[]{search}, this, changeQuickRedirect, false,
                    24159, new Class[]{PicCalreVan.class}, Void.TYPE).isSupported) {
                EventLogUtils.logParams("FUSE_PIC_SEARCH_LOAD_TIME", "d_time",
                        String.valueOf(System.currentTimeMillis() - startTime));
                // Same event and type "2" as the failure path, with state response in place of
                // response_fail.
                ApmReporter.logKeyValues("APM_RT_FUSE_SEARCH_T1", "state",
                        "response", "monitorId", String.valueOf(FuseTimer.getOrStartFuseTime()),
                        "d_time", String.valueOf(FuseTimer.elapsedSinceFuseStart()), "type", "2");
                EventLogUtils.logParams("FUSE_RESPONSE_RESULT_SUCCESS", "from", String.valueOf(this.model.from), "type", "2", "mode", "1");
                FuseSingleDataManager fuseContext = this.fuseContext;
                // When no state exists the result is dropped, but the fragment is still notified.
                CalreVanState cachedData = fuseContext.cachedData;
                if (cachedData != null) {
                    cachedData.searchResult = search;
                }
                Callback2 resultCallback = fuseContext.fragmentRef;
                // The result is stored before this call, so onSearchResult already sees it in
                // cachedData.
                if (resultCallback != null) {
                    resultCallback.onSearchResult();
                }
                // Counted as the multi-photo search does: one more correction, a search with an
                // answer, and the practice report flag; that receives null when the response is null.
                StartHelper.saveCorrectionCount();
                StartHelper.saveSearchNoAnswer(false);
                StartHelper.saveSearchPracticeReport(search == null ? null : Integer.valueOf(search.isArithBook));
            }
        }
    }
}
