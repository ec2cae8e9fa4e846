/*
 * Returns the counts of the FdDumpInfo stored under key 4 of the dump map, or null if that key is
 * absent; results are labelled "dmabuf".
 */
package com.tencent.bugly.proguard;

import java.util.Map;

public final class DmabufFdAnalyzer extends BaseFdAnalyzer {
    @Override
    public final Map parseDumpData(Object obj) {
        FdDumpInfo fdDumpInfo = (FdDumpInfo) ((Map) obj).get(Integer.valueOf(4));
        if (fdDumpInfo != null) {
            return fdDumpInfo.counts;
        }
        return null;
    }

    @Override
    public final String getTypeName() {
        return "dmabuf";
    }
}
