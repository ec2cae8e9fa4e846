/*
 * Image view that plays its background frame animation while visible and stops it when hidden.
 * Becoming visible also schedules a switch to GONE after durationTime, which re-enters
 * setVisibility and stops the animation.
 */
package com.dradenor.camera.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet

import com.dradenor.camera.R
import com.homework.searchai.ui.view.RotateAnimImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AnimationGuideView @JvmOverloads constructor(
    context: Context?, set: AttributeSet? = null
) : RotateAnimImageView(context, set) {
    /**
     * Delay in milliseconds passed to postDelayed, the product of two integer resources; for
     * example 4 and 250 give 1000.
     */
    var durationTime: Long

    init {
        durationTime =
            (resources.getInteger(R.integer.mc_poc_count) * resources.getInteger(R.integer.mc_animation_duration_per_poc)).toLong()
    }

    override fun setVisibility(visibility: Int) {
        // If the proxy reports the call as handled, the method returns before super.setVisibility.
        if (PatchProxy.proxy(arrayOf<Any>(visibility), this, changeQuickRedirect, false, 12643, arrayOf<Class<*>>(
                Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        super.setVisibility(visibility)
        try {
            val background = getBackground()
            // A background that is not an AnimationDrawable throws here and is caught below, so
            // the visibility change still applies.
            val animationDrawable: AnimationDrawable = (background as AnimationDrawable)
            if (visibility == VISIBLE) {
                animationDrawable.start()
                // Hide the guide once the animation has played through
                postDelayed({ setVisibility(GONE) }, durationTime)
            } else {
                animationDrawable.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
