/*
 * Contract for analyzers: turn one dump entry into a result named by type.
 */
package com.tencent.bugly.proguard;

public interface FdAnalyzer {
    FdAnalysisResult analyze(FdDumpEntry fdDumpEntry);

    String getTypeName();
}
