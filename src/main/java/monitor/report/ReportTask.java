/*
 * Runs one of two jobs on its payload, chosen by taskType. Type 0 treats the payload as cached
 * report data. It adds e() to the SENT counter of the global reporter's stats when that value is
 * positive, then logs the client identifier if debug logging is on. Every other type treats the
 * payload as a StoragePermissionListener and reports an error to it.
 */
package monitor.report;

import com.tencent.bugly.common.reporter.data.ReportData;
import com.tencent.rmonitor.base.db.table.l0_2;

import app.binder.StoragePermissionListener;
import logging.RMonitorLog;
import reporter.ReportManager;
import reporting.ReportEvent;
import reporting.ReportStats;
import reporting.Reporter;

public final class ReportTask implements Runnable {
    public final int taskType;
    public final Object payload;

    public ReportTask(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                ReportData reportData = (ReportData) this.payload;
                if (reportData.e() > 0L) {
                    Reporter reporter = ReportManager.reporter;
                    // The reporter and its stats may each be null; the count is then skipped and
                    // logging still runs.
                    if (reporter != null) {
                        ReportStats reportStats = reporter.stats;
                        if (reportStats != null) {
                            int i = l0_2.i;
                            long l = reportData.e();
                            ReportEvent reportEvent = ReportEvent.SENT;
                            reportStats.add(reportEvent.getKey(), l);
                        }
                    }
                }
                if (RMonitorLog.debugEnabled) {
                    RMonitorLog rMonitorLog = RMonitorLog.instance;
                    String[] argArray = new String[]{"RMonitor_lag_report", "deal cached report data, clientIdentify: " + reportData.h().optString("client_identify")};
                    rMonitorLog.d(argArray);
                }
                return;
            }
            default: {
                ((StoragePermissionListener) this.payload).onError(-30000, -30000, "setLooping(boolean)");
                return;
            }
        }
    }
}
