/*
 * Declares no methods; the listener casts it to NetQualityBatchReporter.
 */
package com.tencent.bugly.proguard;

public interface NetQualityReporter {
}
