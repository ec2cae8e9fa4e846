/*
 * Returns the counts of the FdDumpInfo stored under key 8 of the dump map, or null if that key is
 * absent; results are labelled "device".
 */
package com.tencent.bugly.proguard;

import java.util.Map;

public final class DeviceFdAnalyzer extends BaseFdAnalyzer {
    @Override
    public final Map parseDumpData(Object obj) {
        FdDumpInfo fdDumpInfo = (FdDumpInfo) ((Map) obj).get(Integer.valueOf(8));
        if (fdDumpInfo != null) {
            return fdDumpInfo.counts;
        }
        return null;
    }

    @Override
    public final String getTypeName() {
        return "device";
    }
}
