/*
 * Draws a horizontal row of example characters, each centred on a 22dp matt bitmap with 8dp gaps.
 * It shows at most eight characters and adds a trailing ellipsis cell when the list is longer.
 * setExampleData or refreshExamples turns the data list into positioned items once the laid-out
 * size is known, deferring through post() when it is not. onDraw then paints each item's bitmap
 * and centred text. The size fields and the item list are the state shared between these steps,
 * and the text paint's typeface comes from a font file loaded at construction.
 */
package com.dradenor.parent.activity.cyladex.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.SerializableRectF
import com.dradenor.parent.utils.photo.BitmapUtil

import font.FontFileProvider

import app.practice.SynChineseExample
import app.practice.SynYwExampleTextItem

import appcontext.AppContextHolder

import util.DensityUtils

import java.io.File

class SynYwExampleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    companion object {
        const val MAX_EXAMPLE_TEXT_COUNT = 8

        /** The posted step of setExampleData: the laid-out size is recorded and the items are built. */
        @JvmStatic
        fun refreshExamples(view: SynYwExampleView, list: List<SynChineseExample>) {
            view.mWidth = view.width
            view.mHeight = view.height
            view.createExampleItem(list)
        }
    }

    /**
     * Positioned cells rebuilt by createExampleItem and read by onDraw; holds at most nine
     * entries, eight characters plus the ellipsis.
     */
    private val mExamples = mutableListOf<SynYwExampleTextItem>()

    private val mTextPaint = Paint()
    private val mPaint = Paint()
    /**
     * Gap between cells; with the 22dp matt size below, each cell starts 30dp after the previous
     * one.
     */
    private val mTextSpace = DensityUtils.dp2px(AppContextHolder.application, 8f)
    private val mMattWidth = DensityUtils.dp2px(AppContextHolder.application, 22f)
    private val mMattHeight = DensityUtils.dp2px(AppContextHolder.application, 22f)

    /**
     * Scaled to the same 22dp square as mMattWidth and mMattHeight, so each cell's rect exactly
     * frames the bitmap.
     */
    private val mMattBitmap: Bitmap = BitmapUtil.scaleBitmap(
        BitmapFactory.decodeResource(context.resources, R.drawable.syn_ypractice_result_matt),
        DensityUtils.dp2px(AppContextHolder.application, 22f),
        DensityUtils.dp2px(AppContextHolder.application, 22f)
    )

    /**
     * Laid-out size captured after layout; zero means not yet captured, which setExampleData uses
     * to decide whether to defer. Only the height affects positions.
     */
    private var mHeight = 0
    private var mWidth = 0

    private fun createExampleItem(list: List<SynChineseExample>) {
        // 这里列表数量有可能不一样，强制刷新
        mExamples.clear()
        var index = 0

        list.forEach {
            // Skips the element rather than ending the loop; index only advances on an add, so the
            // cells stay contiguous.
            if (mExamples.size >= MAX_EXAMPLE_TEXT_COUNT) return@forEach

            val item = SynYwExampleTextItem().apply {
                text = it.charName

                // Cell i spans from i*(22+8)dp to that plus 22dp, so index 2 gives left 60dp and
                // right 82dp.
                val left = index * mMattWidth + (index * mTextSpace)
                // Centred vertically: with a height of 40px and a 22px matt, top is 9f and bottom
                // is 31f.
                val top = (mHeight - mMattHeight) / 2f
                val right = (index + 1) * mMattWidth + (index * mTextSpace)
                val bottom = (mHeight + mMattHeight) / 2f
                rectF = SerializableRectF(left.toFloat(), top, right.toFloat(), bottom)
            }
            mExamples.add(item)
            index++
        }
        // 添加省略号
        if (list.size > MAX_EXAMPLE_TEXT_COUNT) {
            val item = SynYwExampleTextItem().apply {
                text = "···"
                val left = MAX_EXAMPLE_TEXT_COUNT * mMattWidth + (MAX_EXAMPLE_TEXT_COUNT * mTextSpace)
                val top = (mHeight - mMattHeight) / 2f
                val right = (MAX_EXAMPLE_TEXT_COUNT + 1) * mMattWidth + (MAX_EXAMPLE_TEXT_COUNT * mTextSpace)
                val bottom = (mHeight + mMattHeight) / 2f
                rectF = SerializableRectF(left.toFloat(), top, right.toFloat(), bottom)
            }
            mExamples.add(item)
        }
        invalidate()
    }

    /**
     * 将Rect中心线与文字基准线对齐
     */
    private fun textMetric(rect: SerializableRectF, paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        val fontHeight = fontMetrics.bottom - fontMetrics.top
        val textBaseLine = fontHeight / 2 - fontMetrics.bottom
        return rect.centerY() + textBaseLine
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mExamples.forEachIndexed { _, item ->
            val rect = item.rectF
            if (rect != null) {
                canvas.drawBitmap(mMattBitmap, rect.left, rect.top, mPaint)

                val textBaseLine = textMetric(rect, mTextPaint)

                // The ellipsis uses the default typeface; because the paint is shared, the next
                // character cell reloads the custom font from the file.
                if (item.text == "···") {
                    mTextPaint.typeface = null
                } else {
                    fontFile?.let {
                        if (it.exists()) {
                            try {
                                mTextPaint.typeface = Typeface.createFromFile(fontFile)
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // Horizontal centring comes from Paint.Align.CENTER, which is set in init.
                canvas.drawText(item.text, rect.centerX(), textBaseLine, mTextPaint)
            }
        }
    }

    fun setExampleData(list: List<SynChineseExample>) {
        if (mWidth != 0 && mHeight != 0) {
            createExampleItem(list)
        } else {
            // Before a layout pass, width and height are still zero, so the build waits on the
            // message queue until after layout.
            post {
                mWidth = width
                mHeight = height
                createExampleItem(list)
            }
        }
    }

    private var fontFile: File? = null

    init {
        // Records the size after the first layout so later setExampleData calls can build at once.
        post {
            mWidth = width
            mHeight = height
        }

        mTextPaint.apply {
            color = ContextCompat.getColor(context, R.color.syn_ypractice_result_c23)
            textSize = DensityUtils.dp2px(AppContextHolder.application, 14f).toFloat()
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }

        // A null or missing file leaves the paint on its default typeface, and a load failure is
        // only logged.
        fontFile = FontFileProvider.getFontFile("FZKTJW.ttf")
        fontFile?.let {
            if (it.exists()) {
                try {
                    mTextPaint.typeface = Typeface.createFromFile(fontFile)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

}
