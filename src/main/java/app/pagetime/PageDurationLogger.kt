package app.pagetime

import com.dradenor.nlog.statistics.Statistics

/** Reports when a page (by its key) became visible and, on leaving, how long it stayed visible (ms). */
object PageDurationLogger {
    fun onPageStart(pageKey: String, vararg params: String) {
        Statistics.onNlogStatEvent("PAGE_START", "page", pageKey, *params)
    }

    fun onPageEnd(pageKey: String, duration: Long, vararg params: String) {
        Statistics.onNlogStatEvent("PAGE_END", "page", pageKey, "duration", duration.toString(), *params)
    }
}
