/*
 * Report policy whose shouldReport ignores the duration it is given and returns
 * Analytics.isReportEnabled(), unless a patch supplies the answer.
 */
package app.timing;

import analytics.Analytics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ElapsedChecker implements TimingState.ElapsedPolicy {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final boolean shouldReport(long elapsedRealtimeMs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(elapsedRealtimeMs)}, this, changeQuickRedirect, false, 10423, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return Analytics.isReportEnabled();
    }
}
