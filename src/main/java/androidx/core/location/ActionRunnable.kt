package androidx.core.location

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import callback.ErrorCallbackHolder
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.baidu.homework.common.ui.widget.HybridWebView
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.search.FuseResultPage
import com.dradenor.oaid.impl.OaidProviderProxy
import com.dradenor.parent.activity.cyladex.CylaDexEnFragment
import com.dradenor.parent.activity.cyladex.CylaDexFragment
import com.dradenor.parent.activity.web.actions.ChooseUserPortraitAction
import oaid.OaidInfo
import oaid.OaidListener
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
            // The GPS status transport's started event (the served library's own lambda; the
            // transport class is private there, so its fields are read by name): the callback
            // hears it while the executor is still the registered one.
            0 -> {
                val transport = arg0!!
                fun field(name: String) = transport.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(transport)
                if (field("mExecutor") === arg1 as Executor?) (field("mCallback") as GnssStatusCompat.Callback).onStarted()
            }
            1 -> FuseResultPage.applyContext(arg0 as FuseResultPage, arg1 as Context)
            2 -> {
                val listener = arg0 as OaidListener
                val result = arg1 as OaidInfo
                // The action runs only when PatchProxy reports the call as unsupported; a
                // supported result means it was handled elsewhere and the listener is not called.
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(listener, result), null, OaidProviderProxy.changeQuickRedirect, true,
                        18948, arrayOf<Class<*>>(OaidListener::class.java, OaidInfo::class.java), Void.TYPE
                    ).isSupported
                ) {
                    listener.onOaidResult(result)
                }
            }
            // The portrait chooser's delayed step (ChooseUserPortraitAction posts the same body as
            // its own lambda): the action is put on the web view to hear activity results.
            3 -> (arg0 as HybridWebView).putAction(arg1 as ChooseUserPortraitAction)
            // Kinds 4 and 5 are ExoPlayer's own renderer-event lambdas (the player's listener hears
            // the disabled counters and the released decoder); the served library's dispatchers
            // post the same calls to their listener.
            4 -> (arg0 as AudioRendererEventListener.EventDispatcher).disabled(arg1 as DecoderCounters)
            5 -> (arg0 as VideoRendererEventListener.EventDispatcher).decoderReleased(arg1 as String)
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
