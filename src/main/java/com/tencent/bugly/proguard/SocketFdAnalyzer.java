/*
 * Sums every count of the FdDumpInfo under key 1 into a single "socket" entry, so the result
 * carries one total. A missing key or empty counts yields null.
 */
package com.tencent.bugly.proguard;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class SocketFdAnalyzer extends BaseFdAnalyzer {
    @Override
    public final Map parseDumpData(Object obj) {
        FdDumpInfo fdDumpInfo = (FdDumpInfo) ((Map) obj).get(Integer.valueOf(1));
        int i = 0;
        if (fdDumpInfo == null || fdDumpInfo.counts.size() <= 0) {
            return null;
        }
        // For example, counts of 4 and 1 under two keys give {"socket": 5}.
        for (Integer intValue : (Collection<Integer>) fdDumpInfo.counts.values()) {
            i += intValue.intValue();
        }
        HashMap hashMap = new HashMap();
        hashMap.put("socket", Integer.valueOf(i));
        return hashMap;
    }

    @Override
    public final String getTypeName() {
        return "socket";
    }
}
