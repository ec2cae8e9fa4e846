package androidx.core.location

import android.app.Activity
import android.location.Location
import com.meituan.robust.PatchProxy
import com.syronix.widget.CacheHybridWebView
import com.dradenor.nlog.core.NLog
import com.dradenor.parent.activity.web.actions.ShareData
import com.dradenor.parent.utils.WebViewHelper
import callback.ResultCallback

/**
 * Three-argument runnable whose kind selects the action; arguments are cast to that kind's types
 * at run time.
 */
class TrackerRunnable(
    @JvmField val kind: Int,
    @JvmField val arg0: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // The location transport's batch of locations (the served library's own lambda; the
            // transport class is private there, so its key is read by name): the listener hears
            // it while the transport is still registered.
            0 -> {
                val transport = arg0!!
                val key = transport.javaClass.getDeclaredField("mKey").apply { isAccessible = true }.get(transport)
                if (key != null) (arg1 as LocationListenerCompat).onLocationChanged(arg2 as List<Location>)
            }
            1 -> {
                val trackerName = arg0 as String
                val method = arg1 as String
                val params = arg2 as Array<Any?>
                // The deferred tracker command: NLog runs "tracker.method" with the method's
                // arguments, each params element a separate argument.
                NLog.cmd("$trackerName.$method", *params)
            }
            2 -> {
                val activity = arg0 as Activity
                val view = arg1 as CacheHybridWebView
                val shareData = arg2 as ShareData
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(activity, view, shareData), null,
                        WebViewHelper.changeQuickRedirect, true, 29875,
                        arrayOf<Class<*>>(Activity::class.java, CacheHybridWebView::class.java, ResultCallback::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    WebViewHelper.printWebView(activity, view, shareData)
                }
            }
            else -> {
                // ExoPlayer RTSP's own step (its module isn't in this build and no app code posts
                // this kind): the same fields and methods, reached by their names.
                fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }
                fun get(owner: Any, name: String): Any = field(owner, name).get(owner)!!
                fun call(owner: Any, name: String): Any? = owner.javaClass.getDeclaredMethod(name).apply { isAccessible = true }.invoke(owner)
                val transport = arg1 as String
                val channel = arg2!!
                // The chosen transport is stored on the listener before period.h() runs, which
                // reads the updated state.
                val listener = get(get(arg0!!, "c"), "e0")
                val period = get(listener, "this\$0")
                field(listener, "c").set(listener, transport)
                val interleavedListener = call(channel, "k")
                // An interleaved listener is registered under the channel's local port, and z0 is
                // set, only when the channel returns one; h() runs in either case.
                if (interleavedListener != null) {
                    @Suppress("UNCHECKED_CAST")
                    val listeners = get(get(get(period, "h0"), "m0"), "g0") as MutableMap<Any?, Any?>
                    listeners[call(channel, "getLocalPort")] = interleavedListener
                    field(period, "z0").setBoolean(period, true)
                }
                call(period, "h")
            }
        }
    }
}
