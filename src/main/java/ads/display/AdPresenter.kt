package ads.display

import android.app.Activity
import android.widget.FrameLayout

/**
 * One way of running a feed position's ads (single, single-flow or double refresh); setDelay and
 * setRetryCount take the slot's height and width.
 */
interface AdPresenter {
    fun loadAd(adPosId: String)

    fun setDelay(time: Int)

    fun setRetryCount(count: Int)

    fun destroy()

    fun setContainer(container: FrameLayout?)

    fun show(activity: Activity?)
}
