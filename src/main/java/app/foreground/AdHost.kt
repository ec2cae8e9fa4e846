package app.foreground

import auction.ReportEvent

/** The page or strategy that holds an ad: it hears the ad's clicks and other reports. */
interface AdHost {
    fun onReport(adData: Any?, event: ReportEvent)
}
