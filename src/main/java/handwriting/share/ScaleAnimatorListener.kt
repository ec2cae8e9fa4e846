/*
 * Hides the owner's hint layout when an animation ends, while start, repeat and cancel do nothing
 * of their own. Every callback first offers the call to a Robust patch through PatchProxy and
 * skips its body when the patch reports that it handled it.
 */
package handwriting.share

import android.animation.Animator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ScaleAnimatorListener(val owner: ResultActionListener) : Animator.AnimatorListener {

    companion object {
        // Robust hot-patch redirect; each callback returns early when a patch handles it
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Repeats leave the hint visible; only the end of the whole animation hides it.
     */
    override fun onAnimationRepeat(animation: Animator) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(animation), this, changeQuickRedirect, false, 4891,
                arrayOf<Class<*>>(Animator::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        // There are two hooks: this method's own, then a static one on ResultActionListener's
        // redirect with owner as the argument. hideHintLayout runs only when neither hook is
        // handled by a patch.
        if (!PatchProxy.proxy(
                arrayOf<Any?>(animation), this, changeQuickRedirect, false, 4889,
                arrayOf<Class<*>>(Animator::class.java), Void.TYPE
            ).isSupported
        ) {
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(owner), null, ResultActionListener.changeQuickRedirect, true, 4887,
                    arrayOf<Class<*>>(ResultActionListener::class.java), Void.TYPE
                ).isSupported
            ) {
                owner.hideHintLayout()
            }
        }
    }

    /**
     * A cancel hides nothing here, but Android follows onAnimationCancel with onAnimationEnd, so
     * the hint is still hidden.
     */
    override fun onAnimationCancel(animation: Animator) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(animation), this, changeQuickRedirect, false, 4890,
                arrayOf<Class<*>>(Animator::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    override fun onAnimationStart(animation: Animator) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(animation), this, changeQuickRedirect, false, 4888,
                arrayOf<Class<*>>(Animator::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

}
