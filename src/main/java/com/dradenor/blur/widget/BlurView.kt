package com.dradenor.blur.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import blur.ForceBlurController

/**
 * A layer that shows a blurred copy of another view: the controller it is set up with draws that
 * view, blurs it by [blurRadius] and shows it as this view's background.
 */
class BlurView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Set while a forced blur is pending; the controller clears it once the blur is shown. */
    @JvmField
    var mForceBlur = false

    @JvmField
    var controller: ForceBlurController? = null

    @JvmField
    var radius = 0f

    fun setupWith(controller: ForceBlurController?): BlurView {
        this.controller = controller
        return this
    }

    fun blurRadius(radius: Float): BlurView {
        this.radius = radius
        return this
    }
}
