/*
 * Draws overlays for a list of bubbles on a canvas: thin outlines around unchecked bubbles, then,
 * for checked bubbles, a text label on a background icon above or below the bubble, and optionally
 * a cycling tag image in a bubble's corner. The outlines use canvas coordinates as given. Before
 * the labels are drawn, the canvas is undone by the decor's drawable scale, and bubble coordinates
 * are multiplied back by that scale. Icons and text therefore keep their pixel size however far
 * the decor image is zoomed. The init block must finish loading the bitmaps before draw runs; any
 * bitmap that failed to load is skipped.
 */
package bubble

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import app.prefs.BitmapUtils
import com.dradenor.parent.R
import com.dradenor.parent.whole.activity.bubble.ImageDecorContainer
import com.dradenor.parent.whole.activity.bubble.ManyBubble
import ui.cycler.ImageCycler
import density.DensityUtils

class BubbleRenderer(context: Context, decor: ImageDecorContainer) : AbstractBubbleRenderer<Any, ManyBubble>() {

    private val textBounds = Rect()
    /**
     * Gap in pixels between a bubble edge and its label icon; it also nudges the label text.
     */
    private val iconOffset = DensityUtils.dpToPx(2f)
    /**
     * Both label bitmaps stay null if decoding runs out of memory, and then draw shows no labels.
     */
    private var topIconBitmap: Bitmap? = null
    private var bottomIconBitmap: Bitmap? = null

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#723515")
        typeface = Typeface.DEFAULT_BOLD
        textSize = DensityUtils.spToPx(14f)
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
    }

    var showTagIcon = false
    private var tagRenderer: ImageCycler? = null

    init {
        this.decor = decor

        // Configured but never used
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#FFFFFF")
            typeface = Typeface.DEFAULT_BOLD
            textSize = DensityUtils.spToPx(11f)
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
        }

        // Set up here as a fill paint, but draw switches it to a 1dp stroke on every call, and
        // that change stays on the paint.
        outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#29000000")
            strokeWidth = 0f
        }
        bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bubbles = ArrayList()
        RectF()

        // An OutOfMemoryError here is only printed, so whatever was assigned before it keeps its
        // value and the rest stays null.
        try {
            topIconBitmap = BitmapUtils.decodeResource(context, R.drawable.bubble_text_bg_top, DensityUtils.dpToPx(28f), DensityUtils.dpToPx(24f))
            bottomIconBitmap = BitmapUtils.decodeResource(context, R.drawable.bubble_text_bg_bottom, DensityUtils.dpToPx(28f), DensityUtils.dpToPx(24f))

            tagRenderer = ImageCycler(context)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
    }

    override fun draw(canvas: Canvas, matrix: Rect) {
        val items = bubbles
        val outlinePaint = outlinePaint

        // Outlines are drawn before the canvas is rescaled, so they follow the bubble bounds in
        // the canvas's own coordinates.
        for (item in items) {
            if (!item.checked) {
                outlinePaint.run {
                    strokeWidth = DensityUtils.dpToPx(1f).toFloat()
                    style = Paint.Style.STROKE
                    color = 0x66ffffff
                    canvas.drawRoundRect(item.bounds, DensityUtils.dpToPx(4f).toFloat(), DensityUtils.dpToPx(4f).toFloat(), outlinePaint)
                }
            }
        }

        val drawMatrix = decor.drawableMatrix

        // Concatenating the inverse scale means a point (x, y) drawn later lands where (x / sx, y
        // / sy) would have. Multiplying bounds by sx and sy therefore maps them back onto the
        // bubble. Bitmaps and text, though, stay at their natural pixel size.
        val (sx, sy) = if (drawMatrix != null) {
            val scaleX = decor.getScaleX(drawMatrix)
            val scaleY = FloatArray(9).also { drawMatrix.getValues(it) }[Matrix.MSCALE_Y]
            canvas.concat(Matrix().also {
                it.postScale(1f / scaleX, 1f / scaleY)
            })
            scaleX to scaleY
        } else {
            canvas.concat(Matrix())
            1f to 1f
        }

        val paint = bubblePaint

        if (items.isNotEmpty()) {
            // PaintFlagsDrawFilter takes the clear bits first, so this turns on anti-aliasing and
            // bitmap filtering for every draw that follows.
            canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            for (item in items) {
                val bounds = item.bounds
                if (item.checked) {
                    val text = item.text
                    textPaint.getTextBounds(text, 0, text.length, textBounds)
                    val textHeight = textBounds.height().toFloat()
                    // Only if the top bitmap loaded can either placement happen. Example: icon
                    // height 50, bounds.top 30, sy 2. Then 60 > 50, so the icon sits at 60 − 50 −
                    // iconOffset, above the bubble. A bubble too near the top gets the bottom icon
                    // instead.
                    topIconBitmap?.also { icon ->
                        if (bounds.top * sy > icon.height) {
                            val left = bounds.centerX() * sx - icon.width / 2
                            val top = item.top * sy - icon.height - iconOffset
                            canvas.drawBitmap(icon, left, top, paint)
                            canvas.drawText(item.text, bounds.centerX() * sx, item.top * sy - textHeight + 0.5f * iconOffset, textPaint)
                        } else {
                            bottomIconBitmap?.also { icon ->
                                val left = bounds.centerX() * sx - icon.width / 2
                                val top = item.bottom * sy + iconOffset
                                canvas.drawBitmap(icon, left, top, paint)

                                // This centres the text vertically on the bottom icon, using the
                                // measured text height plus a further half-offset.
                                canvas.drawText(item.text, bounds.centerX() * sx, item.bottom * sy + icon.height / 2 + textHeight / 2 + iconOffset * 1.5f, textPaint)
                            }
                        }
                    }
                }
                // The bubble's rect is added to the cycler's hitRects on every draw of a style-1
                // bubble, whether or not the image fits.
                if (showTagIcon && item.style == 1) {
                    tagRenderer?.run {
                        hitRects.add(bounds)
                        val bitmap = bitmaps[currentIndex]
                        val imageWidth = bitmap.getScaledWidth(canvas)
                        val imageHeight = bitmap.getScaledHeight(canvas)

                        // The fit test compares unscaled bounds with the image's pixel size plus
                        // dotSpacing. The image is then set inside the bottom-right corner,
                        // dotSpacing in from both edges.
                        if (bounds.bottom - bounds.top > imageHeight + dotSpacing && bounds.right - bounds.left > imageWidth + dotSpacing) {
                            canvas.drawBitmap(bitmap, bounds.right * sx - imageWidth - dotSpacing * 1f,
                                    bounds.bottom * sy - dotSpacing * 1f - imageHeight, paint)
                        }
                    }
                }
            }
        }


    }

}
