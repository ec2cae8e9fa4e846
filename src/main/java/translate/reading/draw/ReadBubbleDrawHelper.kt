/*
 * Draws a translucent dark layer over the clip area, then handles each bubble in items: a
 * showArrow bubble has a hole cut through the layer, any other bubble gets an outline and a light
 * wash, and then an arrow icon is placed. At the end an inverse of the drawable scale is
 * concatenated onto the canvas. Paints, xfermode, rect and matrix are built once in init and
 * reused, while shadowPaint is changed inside each pass. Each step is first offered to PatchProxy,
 * and the local code runs only when no redirect handles it.
 */
package translate.reading.draw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import androidx.core.content.ContextCompat
import app.prefs.BitmapUtils
import com.baidu.homework.activity.search.translate.paragraph.draw.TranslateReadBubble
import com.homework.translate.base.BubbleRenderer
import com.homework.translate.reading.draw.ImageDecorTranslateReadContainer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import density.DensityUtils

internal class ReadBubbleDrawHelper(context: Context, container: ImageDecorTranslateReadContainer) :
    BubbleRenderer<Any?, TranslateReadBubble>(context, container) {
    /**
     * 1dp white stroke drawn around bubbles whose showArrow is false.
     */
    private val outlinePaint: Paint
    /**
     * 1dp stroke in translate_black_30 drawn on the edge of cut-out bubbles.
     */
    private val shadowPaint2: Paint
    /**
     * Null after an OutOfMemoryError in init or after clearBitmapCache; draw then skips the icon.
     */
    private var defaultIcon: Bitmap? = null
    private var selectedIcon: Bitmap? = null
    /**
     * 2dp gap between the icon and the bubble edge, also counted in the fit test in drawIcon.
     */
    private val padding: Int
    private val clearMode: PorterDuffXfermode
    /**
     * Holds the last non-null clipRect. A null clipRect reuses it, and before the first clip it is
     * empty, so the dark layer has zero size.
     */
    private val bounds: Rect
    private val transformMatrix: Matrix
    private var bitmapWidth = 0

    override fun draw(canvas: Canvas, clipRect: Rect?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(canvas, clipRect),
                this,
                changeQuickRedirect,
                false,
                123,
                arrayOf(Canvas::class.java, Rect::class.java),
                Void.TYPE
            ).isSupported
        ) return
        clipRect?.let { bounds.set(it) }
        // Set again on every pass because the bubble loop leaves shadowPaint with a bubble colour.
        val whiteBg = Color.parseColor("#3d000000")
        shadowPaint.color = whiteBg

        canvas.drawRect(0.0f, 0.0f, bounds.right.toFloat(), bounds.bottom.toFloat(), shadowPaint)
        val value = container.drawableMatrix
        var scaleX = 1.0f
        var scaleY = 1.0f
        // Only the X scale is read and is used for both axes; with no drawable matrix both stay 1.
        if (value != null) {
            scaleX = container.getScaleX(value)
            scaleY = scaleX
        }
        for (bubble in items) {
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(canvas, bubble, scaleX),
                    this,
                    changeQuickRedirect,
                    false,
                    124,
                    arrayOf(
                        Canvas::class.java,
                        TranslateReadBubble::class.java,
                        Float::class.javaPrimitiveType
                    ),
                    Void.TYPE
                ).isSupported
            ) if (bubble.showArrow) {
                // cut the bubble out of the dimmed background
                shadowPaint.color = Color.parseColor("#ff000000")
                // DST_OUT with an opaque colour removes the layer already drawn under the bubble,
                // so this must come after the drawRect above. The xfermode is cleared afterwards
                // so that later shadowPaint draws do not erase as well.
                shadowPaint.xfermode = clearMode
                canvas.drawRoundRect(bubble.bounds, 0.0f, 0.0f, shadowPaint)
                canvas.drawRoundRect(bubble.bounds, 0.0f, 0.0f, shadowPaint2)
                shadowPaint.xfermode = null
            } else {
                // Zero corner radii make these plain rectangles: a white outline first, then a
                // translucent white wash over the dark layer.
                canvas.drawRoundRect(bubble.bounds, 0.0f, 0.0f, outlinePaint)
                shadowPaint.color = Color.parseColor("#3dffffff")
                shadowPaint.xfermode = null
                canvas.drawRoundRect(bubble.bounds, 0.0f, 0.0f, shadowPaint)
            }
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(canvas, bubble),
                    this,
                    changeQuickRedirect,
                    false,
                    125,
                    arrayOf(
                        Canvas::class.java,
                        TranslateReadBubble::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) if (bubble.showArrow) {
                selectedIcon?.let { drawIcon(canvas, bubble, it) }
            } else {
                defaultIcon?.let { drawIcon(canvas, bubble, it) }
            }
        }
        // undo the drawable scale for whatever is drawn afterwards
        transformMatrix.reset()
        if (value != null) {
            // Example: a drawable scale of 2 concatenates a 0.5 scale. With no matrix an identity
            // matrix is concatenated and the canvas is unchanged.
            transformMatrix.postScale(1.0f / scaleX, 1.0f / scaleY)
        }
        canvas.concat(transformMatrix)
    }

    /** Frees the two icons when the container leaves the window; draw skips them from then on. */
    fun clearBitmapCache() {
        // Icons are decoded only in init, so once cleared they stay null for the rest of this
        // helper's life.
        defaultIcon?.recycle()
        defaultIcon = null
        selectedIcon?.recycle()
        selectedIcon = null
    }

    fun drawIcon(canvas: Canvas, item: TranslateReadBubble, bitmap: Bitmap) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(canvas, item, bitmap),
                this,
                changeQuickRedirect,
                false,
                126,
                arrayOf(
                    Canvas::class.java,
                    TranslateReadBubble::class.java,
                    Bitmap::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        bitmapWidth = bitmap.getScaledWidth(canvas)
        val bitmapHeight = bitmap.getScaledHeight(canvas)
        // if the icon fits, place it in the top right corner; otherwise squeeze it into a square at the right edge
        if (item.arrowWidth - item.arrowOffset > padding + bitmapHeight) {
            canvas.drawBitmap(
                bitmap,
                (item.arrowHeight - bitmapWidth - padding).toFloat(),
                (item.arrowOffset + padding).toFloat(),
                shapePaint
            );
        } else {
            // The destination rect scales the icon to a square whose side is arrowWidth -
            // arrowOffset and whose right edge is arrowHeight; offset 100 and width 130 give
            // Rect(arrowHeight - 30, 100, arrowHeight, 130).
            canvas.drawBitmap(
                bitmap,
                null,
                Rect(
                    (item.arrowHeight - (item.arrowWidth - item.arrowOffset)).toInt(),
                    item.arrowOffset.toInt(),
                    item.arrowHeight.toInt(),
                    item.arrowWidth.toInt()
                ),
                shapePaint
            );
        }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.translate_white_100)
            strokeWidth = DensityUtils.dp2px(1.0f).toFloat()
            strokeCap = Paint.Cap.ROUND
        }
        outlinePaint = paint
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.translate_black_30)
            strokeWidth = DensityUtils.dp2px(1.0f).toFloat()
            strokeCap = Paint.Cap.ROUND
        }
        shadowPaint2 = paint
        padding = DensityUtils.dp2px(2.0f)
        // DST_OUT erases destination pixels in proportion to the source alpha; draw uses it to
        // punch bubbles out of the dark layer.
        clearMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        bounds = Rect()
        transformMatrix = Matrix()
        // Both icons are decoded at 20dp. An OutOfMemoryError on the first leaves both null, and
        // one on the second leaves only selectedIcon null.
        try {
            defaultIcon = BitmapUtils.decodeResource(
                context,
                R.drawable.ac_common_arrow_white,
                DensityUtils.dp2px(20.0f),
                DensityUtils.dp2px(20.0f)
            )
            selectedIcon = BitmapUtils.decodeResource(
                context,
                R.drawable.ac_common_arrow_blue,
                DensityUtils.dp2px(20.0f),
                DensityUtils.dp2px(20.0f)
            )
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
    }
}
