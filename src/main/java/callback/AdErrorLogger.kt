package callback

import auction.ReportEvent

/**
 * Told of a CSJ feed ad's clicks and of a failed render of its view; the adapter that holds the ad
 * reports both on.
 */
interface AdErrorLogger {
    fun onAdClicked(reportEvent: ReportEvent)

    fun onRenderFail(code: Int, msg: String?)
}
