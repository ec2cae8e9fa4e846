/*
 * Holds state for one feed ad placement: the psid becomes the title used in log tags, with the
 * current presenter, presenters awaiting release and whether an ad has shown.
 */
package ad.loader

import android.app.Activity
import android.widget.FrameLayout
import ad.flow.FlowAdPresenter

class AlraToFeedRequestManager(activity: Activity, container: FrameLayout?, psid: String): BaseBar() {
    var adView: FlowAdPresenter? = null
    var rendered = false
    val pendingViews: ArrayList<FlowAdPresenter?> = ArrayList()
    init {
        this.activity = activity
        this.container = container
        this.title = psid
    }
}

/**
 * Does nothing when no container was supplied.
 */
fun AlraToFeedRequestManager.setContainerVisibility(visibility: Int) {
    container?.visibility = visibility
}
