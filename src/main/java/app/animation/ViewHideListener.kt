/*
 * Listens to an animator and, whether it finishes or is cancelled, leaves its view gone and fully
 * transparent. ExpandController attaches it to a collapse so the row's expand view ends hidden.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Animation Listener to hide view after animation
 */
class ViewHideListener(view: View) : AnimatorListenerAdapter() {
    private val view: View

    init {
        this.view = view
    }

    /**
     * A cancelled collapse ends in the same state as a finished one, so the view is never left
     * visible partway through.
     */
    override fun onAnimationCancel(animation: Animator) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(animation), this, changeQuickRedirect, false, 32883,
                arrayOf<Class<*>?>(Animator::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        view.visibility = View.GONE
        view.alpha = 0.0f
    }

    override fun onAnimationEnd(animation: Animator) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(animation), this, changeQuickRedirect, false, 32882,
                arrayOf<Class<*>?>(Animator::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        view.visibility = View.GONE
        view.alpha = 0.0f
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
