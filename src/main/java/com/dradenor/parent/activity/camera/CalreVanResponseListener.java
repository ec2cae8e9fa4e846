/*
 * Handles a successful picture-search network response. It logs load-time and success events,
 * hands the parsed PicCalreVan result to the owning FusePhotographFragment, and then updates saved
 * counters through StartHelper. The start time taken at construction is compared with the clock on
 * arrival to get the reported load time.
 */
package com.dradenor.parent.activity.camera;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.PicCalreVan;
import com.dradenor.parent.activity.index.StartHelper;
import com.dradenor.parent.utils.FuseTimer;

import app.net.errors.ApmReporter;
import app.adx.report.EventLogUtils;

public final class CalreVanResponseListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Clock time in milliseconds when the request was sent. A request sent at 1000 and answered at
     * 1350 logs a d_time of 350.
     */
    public final long startTime;
    public final FusePhotographFragment fragment;

    public CalreVanResponseListener(long startTime, FusePhotographFragment fragment) {
        this.startTime = startTime;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object obj) {
        // When the patch hook takes the call, nothing below runs. Otherwise the raw object is
        // cast, so a response of any other type throws ClassCastException.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 19619, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        PicCalreVan picCalreVan = (PicCalreVan) obj;
        if (PatchProxy.proxy(new Object[]{picCalreVan}, this, changeQuickRedirect, false, 19618, new Class[]{PicCalreVan.class}, Void.TYPE).isSupported)
            return;
        EventLogUtils.logParams("FUSE_PIC_SEARCH_LOAD_TIME", new String[]{"d_time", String.valueOf(System.currentTimeMillis() - this.startTime)});
        String[] monitorId = new String[]{"state", "response_success", "monitorId", String.valueOf(FuseTimer.getOrStartFuseTime()), "d_time", String.valueOf(FuseTimer.elapsedSinceFuseStart()), "type", "2"};
        ApmReporter.report("APM_RT_FUSE_SEARCH_T1", monitorId);
        final FusePhotographFragment fragment = this.fragment;
        String[] eventId = new String[]{"from", String.valueOf(fragment.searchMode), "type", "2", "mode", "1"};
        EventLogUtils.logParams("FUSE_RESPONSE_RESULT_SUCCESS", eventId);
        // Both events are logged before the fragment sees the result, and the saved counters
        // change only after the fragment has handled it.
        fragment.onSearchResponse(picCalreVan);
        StartHelper.saveCorrectionCount();
        StartHelper.saveSearchNoAnswer(false);
    }
}
