/*
 * Animation listener that sets the given view to GONE when the animation ends, taking it out of
 * layout, unless PatchProxy reports the call as handled.
 */
package com.dradenor.camera.activity

import android.view.View
import android.view.animation.Animation
import app.media.EmptyAnimationListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HideOnAnimationEnd(private val view: View) : EmptyAnimationListener() {
    override fun onAnimationEnd(animation: Animation?) {
        if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 11559, arrayOf(Animation::class.java), Void.TYPE).isSupported) {
            return
        }
        view.visibility = View.GONE
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
