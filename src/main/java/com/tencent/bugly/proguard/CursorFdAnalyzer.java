/*
 * Analyzer labelled "cursor" that takes an FdDumpTable as its dump data through TypedFdAnalyzer.
 */
package com.tencent.bugly.proguard;

import java.util.HashMap;
import java.util.Map;

public final class CursorFdAnalyzer extends TypedFdAnalyzer {
    @Override
    public final String getTypeName() {
        return "cursor";
    }

    @Override
    public final Map<String, Integer> parseDumpData(FdDumpTable fdDumpTable) {
        new HashMap();
        throw null;
    }
}
