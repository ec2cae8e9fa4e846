/*
 * Declares a hook that receives one report's tracker name, URL, and head and line data, and
 * returns a Boolean.
 */
package com.dradenor.nlog.core

interface ReportInterceptor {
    fun handle(
        trackerName: String,
        reportUrl: String,
        headMap: Map<String, *>,
        headStr: String,
        lineMap: Map<String, *>,
        lineStr: String,
    ): Boolean
}
