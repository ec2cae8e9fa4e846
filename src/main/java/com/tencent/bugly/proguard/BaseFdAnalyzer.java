/*
 * Holds the analyze step that every concrete analyzer here shares. It checks the dump entry, hands
 * its data to the subclass's parseDumpData, and passes the returned counts through
 * SerializeUtil.serialize into a result named by getTypeName().
 */
package com.tencent.bugly.proguard;

import java.util.Map;

public abstract class BaseFdAnalyzer<T> implements FdAnalyzer {
    public abstract Map<String, Integer> parseDumpData(T t);

    @Override
    public final FdAnalysisResult analyze(FdDumpEntry fdDumpEntry) {
        // An invalid entry, or one without data, yields null, which callers skip instead of
        // storing.
        if (!fdDumpEntry.isValid() || fdDumpEntry.data == null) {
            FdLeakLogger.debug("RMonitor_FdLeak_BaseFdAnalyzer", "analyze failed due to invalid dump data");
            return null;
        }
        FdAnalysisResult fdAnalysisResult = new FdAnalysisResult(getTypeName());
        fdAnalysisResult.analysisItems = SerializeUtil.serialize(parseDumpData((T) fdDumpEntry.data));
        return fdAnalysisResult;
    }
}
