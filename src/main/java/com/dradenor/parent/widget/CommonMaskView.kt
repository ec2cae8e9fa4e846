/*
 * Fills its area with a mask color and cuts one rounded-rectangle hole for each RectF given to
 * setRectF, so content behind the view shows through those spots. setRectF stores the rectangles
 * and optional per-rectangle radii, then schedules a redraw. onDraw fills the mask, then for each
 * rectangle has calculateRadii fill the shared srcRadii buffer and clears that rounded path with
 * PorterDuff CLEAR. All holes are drawn at once, and this class leaves touches to the default View
 * handling.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CommonMaskView : View {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var paint: Paint = Paint()
    /**
     * CLEAR sets every covered pixel to fully transparent, whatever the paint's color.
     */
    private val porterDuffXfermode: PorterDuffXfermode =
        PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    private var path: Path = Path()
    /**
     * Fill color for the mask. It can only be changed by editing this initializer, since no setter
     * exists here.
     */
    private var mMaskColor = -0x4e000000
    /**
     * Scratch buffer holding an x and a y radius for each corner, in Path.addRoundRect order:
     * top-left, top-right, bottom-right, bottom-left. calculateRadii refills it before every hole.
     */
    private var srcRadii: FloatArray = FloatArray(8)
    private var mRectFs: Array<RectF>? = null
    /**
     * Indexed like mRectFs. Each entry must hold at least eight values, because calculateRadii
     * copies indexes 0 to 7 directly. A rectangle with no matching entry gets pill-shaped corners.
     */
    private var mRadiusArray: Array<FloatArray>? = null
    private var mNoBackgroundColor = false

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        // An alpha below 1 makes the framework composite this view offscreen, so CLEAR erases only
        // this view's own pixels.
        setAlphaForView(this, 0.99f)
    }

    fun setNoBackgroundColor(noBackgroundColor: Boolean) {
        // Takes effect only on the next draw, because it does not invalidate. Set it before
        // setRectF, or call invalidate afterwards.
        mNoBackgroundColor = noBackgroundColor
    }

    public override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(
                arrayOf<Any>(canvas),
                this,
                CommonMaskView.changeQuickRedirect,
                false,
                32227,
                arrayOf<Class<*>>(Canvas::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDraw(canvas)
        // Resetting drops the CLEAR xfermode left over from the previous frame's holes. Without
        // it, the background rectangle would be erased instead of filled.
        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = mMaskColor
        // When the background is skipped, onDraw draws nothing but the holes.
        if (!mNoBackgroundColor) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }
        if (mRectFs != null) {
            // Ties each rectangle to the radii entry at the same position in mRadiusArray.
            var index = 0
            for (rectF in mRectFs!!) {
                path.reset()
                paint.style = Paint.Style.FILL
                paint.color = Color.argb(0, 0, 0, 0)
                paint.xfermode = porterDuffXfermode
                calculateRadii(rectF, index)
                path.addRoundRect(rectF, srcRadii, Path.Direction.CCW)
                canvas.drawPath(path, paint)
                index++
            }
        }
    }

    fun setRectF(rectFs: Array<RectF>, radiusArray: Array<FloatArray>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(rectFs, radiusArray),
                this,
                CommonMaskView.changeQuickRedirect,
                false,
                32226,
                arrayOf<Class<*>>(Array<RectF>::class.java, Array<FloatArray>::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mRectFs = rectFs
        mRadiusArray = radiusArray
        // The arrays are kept as passed, and postInvalidate may be called from any thread.
        postInvalidate()
    }

    private fun setAlphaForView(view: View, alpha: Float) {
        if (PatchProxy.proxy(
                arrayOf<Any>(view, alpha),
                this,
                CommonMaskView.changeQuickRedirect,
                false,
                32229,
                arrayOf<Class<*>>(View::class.java, java.lang.Float.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        view.alpha = alpha
    }

    /**
     * 计算圆角
     */
    private fun calculateRadii(rectF: RectF, i: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(rectF, i),
                this,
                CommonMaskView.changeQuickRedirect,
                false,
                32228,
                arrayOf<Class<*>>(RectF::class.java, java.lang.Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The index check lets mRadiusArray be shorter than mRectFs. Only entries that exist are
        // used.
        if (mRadiusArray != null && i < mRadiusArray!!.size && i >= 0) {
            val radii: FloatArray = mRadiusArray!![i]
            srcRadii[0] = radii[0]
            srcRadii[1] = radii[1]
            srcRadii[2] = radii[2]
            srcRadii[3] = radii[3]
            srcRadii[4] = radii[4]
            srcRadii[5] = radii[5]
            srcRadii[6] = radii[6]
            srcRadii[7] = radii[7]
            return
        }
        // Falls back to a pill shape, with the radius set to half the shorter side. For example, a
        // 200x60 rect gets radius 30, and a 40x100 rect gets min(50, 20) = 20.
        var radius: Float = ((rectF.bottom - rectF.top) / 2)
        val maxRadius: Float = ((rectF.right - rectF.left) / 2)
        radius = if (radius > maxRadius) maxRadius else radius
        srcRadii[0] = radius
        srcRadii[1] = radius
        srcRadii[2] = radius
        srcRadii[3] = radius
        srcRadii[4] = radius
        srcRadii[5] = radius
        srcRadii[6] = radius
        srcRadii[7] = radius
    }
}
