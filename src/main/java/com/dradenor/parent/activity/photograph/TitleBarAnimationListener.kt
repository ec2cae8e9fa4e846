/*
 * Keeps the photograph title bar's icons in step with an animation. When it starts, the right icon
 * is shown and the correction record is hidden; when it ends, the title bar resyncs its own state.
 */
package com.dradenor.parent.activity.photograph

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TitleBarAnimationListener(
    private val titleBarView: PhotographTitleBarView
) : AnimatorListenerAdapter() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAnimationStart(animation: Animator) {
        if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 21677, arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported) return
        titleBarView.run {
            // Both views are nullable, so a missing one is skipped without error.
            mTitleBarRightIcon?.visibility = View.VISIBLE
            mCorrectRecord?.visibility = View.GONE
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 21678, arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported) return
        titleBarView.syncTitleBarState()
    }
}
