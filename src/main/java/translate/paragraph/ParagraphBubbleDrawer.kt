/*
 * Draws the translated text of each paragraph item inside that item's bounds on the canvas. The
 * first time an item is drawn, its font size is fitted by measuring StaticLayout heights, and the
 * size is cached in item.offset. One TextPaint is shared and resized for every item, so each item
 * sets its size before it is laid out. After all items are drawn, an inverse of the image scale is
 * concatenated onto the canvas.
 */
package translate.paragraph

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.homework.translate.base.BubbleRenderer
import com.homework.translate.paragraph.draw.ImageDecorTranslateParagraphContainer
import com.homework.translate.paragraph.draw.TranslateParagraphBubble

class ParagraphBubbleDrawer(context: Context, container: ImageDecorTranslateParagraphContainer) :
    BubbleRenderer<Any, TranslateParagraphBubble>(context, container) {

    /**
     * 28dp in pixels; this is the starting size for every fitting pass.
     */
    private val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, context.resources.displayMetrics)
    private val textPaint = TextPaint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, 2131099754)
        textAlign = Paint.Align.CENTER
        textSize = this@ParagraphBubbleDrawer.textSize
    }
    private val clipRect: Rect = Rect()
    private val drawMatrix: Matrix = Matrix()

    override fun draw(canvas: Canvas, clipBounds: Rect?) {
        if (clipBounds != null) {
            clipRect.set(clipBounds)
        }

        val imageMatrix = container.getDrawableMatrix()
        // The image scale is treated as uniform, so Y takes the X value.
        val scaleX = if (imageMatrix != null) container.getScaleX(imageMatrix) else 1f
        val scaleY = scaleX

        this@ParagraphBubbleDrawer.items.forEach { item ->
            val offset = item.offset
            val rect = item.bounds2
            val textPaint = this@ParagraphBubbleDrawer.textPaint
            // An offset of 0 means the item is not fitted yet. If fitting returns -1, the offset
            // still stores the paint's current size, so on the next draw the item takes the else
            // path and is drawn at that size.
            if (offset == 0f) {
                val textHeight = adjustTextSize(item.text, textPaint, (rect.right - rect.left).toInt(),
                    (rect.bottom - rect.top).toInt(), textSize)
                item.offset = textPaint.textSize
                if (textHeight == -1) return@forEach
            } else {
                // The paint is shared, so a cached item restores its own size before layout.
                textPaint.textSize = offset
            }

            var staticLayout = StaticLayout(item.text, textPaint, (rect.right - rect.left).toInt(),
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
            canvas.save()
            textPaint.textAlign = Paint.Align.LEFT
            // Moves the origin to the top-left of the bounds; save and restore keep this shift to
            // one item.
            canvas.translate(rect.left, rect.top)
            staticLayout.draw(canvas)
            canvas.restore()
        }

        // Reset on every draw, and scaled only when an image matrix exists. For example, a scale
        // of 2 gives postScale(0.5, 0.5), which applies to whatever is drawn on this canvas
        // afterwards.
        drawMatrix.reset()
        if (imageMatrix != null) {
            drawMatrix.postScale(1 / scaleX, 1 / scaleY)
        }

        canvas.concat(drawMatrix)
    }

    // 以 4 为步长调整字号，使文本高度贴合目标高度；返回最后测得的高度，参数无效时返回 -1
    private fun adjustTextSize(text: String?, paint: TextPaint, width: Int, height: Int, size: Float): Int {
        // Example with target height 100: 28 measures 120, so it shrinks to 24, which measures 90.
        // It then grows: down becomes 24, and 28 measures 120, which stops the loop. The paint
        // ends at 24 and the method returns 120, the height one step above the chosen size.
        var textSize = size
        var resultHeight = -1

        if (!text.isNullOrEmpty() && height > 0 && width > 0 && textSize != 0f) {
            var textHeight = measureTextHeight(text, paint, width, textSize)
            // Stops shrinking at 4 or below even if the text is still too tall. The growth loop is
            // then skipped, so down keeps that size.
            while (textHeight > height && textSize > 4f) {
                textSize -= 4f
                textHeight = measureTextHeight(text, paint, width, textSize)
            }

            var down = textSize
            while (textHeight < height) {
                down = textSize
                textSize += 4f
                textHeight = measureTextHeight(text, paint, width, textSize)
            }

            // measureTextHeight resizes the paint on each call, so the chosen size must be set
            // back here.
            paint.textSize = down
            resultHeight = textHeight
        }

        return resultHeight
    }

    /**
     * Side effect: leaves the paint at the given size.
     */
    fun measureTextHeight(text: String?, paint: TextPaint, width: Int, size: Float): Int {
        paint.textSize = size
        return StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).height
    }

}
