/*
 * Drives a countdown that ticks once a second. Each run lowers the shared counter. While the
 * counter stays positive, the run refreshes the countdown text and reposts itself on the handler;
 * once it reaches zero, onFinish is called. A run that finds checker true, stopCondition true or
 * cancelled set returns without counting or reposting, which ends the chain.
 */
package ad.splash

import android.os.Handler
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class CountdownRunnable(
    val checker: InvokeDispatcher,
    val stopCondition: Function0<Boolean>,
    val counter: Ref.IntRef,
    val countView: TextView,
    val totalSeconds: Int,
    val handler: Handler,
    val onFinish: Function0<Unit>
) : Runnable {

    /**
     * Set when the count reaches zero, so a run still queued after that does nothing. Because it
     * is public, the owner can also set it to stop the loop.
     */
    var cancelled = false

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                2925,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported) {
            return
        }
        // checker must return a Boolean or this cast throws; InvokeDispatcher kinds 0 and 1 return
        // Booleans.
        if (checker.invoke() as Boolean) {
            return
        }
        if (stopCondition.invoke() as Boolean) {
            return
        }
        if (cancelled) {
            return
        }
        val ref = counter
        // Example: a counter of 3 becomes 2, the text shows 2 of totalSeconds and another run is
        // posted. A counter of 1 becomes 0, so onFinish runs instead.
        val next = ref.element - 1
        ref.element = next
        if (next > 0) {
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(SplashAdSkipHelper, countView, next, totalSeconds),
                    null,
                    SplashAdSkipHelper.changeQuickRedirect,
                    true,
                    2922,
                    arrayOf<Class<*>>(SplashAdSkipHelper::class.java, TextView::class.java, Integer.TYPE, Integer.TYPE),
                    Void.TYPE
                ).isSupported) {
                SplashAdSkipHelper.updateTextCountdown(
                    countView,
                    next,
                    totalSeconds
                )
            }
            // The same instance is reposted, so counter and cancelled carry over from tick to
            // tick.
            handler.postDelayed(this, 1000L)
        } else {
            // cancelled is set before onFinish so that any run queued in the meantime stops at the
            // check above.
            cancelled = true
            onFinish.invoke()
        }
    }
}
