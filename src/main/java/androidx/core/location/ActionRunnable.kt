package androidx.core.location

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import callback.ErrorCallbackHolder
import codec.Session
import com.baidu.homework.common.ui.widget.HybridWebView
import com.google.android.exoplayer2.g0_2
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.search.FuseResultPage
import com.dradenor.oaid.impl.OaidProviderImpl
import com.dradenor.oaid.impl.OaidResult
import com.dradenor.parent.activity.cyladex.CylaDexEnFragment
import com.dradenor.parent.activity.cyladex.CylaDexFragment
import com.dradenor.parent.activity.web.actions.ChooseUserPortraitAction
import events.Wrapper
import oaid.OaidListener
import render.ListenerHub
import java.util.concurrent.Executor

/**
 * Runs one of several unrelated actions chosen by kind; arg0 and arg1 are cast to the types that
 * kind expects, so a mismatched pair throws ClassCastException when run, not when built.
 */
class ActionRunnable(
    @JvmField val kind: Int,
    @JvmField val arg0: Any?,
    @JvmField val arg1: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> LocationManagerCompat.GpsStatusTransport.b(
                arg0 as LocationManagerCompat.GpsStatusTransport?,
                arg1 as Executor?
            )
            1 -> FuseResultPage.applyContext(arg0 as FuseResultPage, arg1 as Context)
            2 -> {
                val listener = arg0 as OaidListener
                val result = arg1 as OaidResult
                // The action runs only when PatchProxy reports the call as unsupported; a
                // supported result means it was handled elsewhere and the listener is not called.
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(listener, result), null, OaidProviderImpl.changeQuickRedirect, true,
                        18948, arrayOf<Class<*>>(OaidListener::class.java, OaidResult::class.java), Void.TYPE
                    ).isSupported
                ) {
                    listener.onOaidResult(result)
                }
            }
            3 -> ChooseUserPortraitAction.notifyWebView(arg0 as HybridWebView, arg1 as ChooseUserPortraitAction)
            4 -> {
                val dispatcher = arg0 as Wrapper.Dispatcher
                val counters = arg1 as Session
                // Makes the counters' latest values visible before they are reported
                synchronized(counters) {}
                val listener: g0_2.b = dispatcher.listener
                listener.`this$0`.r.x(counters)
            }
            5 -> {
                val dispatcher = arg0 as ListenerHub.Dispatcher
                val decoderName = arg1 as String?
                val listener: g0_2.b = dispatcher.listener
                listener.`this$0`.r.j(decoderName)
            }
            6 -> {
                // Lays the container out at the height of the parent CylaDexFragment; with any
                // other parent, or no parent, nothing changes.
                val fragment: Fragment = arg0 as CylaDexEnFragment
                val container: View? = arg1 as LinearLayout?
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(fragment, container), null, CylaDexEnFragment.changeQuickRedirect, true,
                        25033, arrayOf<Class<*>>(CylaDexEnFragment::class.java, LinearLayout::class.java),
                        Void.TYPE
                    ).isSupported
                    && fragment.parentFragment is CylaDexFragment
                ) {
                    val parentFragment = fragment.parentFragment
                    val height = (parentFragment as CylaDexFragment).getContentHeight()
                    val layoutParams: ViewGroup.LayoutParams? = container?.layoutParams
                    // Reassigning the same params object is what makes the view request a new
                    // layout; a container without params is left alone.
                    if (layoutParams != null) {
                        layoutParams.height = height
                        container?.layoutParams = layoutParams
                    }
                }
            }
            else -> {
                val holder = arg0 as ErrorCallbackHolder
                val message = arg1 as String
                holder.callback.onError(message)
            }
        }
    }
}
