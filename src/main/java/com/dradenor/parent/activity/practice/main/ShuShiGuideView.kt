/*
 * Lays out and draws a grid of vertical-arithmetic cells: plain text cells, answer boxes, and
 * horizontal rule lines. setData passes a ShuShiModel to fillGridData3, which gives every column a
 * screen rectangle and stores the rows in mShuShiList. onDraw walks that list and then frames the
 * selected box. setSelectItem marks a box for input, and setRecognitionData writes one recognised
 * digit into it and redraws. All drawing shares the single mPaint, which each setUp method resets
 * and reconfigures right before use.
 */
package com.dradenor.parent.activity.practice.main

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.SerializableRectF
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.utils.ScreenUtil
import appcontext.AppContextHolder
import density.DensityUtils
import app.prefs.StatusBarUtils

class ShuShiGuideView : View {
    /**
     * Column count taken from the first model row only; the content width is divided by it to get
     * each column's width.
     */
    private var colSize = 0

    /**
     * Margins are converted to pixels once; createRectF adds mMargin and mMarginTop to every
     * rectangle, while mMarginBottom only shrinks the usable height.
     */
    private val mMargin: Int = DensityUtils.dp2px(AppContextHolder.application, 16f)
    private var mMarginTop: Int = DensityUtils.dp2px(AppContextHolder.application, 20f)
    private var mMarginBottom: Int = DensityUtils.dp2px(AppContextHolder.application, 16f)
    /**
     * Height of the band given to each line-type row, separate from the height of text and answer
     * rows.
     */
    private var mLineHeight: Int = DensityUtils.dp2px(AppContextHolder.application, 24f)

    private val mPath = Path()
    /**
     * Shared by every draw call; whichever setUp method ran last decides how the next shape looks.
     */
    private val mPaint = Paint()
    private val mNumPaint = Paint()// 用于画数字的画笔
    /**
     * Rebuilt by setData through fillGridData3 and walked in order by onDraw.
     */
    private var mShuShiList = mutableListOf<ShuShiRow>()
    private var mLineList = mutableListOf<SerializableRectF>()

    private val mReFreshRects = mutableListOf<SerializableRectF>()
    /**
     * Screen-sized placeholders until init() replaces them with the usable content area.
     */
    private var mViewHeight = ScreenUtil.getScreenHeight(context)
    private var mViewWidth = ScreenUtil.getScreenWidth(context)
    private var mIsThreeRow = false
    private var isComplete = false

    /**
     * Box currently waiting for input; set by setSelectItem, cleared by setData, and filled by
     * setRecognitionData.
     */
    var mSelectItem: ShuShiCol? = null

    companion object {
        // Robust 热修复入口
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        //答案只允许为数字（包含0）
        private val PRACTICE_SHUSHI_ANSWER_NUMBER = Regex("[0-9]")
        /**
         * Row types decide both how fillGridData3 lays a row out and how onDraw paints it; any
         * other value gets an empty column list and draws nothing.
         */
        const val PRACTICE_SHUSHI_ROWTYPE_SHOW_TEXT = 1
        const val PRACTICE_SHUSHI_ROWTYPE_INPUT_ANSWER = 2
        const val PRACTICE_SHUSHI_ROWTYPE_LINE = 3
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * This block comes after the property initialisers, so the margins and line height already
     * hold pixel values when init() reads them.
     */
    init {
        init()
    }

    private fun init() {
        // When PatchProxy reports the call as supported, a patch has handled it and the body is
        // skipped; each method below opens with the same guard under its own id.
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 23097, arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Usable height is the screen minus the status bar, a 48dp band, and the top and bottom
        // margins.
        mViewHeight =
            ScreenUtil.getScreenHeight(context) - StatusBarUtils.getStatusBarHeight(context) - DensityUtils.dp2px(
                AppContextHolder.application,
                48f
            ) - mMarginTop - mMarginBottom

        // Usable width leaves mMargin on the left and right.
        mViewWidth = ScreenUtil.getScreenWidth(context) - mMargin * 2
        mNumPaint.color = ContextCompat.getColor(context, R.color.color_161616)
        mNumPaint.textSize =
            DensityUtils.dp2px(AppContextHolder.application, 44f).toFloat()
        mNumPaint.textAlign = Paint.Align.CENTER
        mNumPaint.isAntiAlias = true
        try {
            // If the asset cannot be loaded, the error is printed and the paint keeps its default
            // typeface.
            mNumPaint.typeface = Typeface.createFromAsset(
                AppInitializer2.application.assets, "vertical_operation.ttf"
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(
                arrayOf<Any>(canvas),
                this,
                changeQuickRedirect,
                false,
                23098,
                arrayOf<Class<*>>(Canvas::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDraw(canvas)
        mReFreshRects.clear()
        mShuShiList.forEachIndexed { _, shuShiRow ->
            shuShiRow.cols.forEachIndexed { _, shuShiCol ->
                when (shuShiRow.rowType) {
                    // Text cells flagged as frames are skipped here, so only unframed content is
                    // painted in text rows.
                    PRACTICE_SHUSHI_ROWTYPE_SHOW_TEXT -> {
                        shuShiCol.rectF?.let { rect ->
                            if (!shuShiCol.isFrame) {
                                drawTextOnCenter(rect, canvas, shuShiCol.content)
                            }
                        }
                    }
                    PRACTICE_SHUSHI_ROWTYPE_INPUT_ANSWER -> {
                        // Only framed columns whose answer is not "#" get a box; the path traces
                        // the rectangle edge by edge back to its start corner.
                        shuShiRow.cols.forEachIndexed { _, shuShiCol1 ->
                            shuShiCol1.rectF?.let { rect ->
                                if (shuShiCol1.isFrame && shuShiCol1.answer != "#") {

                                    mPath?.reset()
                                    mPath?.moveTo(rect.left, rect.top)
                                    mPath?.lineTo(rect.right, rect.top)
                                    mPath?.lineTo(rect.right, rect.bottom)
                                    mPath?.lineTo(rect.left, rect.bottom)
                                    mPath?.lineTo(rect.left, rect.top)
                                    // The solid outline goes down first, then the fill, then the
                                    // dashed outline on top, and finally the user's answer so the
                                    // digit sits above everything else.
                                    setUpClearWireframePaint(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.color_FFF85149
                                        )
                                    )

                                    mPath?.let {
                                        canvas.drawPath(it, mPaint)
                                    }

                                    setUpAnswerAreaBgPaint(Color.parseColor("#FAFEFC"))
                                    mPath?.let {
                                        canvas.drawPath(it, mPaint)
                                    }

                                    setUpAnswerAreaDottedLinePaint(Color.parseColor("#00CCA3"))

                                    mPath?.let {
                                        canvas.drawPath(it, mPaint)
                                    }
                                    // An empty userAnswer draws no visible text, so an unanswered
                                    // box shows only its frame.
                                    drawTextOnCenter(rect, canvas, shuShiCol1.userAnswer)
                                }
                            }
                        }
                    }
                    // A line row has one column spanning the full width; the rule is stroked
                    // through the vertical middle of its band.
                    PRACTICE_SHUSHI_ROWTYPE_LINE -> {
                        setUpDrawHorizontalLinePaint()
                        shuShiCol.rectF?.let { rectF ->
                            canvas.drawLine(
                                rectF.left, (rectF.top + rectF.bottom) / 2, rectF.right,
                                (rectF.top + rectF.bottom) / 2, mPaint
                            )
                        }
                    }
                    else -> {

                    }
                }
            }
        }

        // The selection frame sits 10% of the box size outside it: a 120×100 box gets 12px added
        // left and right and 10px top and bottom, giving a 144×120 frame.
        mSelectItem?.let { select ->
            if (select.isSelected) {
                select.rectF?.let { selectRect ->
                    mPath?.reset()
                    val marginWidth1 = (selectRect.right - selectRect.left) * 0.1f
                    val marginHeight1 = (selectRect.bottom - selectRect.top) * 0.1f
                    mPath?.moveTo(selectRect.left - marginWidth1, selectRect.top - marginHeight1)
                    mPath?.lineTo(selectRect.right + marginWidth1, selectRect.top - marginHeight1)
                    mPath?.lineTo(
                        selectRect.right + marginWidth1,
                        selectRect.bottom + marginHeight1
                    )
                    mPath?.lineTo(selectRect.left - marginWidth1, selectRect.bottom + marginHeight1)
                    mPath?.lineTo(selectRect.left - marginWidth1, selectRect.top - marginHeight1)
                    setUpClearWireframePaint(
                        ContextCompat.getColor(
                            context,
                            R.color.color_FFF85149
                        )
                    )

                    // The frame is drawn solid and then dashed with no fill, so the box and its
                    // digit stay visible inside it.
                    mPath?.let {
                        canvas.drawPath(it, mPaint)
                    }
                    setUpAnswerAreaDottedLinePaint(Color.parseColor("#00CCA3"))
                    mPath?.let {
                        canvas.drawPath(it, mPaint)
                    }
                }
            }
        }
    }

    /**
     * Everything is cleared first because fillGridData3 only appends; the selection and the
     * completion flag are reset for the new model.
     */
    fun setData(item: ShuShiModel) {
        if (PatchProxy.proxy(
                arrayOf<Any>(item),
                this,
                changeQuickRedirect,
                false,
                23100,
                arrayOf<Class<*>>(ShuShiModel::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mShuShiList.clear()
        mLineList.clear()
        mSelectItem = null
        isComplete = false

        fillGridData3(item)
        // Requests a redraw so onDraw paints the new layout.
        invalidate()
    }

    //三行口算，间隔较多的
    private fun fillGridData3(shuShiModel: ShuShiModel) {
        if (PatchProxy.proxy(
                arrayOf<Any>(shuShiModel),
                this,
                changeQuickRedirect,
                false,
                23101,
                arrayOf<Class<*>>(ShuShiModel::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A model with no rows, or an empty first row, leaves the list empty and the view draws
        // nothing.
        if (shuShiModel.rows.size == 0) {
            return
        }

        if (shuShiModel.rows[0].cols.size == 0) {
            return
        }

        mIsThreeRow = true
        colSize = shuShiModel.rows[0].cols.size
        // Height is split into five row units after reserving one line band. With rows text, text,
        // line, answer and rowHeight 100, lineHeight 24, the rows span 0–100, 100–200, 200–224 and
        // 224–524, ending at exactly 5×100+24.
        val rowHeight: Float = (mViewHeight - mLineHeight) / 5F
        val colWidth: Float = mViewWidth.toFloat() / colSize

        // i is the model row index and j counts the line rows already placed, so each top is (i−j)
        // row heights plus j line bands.
        var i = 0
        var j = 0
        shuShiModel.rows.forEach { row ->
            val extraSpace = if (i == 3) rowHeight * 2 else 0f
            val cols = ArrayList<ShuShiCol>()
            row.rowType.let { rowType ->
                when (rowType) {
                    PRACTICE_SHUSHI_ROWTYPE_SHOW_TEXT, PRACTICE_SHUSHI_ROWTYPE_INPUT_ANSWER -> {
                        row.cols.forEachIndexed { m, col ->
                            if (rowType == PRACTICE_SHUSHI_ROWTYPE_INPUT_ANSWER) {
                                // For answer rows the expected answer is copied from content; "#"
                                // marks a column with no box, so markFrame is not called for it.
                                col.answer = col.content
                                if (col.answer != "#") {
                                    col.markFrame()
                                }
                            }
                            // Column m spans m×colWidth to (m+1)×colWidth; with colSize 4 and
                            // width 400, column 2 spans 200–300 before the margin shift.
                            col.rectF = createRectF(
                                m * colWidth,
                                (i - j) * rowHeight + j * mLineHeight,
                                (m + 1) * colWidth,
                                (i - j + 1) * rowHeight + j * mLineHeight + extraSpace
                            )
                            cols.add(col)
                        }
                    }

                    // Arguments are evaluated left to right, so the top uses the old j and the
                    // bottom uses j after ++j, making the band exactly mLineHeight tall and
                    // pushing later rows down by it.
                    PRACTICE_SHUSHI_ROWTYPE_LINE -> {
                        cols.add(
                            ShuShiCol(
                                rectF = createRectF(
                                    0F,
                                    (i - j) * rowHeight + j * mLineHeight,
                                    mViewWidth.toFloat(),
                                    (i - j) * rowHeight + (++j) * mLineHeight
                                )
                            )
                        )
                    }
                }
            }
            // Rows are kept in model order, line rows included, so onDraw paints them in the same
            // order.
            mShuShiList.add(ShuShiRow(row.rowType, cols))
            i++
        }
    }

    fun setRecognitionData(data: String) {
        if (PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 23109, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Once isComplete is set, recognition results are ignored.
        if (isComplete) {
            return
        }

        mSelectItem?.let {
            // The result applies only to a box still flagged as selected; that box is deselected,
            // so later results are dropped until another setSelectItem call.
            if (it.isSelected) {
                it.isSelected = false
                it.userAnswer =
                    if (PRACTICE_SHUSHI_ANSWER_NUMBER.matches(data)) data else ""
            }
        }

        invalidate()
    }

    fun setSelectItem(item: ShuShiCol) {
        if (PatchProxy.proxy(
                arrayOf<Any>(item),
                this,
                changeQuickRedirect,
                false,
                23108,
                arrayOf<Class<*>>(ShuShiCol::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // The flag set here is what both onDraw and setRecognitionData check before acting on
        // mSelectItem.
        item.isSelected = true
        mSelectItem = item
        invalidate()
    }

    private fun createRectF(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ): SerializableRectF {
        // Layout coordinates are relative to the content area; when no patch answers, the
        // rectangle is shifted right by mMargin and down by mMarginTop.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(
                left, top, right, bottom
            ),
            this,
            changeQuickRedirect,
            false,
            23110,
            arrayOf(Float::class.java, Float::class.java, Float::class.java, Float::class.java),
            SerializableRectF::class.java
        )
        return if (result.isSupported) {
            result.result as SerializableRectF
        } else SerializableRectF(
            mMargin + left,
            mMarginTop + top,
            mMargin + right,
            mMarginTop + bottom
        )
    }

    /**
     * Centres text horizontally with the paint's CENTER alignment and vertically with a baseline
     * computed from the font metrics.
     */
    private fun drawTextOnCenter(rect: SerializableRectF, canvas: Canvas?, text: String) {
        if (!PatchProxy.proxy(
                arrayOf(rect, canvas, text),
                this,
                changeQuickRedirect,
                false,
                23099,
                arrayOf(
                    SerializableRectF::class.java,
                    Canvas::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            // "#" is the placeholder for an empty cell and draws nothing.
            if ("#" == text) {
                return
            }
            // The paint is configured before fontMetrics is read, so the metrics match the 44dp
            // text size.
            setUpDrawNumOrOperatorPaint()
            val fontMetrics = mPaint.fontMetrics
            // fontMetrics.top is negative: with top −40 and bottom 10, the offset is 50/2 − 10 =
            // 15, so the baseline sits 15px below the centre and the glyph box is centred on the
            // rectangle.
            val baseline =
                rect.centerY() + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom)
            when {
                // Content containing "time" is drawn as a multiplication sign, and content
                // containing "-" as a minus sign; all other text is drawn as given.
                text.contains("time") -> {
                    canvas?.drawText("×", rect.centerX(), baseline, mPaint)
                }

                text.contains("-") -> {
                    canvas?.drawText("−", rect.centerX(), baseline, mPaint)
                }

                else -> {
                    canvas?.drawText(text, rect.centerX(), baseline, mPaint)
                }
            }
        }
    }

    private fun setUpDrawHorizontalLinePaint() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                23106,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Each setUp method resets first so style, dash effect or text settings from the previous
        // shape do not carry over; without it, the dash would leak into the solid outlines.
        mPaint.reset()
        mPaint.color = ContextCompat.getColor(context, R.color.color_161616)
        // Only stroke width and colour are set; drawLine strokes with this width under the default
        // style.
        mPaint.strokeWidth = DensityUtils.dp2px(AppContextHolder.application, 2f).toFloat()
        mPaint.isAntiAlias = true
    }

    private fun setUpDrawNumOrOperatorPaint() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                23102,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Text paint for digits and operators, with the same 44dp size and colour that init gives
        // mNumPaint.
        mPaint.reset()
        mPaint.color = ContextCompat.getColor(context, R.color.color_161616)
        mPaint.textSize =
            DensityUtils.dp2px(AppContextHolder.application, 44f).toFloat()
        mPaint.textAlign = Paint.Align.CENTER
        mPaint.isAntiAlias = true
    }

    private fun setUpAnswerAreaBgPaint(color: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(color),
                this,
                changeQuickRedirect,
                false,
                23103,
                arrayOf<Class<*>>(Int::class.javaPrimitiveType ?: Int::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mPaint.reset()
        // FILL paints the inside of the box path, covering whatever was drawn inside it before.
        mPaint.style = Paint.Style.FILL
        mPaint.color = color
    }

    private fun setUpAnswerAreaDottedLinePaint(
        color: Int,
        strokeWidth: Float = DensityUtils.dp2px(AppContextHolder.application, 1f).toFloat()
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(color, strokeWidth),
                this,
                changeQuickRedirect,
                false,
                23104,
                arrayOf<Class<*>>(Int::class.javaPrimitiveType ?: Int::class.java, Float::class.javaPrimitiveType ?: Float::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mPaint.reset()
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = strokeWidth
        mPaint.color = color
        // Dashes are 10px long with 8px gaps, starting at phase 0 from the path's first point.
        mPaint.pathEffect =
            DashPathEffect(floatArrayOf(10f, 8f), 0f)
    }

    private fun setUpClearWireframePaint(color: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(color),
                this,
                changeQuickRedirect,
                false,
                23107,
                arrayOf<Class<*>>(Int::class.javaPrimitiveType ?: Int::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Solid 1dp outline, drawn beneath the dashed one so its line shows between the dashes.
        mPaint.reset()
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = DensityUtils.dp2px(AppContextHolder.application, 1f).toFloat()
        mPaint.color = color
    }
}
