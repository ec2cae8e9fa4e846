package adfree

import android.app.Activity
import auction.ClickTimer

/**
 * A feed slot that the ad-free popup's lifecycle observer watches (FlowAdView): the time of its
 * last ad click, whether the popup is held back, the page it shows on, and its teardown.
 */
interface FreeCompat {
    val clickTimer: ClickTimer?
    var isSuspended: Boolean
    fun hostActivity(): Activity?
    fun destroy()
}
