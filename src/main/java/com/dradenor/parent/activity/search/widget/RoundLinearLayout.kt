/*
 * Clips a LinearLayout's children to a rounded rectangle that covers the whole view, with every
 * corner rounded by 10dp. onLayout rebuilds the path at the current size, and dispatchDraw applies
 * it as the clip before the children draw.
 */
package com.dradenor.parent.activity.search.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import appcontext.AppContextHolder
import density.DensityUtils

class RoundLinearLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    
    private val roundRect: RectF
    /**
     * Holds eight values, an x and a y radius for each of the four corners, all 10dp.
     */
    private val radiusArray: FloatArray = FloatArray(8) {
        DensityUtils.dp2px(AppContextHolder.context, 10).toFloat()
    }
    private val mPath: Path

    init {
        roundRect = RectF()
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        mPath = Path()
    }

    public override fun dispatchDraw(canvas: Canvas) {
        // If clipping throws, the error is swallowed and the children draw unclipped.
        try {
            canvas.clipPath(mPath)
        } catch (e: Throwable) {
        }
        super.dispatchDraw(canvas)
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The path is rebuilt on every layout so the clip follows size changes.
        roundRect.set(0f, 0f, width.toFloat(), height.toFloat())
        mPath.reset()
        mPath.addRoundRect(roundRect, radiusArray, Path.Direction.CW)
    }

}
