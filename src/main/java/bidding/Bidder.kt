package bidding

import com.homework.fastad.model.CodePos
import com.homework.fastad.util.AdError
import com.meituan.robust.ChangeQuickRedirect

/**
 * One ad network's request for a code position, in a bidding round or as a plain load: the state
 * that a fill failure reads and sets (app.task.BackgroundTask, type 3), and whom it tells.
 */
abstract class Bidder(@JvmField val codePos: CodePos) {
    @JvmField
    var bidding = false
    @JvmField
    var loadFailed = false
    @JvmField
    var bidFailed = false
    @JvmField
    var isCanceled = false
    @JvmField
    var consumed = false
    @JvmField
    var listener: Listener? = null

    /** Whether a loaded ad may serve a later request instead of being destroyed. */
    open fun canReuse(): Boolean = false

    abstract fun destroy()

    interface Listener {
        fun onLoadFail(error: AdError?, codePos: CodePos)
        fun onPreloadFail(error: AdError?, codePos: CodePos)
        fun onBidFail(error: AdError?, codePos: CodePos)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
