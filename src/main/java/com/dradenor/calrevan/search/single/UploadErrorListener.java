/*
 * Handles a failed upload request for CalreVanUploadActivity. It first lets the activity move to
 * its result handling with the error, then resets the account delegate's mode, and finally reports
 * timing and error metrics. The error code pulled from the NetError decides whether one more
 * statistics event is logged.
 */
package com.dradenor.calrevan.search.single;

import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.ParentWebViewDelegate;

import app.search.ui.CalreVanHelper;
import app.net.errors.ApmReporter;
import app.net.errors.RequestTimer;
import app.net.errors.StatsLogger;

public final class UploadErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final CalreVanUploadActivity activity;

    public UploadErrorListener(CalreVanUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, UploadErrorListener.changeQuickRedirect, false, 15877, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Navigation runs before any reporting, so the screen responds even if a later metrics
        // call fails.
        CalreVanUploadActivity.navigateToResult(activity, error);
        ParentWebViewDelegate accountListener = CalreVanHelper.account;
        // The static account delegate may be unset, in which case the mode reset is skipped.
        if (accountListener != null) {
            accountListener.updateMode(0, false);
        }
        NetErrorInfo errorInfo = error != null ? error.getErrorInfo() : null;
        // A null error or a null error info both give -1. For example, error == null gives errNo
        // -1, which skips the final stats log.
        int errNo = errorInfo != null ? errorInfo.code : -1;
        // Both the monitor id and the elapsed time read the same "RT_FUSE_SEARCH_T1" key of the
        // shared RequestTimer, and type "2" marks this failure report.
        ApmReporter.report("APM_RT_FUSE_SEARCH_T1", "state", "response_fail", "monitorId", String.valueOf(RequestTimer.timing.getOrStartTime("RT_FUSE_SEARCH_T1")), "d_time", String.valueOf(RequestTimer.timing.elapsedMillis("RT_FUSE_SEARCH_T1")), "type", "2");
        // The activity's uploadFrom is sent along, so the report records which entry point started
        // the failed upload.
        ApmReporter.report("EC_FUSE_PRE_PROCESS_SDK", "state", "response_error", "errorCode", String.valueOf(errNo), "from", String.valueOf(activity.uploadFrom), "mode", "1");
        // Only a positive server error code logs the upload-result event; the -1 from a missing
        // error never does.
        if (errNo > 0) {
            StatsLogger.log("CORRECT_SDK_UPLOAD_RESULT", "resultType", "1");
        }
    }
}
