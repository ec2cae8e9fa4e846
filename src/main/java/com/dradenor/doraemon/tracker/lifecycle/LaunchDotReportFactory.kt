/*
 * Picks the reporter: true reports the first created activity with a fixed delay, false reports
 * only LaunchPage-annotated activities.
 */
package com.dradenor.doraemon.tracker.lifecycle

import android.content.Context

class LaunchDotReportFactory {

    companion object {
        fun createLUDotReporter(ctx: Context, reportFirstActivity : Boolean): LUDotReporter {
            return if (reportFirstActivity) {
                FirstActivityOnCreateReport(ctx)
            } else {
                AppMainReport(ctx)
            }
        }
    }
}
