/*
 * Analyzer labelled "window" that takes an FdDumpTable as its dump data through TypedFdAnalyzer.
 */
package com.tencent.bugly.proguard;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class WindowFdAnalyzer extends TypedFdAnalyzer {
    @Override
    public final String getTypeName() {
        return "window";
    }

    @Override
    public final Map<String, Integer> parseDumpData(FdDumpTable fdDumpTable) {
        new HashMap();
        new HashSet();
        throw null;
    }
}
