/*
 * Runs one report through the given interceptors in list order and stops at the first one that
 * returns true.
 */
package com.dradenor.nlog.core

class ReportInterceptorManager(private val interceptors: List<ReportInterceptor>) {
    fun handleReport(
        trackerName: String,
        reportUrl: String,
        headMap: Map<String, Any?>,
        headStr: String,
        lineMap: Map<String, Any?>,
        lineStr: String,
    ): Boolean {
        for (interceptor in interceptors) {
            // Once one interceptor returns true, the later ones are skipped.
            if (interceptor.handle(trackerName, reportUrl, headMap, headStr, lineMap, lineStr)) {
                return true
            }
        }
        // Also reached when the list is empty.
        return false
    }
}
