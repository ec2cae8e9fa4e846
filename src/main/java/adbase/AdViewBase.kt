package adbase

import ad.splash.BaseAdController
import adconfig.AdType
import android.view.View
import com.homework.fastad.common.AdSlot
import telberix.AdClickStrategy

/**
 * The base of the Kuaishou feed ad views (ksad.KsAdBinder): the views that take the ad's clicks
 * with their click kind, and the shake interaction that a click or a reset ends.
 */
open class AdViewBase(slot: AdSlot) : BaseAdController<AdSlot>(slot) {
    /** each view that takes the ad's clicks, with its click kind, handed to the KS ad */
    val containerHost: MutableMap<View, Int> = HashMap()
    /** 1 when the ad takes shakes */
    var shakeMode = 0
    var shakeDisabled = false
    /** clicks and shakes exclude each other (the slot's click strategy) */
    var isCtrMutex = false
    /** set once the shake state was reset; later resets do nothing */
    var resetDone = false
    var clickCount = 0
    /** a reset asked for before the views were registered */
    var cancelPending = false

    /** A click on a shake ad whose shake is still on counts as an interaction click. */
    fun isInteractive(): Boolean = shakeMode == 1 && !shakeDisabled && !resetDone

    /** Records the interaction click for the slot's shake strategy. */
    fun logClick(adType: AdType) {
        AdClickStrategy.recordOptimizeShake(adSlot.adPos.adId, adSlot.adCodePos, adType, 1)
    }

    /** Ends the shake interaction; a pending reset is done with. */
    open fun resetState() {
        cancelPending = false
    }
}
