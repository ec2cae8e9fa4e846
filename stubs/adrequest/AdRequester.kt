/*
 * Stand-in for the fastad API ad request (it asks the ad server for one ad of a slot; ad services
 * are not rebuilt). It fills no ad: each request reports "no ad" (9919) to its callback on the main
 * thread, so the splash or flow slot goes on as after a failed load.
 */
package adrequest

import android.os.Handler
import android.os.Looper
import com.homework.fastad.common.AdSlot

object AdRequester {

    @JvmStatic
    fun request(adSlot: AdSlot, adType: Int, slotId: String?, callback: AdRequestCallback) {
        Handler(Looper.getMainLooper()).post {
            callback.onError(9919, "no ad for adType $adType")
        }
    }
}
