/*
 * Base for analyzers whose dump data is an FdDumpTable.
 */
package com.tencent.bugly.proguard;

public abstract class TypedFdAnalyzer extends BaseFdAnalyzer<FdDumpTable> implements FdAnalyzer {
}
