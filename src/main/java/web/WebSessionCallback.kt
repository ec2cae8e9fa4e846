package web

import com.meituan.robust.ChangeQuickRedirect

/**
 * A page's pending bridge call: when run (PhotographActionRunnable's case 3), hands [url] to its
 * [bridge], which answers [callback].
 */
class WebSessionCallback(private val bridge: Bridge, @JvmField val url: String, @JvmField val callback: Any?) {

    /** Takes a bridge URL and answers the call's callback. */
    interface Bridge {
        fun dispatch(url: String, callback: Any?)
    }

    fun bridge(): Bridge = bridge

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
