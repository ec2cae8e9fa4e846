/*
 * Keeps report data keyed by Long id in one shared static map.
 */
package monitor.report;

import com.tencent.bugly.common.reporter.data.ReportData;

import java.util.HashMap;

public final class ReportCache {
    public static final HashMap<Long, ReportData> reportsById = new HashMap<>(20);
}
