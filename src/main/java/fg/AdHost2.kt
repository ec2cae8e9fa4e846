package fg

import android.app.Activity

/** A feed ad slot as its owner drives it: load a position, show the loaded ad, release it. */
interface AdHost2 {
    fun loadAd(adPosId: String)

    fun show(activity: Activity)

    fun destroy()
}
