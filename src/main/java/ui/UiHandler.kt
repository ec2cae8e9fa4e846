package ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity

/**
 * The multi-question result page's main-thread handler. Message 1 is sent 800 ms after the pager
 * settles on a page (PageChangeListener); it loads the results of the page shown then, which also
 * clears the page's pending-change flag.
 */
class UiHandler(private val activity: CalreVanMultiActivity, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (msg.what == 1) {
            activity.notifyPageSelected(activity.getViewPager().currentItem)
        }
    }
}
