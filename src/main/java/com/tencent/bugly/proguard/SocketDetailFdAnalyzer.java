/*
 * Analyzer labelled "socket", like SocketFdAnalyzer, that takes an FdDumpTable as its dump data
 * through TypedFdAnalyzer.
 */
package com.tencent.bugly.proguard;

import java.util.HashMap;
import java.util.Map;

public final class SocketDetailFdAnalyzer extends TypedFdAnalyzer {
    @Override
    public final String getTypeName() {
        return "socket";
    }

    @Override
    public final Map<String, Integer> parseDumpData(FdDumpTable fdDumpTable) {
        new HashMap();
        throw null;
    }
}
