/*
 * Adapts Animator events to a ResultCallback<String>: when the animation ends, translator receives
 * an empty string. Each override first asks PatchProxy with changeQuickRedirect, and if that
 * reports the call as supported, the override returns without running its own body.
 */
package app.device

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import callback.ResultCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CallbackAnimatorListener(@JvmField val translator: ResultCallback<String>) : AnimatorListenerAdapter() {
    /**
     * Does nothing beyond the patch check and the superclass call, so translator is only reached
     * from onAnimationEnd.
     */
    public override fun onAnimationCancel(animation: Animator) {
        if (PatchProxy.proxy(
                arrayOf<Any>(animation),
                this,
                changeQuickRedirect,
                false,
                31291,
                arrayOf<Class<*>>(Animator::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onAnimationCancel(animation)
    }

    public override fun onAnimationEnd(animation: Animator) {
        if (PatchProxy.proxy(
                arrayOf<Any>(animation),
                this,
                changeQuickRedirect,
                false,
                31292,
                arrayOf<Class<*>>(Animator::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onAnimationEnd(animation)
        translator.callback("")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
