/*
 * Wraps another ResultCallback and reports each old-style request outcome before passing it on.
 * onResult rewrites the "url" entry of the shared ReportParams to its form without query or
 * fragment. It raises an OldReqSuc or OldReqFail event with those params and queues a
 * UrlReportTask holding the raw URL. It then hands the same, already rewritten params to the
 * wrapped callback, if there is one.
 */
package app.net;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.network.BackgroundExecutors;
import app.network.ReportEvent;

public final class OldRequestReporter implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wrapped callback; may be null, in which case the chain ends here.
     */
    public final ResultCallback next;

    public OldRequestReporter(ResultCallback next) {
        this.next = next;
    }

    @Override
    public final void onResult(boolean success, ReportParams reportParams) {
        // When a Robust patch handles this call, isSupported is true and the whole body is
        // skipped, including the forward to next.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), reportParams}, this, changeQuickRedirect, false, 18375, new Class[]{boolean.class, ReportParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keep the raw URL: the params get the stripped form, but the background task receives
        // this unmodified value.
        String url = reportParams.get("url");
        String templateUrl = stripQuery(url);
        reportParams.put("url", templateUrl);
        if (success) {
            // 请求成功
            ReportEvent reportEvent = new ReportEvent("OldReqSuc");
            reportEvent.sampleRate = 1;
            reportEvent.reportRaw(reportParams);
        } else {
            ReportEvent reportEvent = new ReportEvent("OldReqFail");
            reportEvent.sampleRate = 100;
            reportEvent.reportRaw(reportParams);
        }
        reportAsync(url, success);
        // Forwarding comes last, so next sees the stripped url in reportParams, not the original.
        ResultCallback resultCallback = this.next;
        if (resultCallback != null) {
            resultCallback.onResult(success, reportParams);
        }
    }

    // 去掉 URL 中的查询参数和锚点
    private String stripQuery(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 18377, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (url == null) {
            return url;
        }
        int queryIndex = url.indexOf('?');
        int fragmentIndex = url.indexOf('#');
        String path;
        if (queryIndex >= 0 && fragmentIndex >= 0) {
            path = url.substring(0, Math.min(queryIndex, fragmentIndex));
        } else if (queryIndex >= 0) {
            path = url.substring(0, queryIndex);
        } else if (fragmentIndex >= 0) {
            path = url.substring(0, fragmentIndex);
        } else {
            path = url;
        }
        // A URL that begins with '?' or '#' strips to empty, so the original is returned instead.
        if (TextUtils.isEmpty(path)) {
            return url;
        }
        return path;
    }

    private void reportAsync(String url, boolean success) {
        if (PatchProxy.proxy(new Object[]{url, Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18376, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hands the raw URL and outcome to UrlReportTask through
        // BackgroundExecutors.singleThreadScheduler rather than doing that work inline.
        BackgroundExecutors.singleThreadScheduler.execute(new UrlReportTask(url, success));
    }

}
