/*
 * A FrameLayout that clips its children so the top two corners are rounded by 10dp and the bottom
 * corners stay square. onLayout stores the view's size in roundRect, and dispatchDraw rebuilds the
 * clip path from that rect before the children draw.
 */
package com.dradenor.parent.activity.search.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import AppHolder.AppContextHolder
import util.DensityUtils

class TopRoundFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Holds x/y radius pairs for top-left, top-right, bottom-right and bottom-left; entries 4 to 7
     * stay 0.
     */
    private val radiusArray = FloatArray(8) { 0f }
    private val roundRect = RectF()
    private val mPath: Path

    init {
        // Path clipping is done on a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        mPath = Path()
        val radiush: Float =
            DensityUtils.dpToPx(AppContextHolder.application, 10F)
        val radiusc: Float =
            DensityUtils.dpToPx(AppContextHolder.application, 10F)
        // Only the top-left and top-right corners are rounded
        radiusArray[0] = radiush
        radiusArray[1] = radiush
        radiusArray[2] = radiusc
        radiusArray[3] = radiusc
    }

    public override fun dispatchDraw(canvas: Canvas) {
        // When the proxy reports the call as supported, the method returns before clipping or
        // drawing the children.
        if (PatchProxy.proxy(arrayOf<Any>(canvas), this, changeQuickRedirect, false, 24839, arrayOf<Class<*>>(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        mPath.reset()
        mPath.addRoundRect(roundRect, radiusArray, Path.Direction.CW)
        try {
            // If clipping throws, the error is swallowed and the children draw unclipped.
            canvas.clipPath(mPath)
        } catch (e: Throwable) {
        }
        super.dispatchDraw(canvas)
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(if (changed) 1.toByte() else 0.toByte(), left, top, right, bottom), this, changeQuickRedirect, false, 24838, arrayOf<Class<*>>(java.lang.Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        super.onLayout(changed, left, top, right, bottom)
        // The rect is in local coordinates, so a 300x200 view gets (0, 0, 300, 200).
        roundRect[0f, 0f, width.toFloat()] = height.toFloat()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
