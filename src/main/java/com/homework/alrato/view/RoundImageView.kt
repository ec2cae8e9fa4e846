/*
 * Image view that clips its drawing to a rounded rectangle covering the whole view, with images
 * center-cropped by default. onSizeChanged stores the new bounds in rect and rebuilds path from
 * them. onDraw clips the canvas to that path around the normal image drawing. Because of this,
 * path stays empty and nothing is drawn until the first size change.
 */
package com.homework.alrato.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import dimenUtils.DensityUtils

class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Path and rect are reused across calls so that onDraw allocates nothing; path is rebuilt only
     * in updatePath.
     */
    private val path = Path()
    private val rect = RectF()

    // 可根据需要修改默认圆角
    private var cornerRadius: Float = DensityUtils.dp2px(8f).toFloat()

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (PatchProxy.proxy(arrayOf(w, h, oldw, oldh), this, changeQuickRedirect, false, 4695, arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        super.onSizeChanged(w, h, oldw, oldh)
        rect.set(0f, 0f, w.toFloat(), h.toFloat())
        updatePath()
    }

    /**
     * Rebuilds path from rect with the same radius for x and y. The reset is needed so the old
     * outline is not kept alongside the new one after a size change.
     */
    private fun updatePath() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4696, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        path.reset()
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        path.close()
    }

    public override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 4697, arrayOf(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        // The save and restore pair confines the clip to this view's drawing, so the canvas state
        // after onDraw matches the state before it.
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
    }

}
