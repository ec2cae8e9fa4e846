package com.tencent.bugly.proguard;

import java.util.Map;

/**
 * Returns the counts stored under key 7 of the fd dump map, or null when that key is absent.
 */
public final class GpuFdAnalyzer extends BaseFdAnalyzer {
    @Override
    public final Map parseDumpData(Object obj) {
        FdDumpInfo fdDumpInfo = (FdDumpInfo) ((Map) obj).get(Integer.valueOf(7));
        if (fdDumpInfo != null) {
            return fdDumpInfo.counts;
        }
        return null;
    }

    @Override
    public final String getTypeName() {
        return "gpu";
    }
}
