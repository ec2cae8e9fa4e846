package com.tencent.bugly.proguard;

import java.util.Map;

/**
 * Returns the counts stored under key 5 of the fd dump map, or null when that key is absent.
 */
public final class FileFdAnalyzer extends BaseFdAnalyzer {
    @Override
    public final Map parseDumpData(Object obj) {
        FdDumpInfo fdDumpInfo = (FdDumpInfo) ((Map) obj).get(Integer.valueOf(5));
        if (fdDumpInfo != null) {
            return fdDumpInfo.counts;
        }
        return null;
    }

    @Override
    public final String getTypeName() {
        return "file";
    }
}
