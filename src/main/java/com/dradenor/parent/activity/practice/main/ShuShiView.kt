/*
 * Lays out and draws a vertical arithmetic exercise (plain columns, division and decimal division)
 * as a grid of cells, and takes per-cell answers through taps plus a separate recognition result.
 * setData picks one of four fill methods, which turn each model row into a ShuShiRow of cells with
 * screen rectangles and store them in mShuShiList. onDraw then walks that list: stem text and
 * rules first, then the freehand stroke, then answer boxes, and after complete() the judged
 * results. onMotionEventDown selects a framed cell or clears it through its corner icon,
 * setRecognitionData writes one digit into the selected cell, and onTouchEvent records a gray
 * freehand stroke. All drawing shares mPath and mPaint, so each helper resets and configures them
 * right before it draws.
 */
package com.dradenor.parent.activity.practice.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.dradenor.parent.activity.practice.SerializableRectF
import com.dradenor.parent.activity.search.widget.ResultStyles
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.utils.photo.BitmapUtil
import app.AppContextHolder
import app.prefs.DeviceUtils2
import app.prefs.StatusBarUtils
import display.DensityUtils

class ShuShiView : View {
    /**
     * 选中数字
     */
    var mSelectItem: ShuShiCol? = null
    //数式数据结构
    private var mShuShiList = mutableListOf<ShuShiRow>()
    //画布宽高
    private var mViewHeight = ScreenUtil.getAppScreenHeight()
    /**
     * Both size defaults are overwritten in init() with display-based values, so the fill methods
     * always divide the usable area left after the bars and margins.
     */
    private var mViewWidth = ScreenUtil.getAppScreenWidth()
    //左右上下留白
    private val mMargin = DensityUtils.dp2px(AppContextHolder.application, 16f)
    /**
     * Added to every cell top by createRectF and also subtracted from mViewHeight in init, so the
     * grid starts below this gap without running past the bottom.
     */
    private var mMarginTop = DensityUtils.dp2px(AppContextHolder.application, 20f)
    private var mMarginBottom = DensityUtils.dp2px(AppContextHolder.application, 16f)
    //直线高度
    private var mLineHeight = DensityUtils.dp2px(AppContextHolder.application, 24f)
    //是否是除法竖式
    private var mIsDiv: Boolean = false
    //竖式的除数
    private var mDiv: String = ""
    /**
     * Set only by complete() and cleared by setData; while true, taps, strokes and recognition
     * input are ignored and cells are drawn as judged.
     */
    private var isComplete: Boolean = false
    /**
     * Row type codes compared against ShuShiRow.rowType in every fill and draw method; any other
     * value yields a row with no cells that still takes up a grid slot.
     */
    companion object {
        const val PRACTICE_SHUSHI_ROWTYPE_SHOW_TEXT = 1 // 展示文本
        const val PRACTICE_SHUSHI_ROWTYPE_INPUT_ANSWER = 2 // 输入答案行
        const val PRACTICE_SHUSHI_ROWTYPE_LINE = 3 // 横线
        /**
         * Used with matches(), so the whole input must be exactly one character from 0 to 9: "7"
         * passes, while "12", "" and "a" do not.
         */
        internal val PRACTICE_SHUSHI_ANSWER_NUMBER = Regex("[0-9]")

        /** The decimal point's paint: the lazy's value (com.homework.alrato.common.tool.AppConfigSupplier's last kind). */
        @JvmStatic
        fun createDotPaint(): Paint = Paint().apply {
            color = Color.parseColor("#FF141414")
            style = Paint.Style.FILL
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
    }
    //竖式的除数的长度
    private var mDivNum = 0
    //竖式的列数
    private var colSize = 0
    //行数
    private var rowSize = 0
    //所有行的行线数
    private var lineNum = 0
    //区分图片横竖
    private var isRectFlat = false
    /**
     * True whenever the question text contains "."; together with the division flag it decides
     * whether setData uses the right-to-left decimal division layout.
     */
    private var isDecimal:Boolean = false
    //是否是三行式布局
    private var mIsThreeRow = false
    //手写笔迹当前坐标
    private var currentX = 0f
    /**
     * Updated on every down and move event; the move branch draws its line segment to these
     * values.
     */
    private var currentY = 0f

    /**
     * Kotlin runs all property initializers, including the ones declared below this constructor
     * such as mNumPaint and mClearBitmap, before a secondary constructor body, so init() sees
     * every paint already created.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    // 清空按钮的图标
    private val mClearBitmap: Bitmap = BitmapUtil.scaleBitmap(
        BitmapFactory.decodeResource(
            context.resources,
            com.dradenor.parent.R.drawable.practice_input_del
        ), DensityUtils.dp2px(AppContextHolder.application, 16f),
        DensityUtils.dp2px(AppContextHolder.application, 16f)
    )

    /**
     * Set by onMotionEventDown when the press lands on a filled cell's clear icon, and consumed by
     * the next ACTION_DOWN in onTouchEvent so that press does not start a stroke.
     */
    private var isClickClearBitmap = false

    /**
     * Scratch path reused for frames, the division bracket, the selection box and the check and
     * circle marks; each user resets it first, so no path survives from one drawing step to the
     * next.
     */
    private val mPath: Path = Path()
    /**
     * Shared paint that every setUp helper resets and reconfigures, so its state at any draw call
     * is whatever the last helper set.
     */
    private val mPaint: Paint = Paint()
    /**
     * Digit paint configured once in init(); it is also used to measure the divisor width in
     * fillDecimalDivGridData.
     */
    private val mNumPaint: Paint = Paint()

    /**
     * Called from onTouchEvent on a press when the stroke path is not empty after its moveTo.
     */
    var mWritePathListener: (() -> Unit)? = null

    private val mWritePaint: Paint = Paint()
    /**
     * Collects every freehand segment until clean(), clearDraft() or complete() resets it; onDraw
     * draws it above the stem and below the answer boxes.
     */
    private val mWritePath = Path()
    //小数点样式
    private val dotRadius = DensityUtils.dp2px(AppContextHolder.application, 3f).toFloat()
    /**
     * The decimal point circle is drawn this far below the centre of its cell, so it sits near the
     * baseline of the neighbouring digits.
     */
    private val dotOffset = DensityUtils.dp2px(AppContextHolder.application, 12f).toFloat()
    /**
     * Half the width of a synthesized "." cell, which straddles the boundary between two digit
     * cells.
     */
    private val dotPadding = DensityUtils.dp2px(AppContextHolder.application, 10f)
    /**
     * A property named dotPaint would get a JVM getter called getDotPaint, which clashes with the
     * private fun getDotPaint below; renaming the getter avoids that clash. The lazy paint is
     * built once, on first use during drawing.
     */
    @get:JvmName("dotPaintProperty")
    private val dotPaint by lazy(LazyThreadSafetyMode.NONE) { createDotPaint() }
    /**
     * calRoundPath already resets and fills mPath, so this returns the shared path holding the
     * circle shape; the next mPath.reset() empties what it returned.
     */
    private fun calPathBound(f: SerializableRectF): Path {
                mPath.reset()
                calRoundPath(f)
                return mPath
            }
    /**
     * Builds the check-mark shape into mPath. Shape coordinates are scaled by dp2px(117)/100,
     * about 1.17 px per unit per density step, and offset so the shape starts 18dp left of the
     * cell centre.
     */
    private fun calRightPath(f: SerializableRectF): Path {
                mPath.reset()
                var offsetX = (f.right + f.left) / 2 - DensityUtils.dp2px(AppContextHolder.application, 18f)
                var offsetY = (f.bottom + f.top) / 2
                getCubicPath(
                    ResultStyles.SecondStyle.PROVIDER.getShapes(),
                    offsetX, offsetY,
                    DensityUtils.dp2px(AppContextHolder.application, 117f) / 100f,
                    DensityUtils.dp2px(AppContextHolder.application, 117f) / 100f
                )

                return mPath
            }
    /**
     * Builds the circle shape around a wrong answer, scaled to about 0.83 of a dp per unit
     * horizontally and 1 dp vertically, and shifted 32dp left and 28dp up from the cell centre.
     */
    private fun calRoundPath(f: SerializableRectF) {
                mPath.reset()
                var offsetX = (f.right + f.left) / 2 - DensityUtils.dp2px(AppContextHolder.application, 32f)
                var offsetY = (f.bottom + f.top) / 2 - DensityUtils.dp2px(AppContextHolder.application, 28f)
                getCubicPath(
                    ResultStyles.ThirdStyle.PROVIDER.getShapes(),
                    offsetX, offsetY,
                    DensityUtils.dp2px(AppContextHolder.application, 83f) / 100f,
                    DensityUtils.dp2px(AppContextHolder.application, 100f) / 100f
                )
            }
    /**
     * 绘制板书式路径
     */
    private fun getCubicPath(
        arr: Array<Array<Float>>,
        offsetX: Float,
        offsetY: Float,
        xScale: Float = 1f,
        yScale: Float = 1f
    ) {
                // Appends to mPath without resetting it, so callers reset first. Entry 0 supplies
                // only a start point, and each later entry must hold six numbers: two control
                // points and an end point for one cubic segment. Each coordinate is mapped as
                // value × scale + offset.
                for (i in 0 until arr.size) {
                    if (i == 0) {
                        mPath.moveTo(arr[i][0] * xScale + offsetX, arr[i][1] * yScale + offsetY)
                    } else {
                        mPath.cubicTo(
                            arr[i][0] * xScale + offsetX, arr[i][1] * yScale + offsetY,
                            arr[i][2] * xScale + offsetX, arr[i][3] * yScale + offsetY,
                            arr[i][4] * xScale + offsetX, arr[i][5] * yScale + offsetY
                        )
                    }
                }
            }
    /**
     * 绘制场景题和文本的行式列表
     */
    private fun fillGridData(model: ShuShiModel) {
                // dx counts rows already placed and dy counts rule rows among them. A rule row
                // takes mLineHeight instead of itemHeight, so a row's top is (dx - dy) ×
                // itemHeight + dy × mLineHeight.
                var dx = 0
                var dy = 0
                mIsThreeRow = false
                // Rule rows get a fixed height, so they are counted first and excluded from the
                // share of height given to the other rows.
                lineNum = 0
                for (data in model.rows) {
                    if(data.rowType == PRACTICE_SHUSHI_ROWTYPE_LINE){
                        lineNum ++
                    }
                }
                rowSize = model.rows.size
                // With no rows or an empty first row the method returns before colSize or
                // itemHeight are computed, leaving mShuShiList empty and nothing to draw.
                if(rowSize == 0 || model.rows.get(0).cols.size == 0){ //避免出现除零异常
                    return
                }
                colSize = model.rows.get(0).cols.size
                // Example: mViewHeight 1000, mLineHeight 24 and four rows with one rule gives
                // (1000 - 24) / 3 ≈ 325.3 px per content row. Column width is the full width
                // divided by the first row's column count, and later rows are laid out on the same
                // columns.
                val itemHeight = (mViewHeight - mLineHeight * lineNum).toFloat() / (rowSize - lineNum).toFloat()
                val itemWidth = mViewWidth.toFloat() / colSize.toFloat()

                // Recorded for drawTextOnCenter: when cells are wider than tall, a wrong cell's
                // correct answer is drawn right-aligned without a label; otherwise it is centred
                // with a label.
                isRectFlat = itemWidth > itemHeight
                for (itemRow in model.rows) {
                    var itemRow2 = ShuShiRow(itemRow.rowType, mutableListOf())
                    // 起始位置
                    val y1 = (dx - dy).toFloat() * itemHeight + (mLineHeight * dy).toFloat()
                    // 结束位置
                    val y2 = (dx + 1 - dy).toFloat() * itemHeight + (mLineHeight * dy).toFloat()
                    // Trace with itemHeight 100 and mLineHeight 24 for rows text, text, rule,
                    // answer: text rows span 0–100 and 100–200, the rule spans 200–224, and the
                    // answer row (dx 3, dy 1) spans 224–324, before the margins are added.
                    if (itemRow.rowType == PRACTICE_SHUSHI_ROWTYPE_SHOW_TEXT) {
                        itemRow.cols.forEachIndexed { n, it ->
                            // 计算边界  矩阵
                            val tag = createRectF(
                                itemWidth * n,
                                y1,
                                itemWidth * (n + 1),
                                y2
                            )
                            it.rectF = tag
                            itemRow2.cols.add(it)
                            // A cell such as "3." gets an extra "." cell added right after it,
                            // centred on its right edge, so the point shows between this column
                            // and the next.
                            createDecimalTextItem(itemWidth * (n + 1), y1, y2, it, itemRow2.cols)
                        }
                    } else if (itemRow.rowType == PRACTICE_SHUSHI_ROWTYPE_INPUT_ANSWER) {
                        itemRow.cols.forEachIndexed { n, it ->
                            // 计算边界  矩阵
                            val tag = createRectF(
                                itemWidth * n,
                                y1,
                                itemWidth * (n + 1),
                                y2
                            )
                            // The expected answer is copied from content before the dot split, so
                            // createDecimalAnswerItem can then trim it to the part before the
                            // point. Cells whose content is "#" stay unframed and are never drawn
                            // or hit-tested as answer boxes.
                            it.answer = it.content
                            if (it.answer != "#") {
                                it.markFrame()
                            }
                            it.rectF = tag
                            itemRow2.cols.add(it)
                            createDecimalAnswerItem(itemWidth * (n + 1), y1, y2, it, itemRow2.cols)
                        }
                    } else if (itemRow.rowType == PRACTICE_SHUSHI_ROWTYPE_LINE) {
                        // A rule row is replaced by a single full-width cell whose height is
                        // mLineHeight; drawStem draws the line through its vertical middle.
                        itemRow2 = ShuShiRow(
                            itemRow.rowType,
                            mutableListOf(
                                ShuShiCol(rectF = createRectF(
                                0f,
                                y1,
                                mViewWidth.toFloat(),
                                (dx - dy).toFloat() * itemHeight + (mLineHeight * (dy + 1)).toFloat()
                                ))
                            )
                        )
                        // dy is incremented after the rule's bounds are computed, because its own
                        // top still uses the earlier count.
                        dy++
                    }
                    dx++

                    mShuShiList.add(itemRow2)
                }
            }
    /**
     * 绘制场景题和文本的三行式列表
     */
    private fun fillGridData3(model: ShuShiModel) {
                // Three-row layout used by setData whenever the model has exactly four rows. Its
                // height is split into five equal units plus one rule height.
                var dx = 0
                var dy = 0
                // Unlike fillGridData, this method does not count rules or set rowSize or lineNum;
                // it assumes one rule, as shown by the single mLineHeight subtracted below.
                if(model.rows.size == 0 || model.rows.get(0).cols.size == 0){ //避免出现除零异常
                    return
                }
                // Set only after the empty-model check, so an empty model leaves the flag at
                // whatever it held before.
                mIsThreeRow = true
                colSize = model.rows.get(0).cols.size
                var horrizonStartSpace: Float
                // Example: mViewHeight 1024 and mLineHeight 24 give itemHeight 200. With rows
                // text, text, rule, answer, the fourth row (dx 3, dy 1) spans 424 to 1024, which
                // is three units tall.
                val itemHeight = (mViewHeight - mLineHeight).toFloat() / (5f)
                var itemWidth = mViewWidth.toFloat() / colSize.toFloat()
                // Forced false, so correct answers under wrong cells in this layout are always
                // centred with a label.
                isRectFlat = false
                for (itemRow in model.rows) {
                    // Only the fourth row (dx 3) is stretched, by two extra units, which fills the
                    // five-unit height when the rows are two text rows, one rule and one answer
                    // row.
                    horrizonStartSpace = if (dx == 3) {
                        2 * itemHeight
                    } else 0f
                    var itemRow2 = ShuShiRow(itemRow.rowType, mutableListOf())
                    // 起始位置
                    val y1 = (dx - dy).toFloat() * itemHeight + (mLineHeight * dy).toFloat()
                    // 结束位置
                    val y2 = (dx + 1 - dy).toFloat() * itemHeight + (mLineHeight * dy).toFloat() + horrizonStartSpace
                    if (itemRow.rowType == PRACTICE_SHUSHI_ROWTYPE_SHOW_TEXT) {
                        itemRow.cols.forEachIndexed { n, it ->
                            // 计算边界  矩阵
                            val tag = createRectF(
                                itemWidth * n,
                                y1,
                                itemWidth * (n + 1),
                                y2
                            )
                            it.rectF = tag
                            itemRow2.cols.add(it)
                            createDecimalTextItem(itemWidth * (n + 1), y1, y2, it, itemRow2.cols)
                        }
                    } else if (itemRow.rowType == PRACTICE_SHUSHI_ROWTYPE_INPUT_ANSWER) {
                        itemRow.cols.forEachIndexed { n, it ->
                            // 计算边界  矩阵
                            val tag = createRectF(
                                itemWidth * n,
                                y1,
                                itemWidth * (n + 1),
                                y2
                            )
                            it.answer = it.content
                            if (it.answer != "#") {
                                it.markFrame()
                            }
                            it.rectF = tag
                            itemRow2.cols.add(it)
                            createDecimalAnswerItem(itemWidth * (n + 1), y1, y2, it, itemRow2.cols)
                        }
                    } else if (itemRow.rowType == PRACTICE_SHUSHI_ROWTYPE_LINE) {
                        itemRow2 = ShuShiRow(
                            itemRow.rowType,
                            mutableListOf(
                                ShuShiCol(rectF = createRectF(
                                0f,
                                y1,
                                mViewWidth.toFloat(),
                                (dx - dy).toFloat() * itemHeight + (mLineHeight * (dy + 1)).toFloat()
                                ))
                            )
                        )
                        dy++
                    }
                    dx++
                    mShuShiList.add(itemRow2)
                }
            }
    /**
     * 绘制除法竖式
     */
    private fun fillGridDataDiv(model: ShuShiModel) {
                // Plain division layout. The first mDivNum cells of each text row hold the divisor
                // digits, which are folded into one left column holding the whole mDiv string; the
                // remaining cells follow it one column each.
                var dx = 0
                var dy = 0
                rowSize = model.rows.size
                if(rowSize == 0 || model.rows.get(0).cols.size == 0){ // 避免出现除零异常
                    return
                }
                lineNum = 0
                mIsThreeRow = false
                for (data in model.rows) {
                    if(data.rowType == PRACTICE_SHUSHI_ROWTYPE_LINE){
                        lineNum ++
                    }
                }
                // Example: divisor "12" (mDivNum 2) and 5 cells per row give colSize 4. Slot 0
                // holds the divisor and cells 2, 3, 4 move to slots 1, 2, 3.
                colSize = if(mDivNum > 1) {
                    model.rows.get(0).cols.size - (mDivNum - 1)
                } else {
                    model.rows.get(0).cols.size
                }
                // The same height split as fillGridData: rule rows take mLineHeight and the other
                // rows share the rest.
                val itemHeight = (mViewHeight - mLineHeight * lineNum).toFloat() / (rowSize - lineNum).toFloat()
                val itemWidth = mViewWidth.toFloat() / colSize.toFloat()
                isRectFlat = itemWidth > itemHeight
                for (itemRow in model.rows) {
                    var itemRow2 = ShuShiRow(itemRow.rowType, mutableListOf())
                    if (itemRow.rowType == PRACTICE_SHUSHI_ROWTYPE_SHOW_TEXT) {
                                // Index n maps to slot n - mDivNum + 1. With mDivNum 2, cell 2
                                // goes to slot 1, so slot 0 is left for the divisor cell added
                                // after the loop.
                                itemRow.cols.forEachIndexed { n, it ->
                                    if (n >= mDivNum ) {
                                        // 起始位置
                                        val y1 = (dx - dy).toFloat() * itemHeight + (mLineHeight * dy).toFloat()
                                        // 结束位置
                                        val y2 = (dx + 1 - dy).toFloat() * itemHeight + (mLineHeight * dy).toFloat()
                                        // 计算边界  矩阵
                                        val tag = createRectF(
                                                itemWidth * (n - mDivNum + 1),
                                                y1,
                                                itemWidth * (n - mDivNum + 2),
                                                y2
                                        )
                                        it.rectF = tag
                                        itemRow2.cols.add(it)
                                    }
                                }

                                // 起始位置
                                val y1 = (dx - dy).toFloat() * itemHeight + (mLineHeight * dy).toFloat()
                                // 结束位置
                                val y2 = (dx + 1 - dy).toFloat() * itemHeight + (mLineHeight * dy).toFloat()
                                // The synthesized divisor cell holds the full mDiv text and spans
                                // slot 0. drawTextOnCenter matches it against mDiv and draws it
                                // whole, and drawStem draws the division bracket on its right edge
                                // when this is the third row.
                                val divCol = ShuShiCol(mDiv)
                                divCol.rectF = createRectF(
                                        0f,
                                        y1,
                                        itemWidth,
                                        y2
                                )
                                // Inserted at index 0 so the divisor is column 0 of the row, which
                                // is the x == 0 position drawStem checks for the bracket.
                                itemRow2.cols.add(0, divCol)
                    } else if (itemRow.rowType == PRACTICE_SHUSHI_ROWTYPE_INPUT_ANSWER) {
                        // Answer cells use slot n - (mDivNum - 1), the same column as the text
                        // cell with the same index. Cells whose content is "#" are dropped from
                        // the row entirely, but every later cell keeps its position because it
                        // comes from n.
                        itemRow.cols.forEachIndexed { n, it ->
                            it.answer = it.content

                            if (it.answer != "#") {
                                it.markFrame()
                                // 起始位置
                                val y1 = (dx-dy).toFloat() * itemHeight + (mLineHeight * dy).toFloat()
                                // 结束位置
                                val y2 = (dx + 1 - dy).toFloat() * itemHeight + (mLineHeight * dy).toFloat()
                                // 计算边界  矩阵
                                val tag = createRectF(
                                        itemWidth * (n - (mDivNum - 1)),
                                        y1,
                                        itemWidth * (n + 1 - (mDivNum - 1)),
                                        y2
                                )
                                it.rectF = tag
                                itemRow2.cols.add(it)
                            }
                        }
                    } else if (itemRow.rowType == PRACTICE_SHUSHI_ROWTYPE_LINE) {
                        // 起始位置
                        val y1 = (dx - dy).toFloat() * itemHeight + (mLineHeight * dy).toFloat()
                        // 结束位置
                        val y2 = (dx - dy).toFloat() * itemHeight + (mLineHeight * (dy + 1)).toFloat()
                        // Rules in the division layout start after the divisor column, so they run
                        // under the dividend and quotient only.
                        itemRow2 = ShuShiRow(
                                itemRow.rowType,
                                mutableListOf(
                                        ShuShiCol(rectF = createRectF(
                                                itemWidth,
                                                y1,
                                                mViewWidth.toFloat(),
                                                y2
                                        ))
                                )
                        )
                        // Increment after computing this rule's bounds so the rows after it move
                        // down by one mLineHeight.
                        ++dy
                    }
                    dx++

                    mShuShiList.add(itemRow2)
                }
            }
    /**
     * 处理有小数点的除法竖式，从右往左计算各格子的位置
     */
    private fun fillDecimalDivGridData(model: ShuShiModel) {
                // Decimal division layout: cells are placed right to left from the right edge, so
                // columns align at their last digit, and the divisor column on the left is sized
                // to its measured text instead of one cell width.
                var dx = 0
                var dy = 0
                rowSize = model.rows.size
                if(rowSize == 0 || model.rows.get(0).cols.size == 0){ // 避免出现除零异常
                    return
                }
                // mDivNum has already been reduced by one in setData when the divisor contains a
                // point, so the point does not count as a column.
                colSize = model.rows.get(0).cols.size - (mDivNum - 1)
                lineNum = 0
                mIsThreeRow = false
                for (data in model.rows) {
                    if(data.rowType == PRACTICE_SHUSHI_ROWTYPE_LINE){
                        lineNum ++
                    }
                }
                val itemHeight = (mViewHeight - mLineHeight * lineNum).toFloat() / (rowSize - lineNum).toFloat()
                val rect = Rect()
                // Measures the divisor string with the digit paint. The divisor column is that
                // width plus 32dp, and the remaining colSize - 1 columns share the rest of the
                // width.
                mNumPaint.getTextBounds(mDiv, 0, mDiv.length, rect)
                val offsetX = rect.width().toFloat() + DensityUtils.dp2px(AppContextHolder.application, 32f)
                // Example: mViewWidth 1000, divisor column 200 and colSize 5 give itemWidth 200.
                // Walking right to left, the last cell spans 800–1000 and the one before it
                // 600–800.
                val itemWidth = (mViewWidth - offsetX) / (colSize - 1).toFloat()

                for (itemRow in model.rows) {
                    var itemRow2 = ShuShiRow(itemRow.rowType, mutableListOf())
                    // 起始位置
                    val y1 = (dx - dy).toFloat() * itemHeight + (mLineHeight * dy).toFloat()
                    // 结束位置
                    val y2 = (dx + 1 - dy).toFloat() * itemHeight + (mLineHeight * dy).toFloat()
                    // startX restarts at the right edge for each row and moves one itemWidth left
                    // per placed cell.
                    var startX  = mViewWidth.toFloat()
                    if (itemRow.rowType == PRACTICE_SHUSHI_ROWTYPE_SHOW_TEXT) {
                        val list = itemRow.cols
                        // Iterating backwards means cells are appended in reverse order. A "."
                        // cell created for a cell ends up after it in the list, but is positioned
                        // at that cell's right edge.
                        for (n in list.size - 1 downTo 0) {
                            val item = list.get(n)
                            // Only cells at index mDivNum or higher are placed, so the divisor
                            // digits take no slot; the divisor cell inserted at index 0 represents
                            // them.
                            if (n >= mDivNum) {
                                val endX = startX
                                startX = endX - itemWidth
                                item.rectF = createRectF(
                                    startX,
                                    y1, endX, y2
                                )
                                itemRow2.cols.add(item)
                                createDecimalTextItem(endX, y1, y2, item, itemRow2.cols)
                            }
                        }
                        // The divisor cell spans from 0 to offsetX, the column measured above.
                        val divCol = ShuShiCol(mDiv)
                        divCol.rectF = createRectF(0f, y1, offsetX, y2)
                        itemRow2.cols.add(0, divCol)
                    } else if (itemRow.rowType == PRACTICE_SHUSHI_ROWTYPE_INPUT_ANSWER) {
                        val list = itemRow.cols
                        // startX moves for every cell, including "#" cells that are left out, so
                        // blank positions keep their width and later cells stay aligned to the
                        // right edge.
                        for (n in list.size - 1 downTo 0) {
                            val item = list.get(n)
                            val endX = startX
                            startX = endX - itemWidth
                            item.answer = item.content
                            if (item.answer != "#") {
                                item.markFrame()
                                item.rectF = createRectF(
                                    startX, y1,
                                    endX, y2
                                )
                                itemRow2.cols.add(item)
                                createDecimalAnswerItem(endX, y1, y2, item, itemRow2.cols)
                            }
                        }
                    } else if (itemRow.rowType == PRACTICE_SHUSHI_ROWTYPE_LINE) {
                        // The rule starts at offsetX so it covers only the digit columns to the
                        // right of the divisor.
                        itemRow2 = ShuShiRow(
                            itemRow.rowType,
                            mutableListOf(
                                ShuShiCol(rectF = createRectF(
                                offsetX,
                                y1,
                                mViewWidth.toFloat(),
                                (dx - dy).toFloat() * itemHeight + (mLineHeight * (dy + 1)).toFloat()
                                ))
                            )
                        )
                        ++dy
                    }
                    dx++
                    mShuShiList.add(itemRow2)
                }
            }
    //对于有小数点的题进行处理
    private fun createDecimalAnswerItem(endX: Float, y1: Float, y2: Float, item: ShuShiCol, list: MutableList<ShuShiCol>) {
                // hasDot requires content longer than one character that contains ".", so a lone
                // "." is never split again. For "7.", the expected answer becomes "7" and a "."
                // cell is added at the right edge endX.
                if (hasDot(item)) {
                    val index = item.content.indexOf(".")
                    val startStr = item.content.substring(0, index)
                    item.answer = startStr
                    list.add(createShuShiDotItem(endX, y1, y2))
                }
            }
    //对于有小数点的题进行处理
    private fun createDecimalTextItem(endX: Float, y1: Float, y2: Float, item: ShuShiCol, list: MutableList<ShuShiCol>) {
                // Text cells keep their full content; drawTextOnCenter draws only the part before
                // the point, and this added "." cell draws the point itself.
                if (hasDot(item)) {
                    list.add(createShuShiDotItem(endX, y1, y2))
                }
            }

    private fun createShuShiDotItem(endX: Float, y1: Float, y2: Float) =
        ShuShiCol(".").apply {
            // The rectangle spans endX ± dotPadding, so it straddles the boundary between this
            // column and the next. createRectF then shifts it by the margins like every other
            // cell.
            rectF = createRectF(endX - dotPadding, y1, endX + dotPadding, y2)
        }

    /**
     * 增加间距的时候使用
     */
    private fun createRectF(left: Float, top: Float, right: Float, bottom: Float): SerializableRectF {
                // Layout math works in a frame starting at 0,0. Every rectangle is shifted here by
                // the side margin and the top margin, so callers never add margins themselves.
                val s = mMargin
                val t = mMarginTop
                return SerializableRectF(
                    left + s,
                    top + t,
                    right + s,
                    bottom + t
                )
            }
    /**
     * 数式布局和默认布局
     */
    public override fun onDraw(canvas: Canvas) {
                // The drawing order sets the stacking: stem and rules, then the freehand stroke,
                // then answer boxes, then judged wrong boxes, and last the selection highlight so
                // it covers everything else.
                super.onDraw(canvas)
                drawStem(canvas)
                canvas.drawPath(mWritePath, mWritePaint) // 画画布一笔
                drawInput(canvas)
                if (isComplete) {
                    drawErrorInput(canvas)
                }
                // A cell is highlighted only while it is selected; setRecognitionData clears the
                // flag, so the highlight disappears once an answer arrives.
                if (mSelectItem?.isSelected == true) {
                    mSelectItem?.let { selectedCol ->
                        selectedCol.rectF?.let {
                            mPath.reset()
                            // 放大比例
                            val scale = 0.1F
                            // 在上下左右各扩大一点
                            val startX = (it.right - it.left) * scale
                            // The highlight is grown by 10% of the cell size on each side. A
                            // 100×120 cell gets a 120×144 box offset by 10 and 12.
                            val startY = (it.bottom - it.top) * scale
                            mPath.moveTo(
                                it.left - startX,
                                it.top - startY
                            )
                            mPath.lineTo(it.right + startX, it.top - startY)
                            mPath.lineTo(it.right + startX, it.bottom + startY)
                            mPath.lineTo(it.left - startX, it.bottom + startY)
                            mPath.lineTo(it.left - startX, it.top - startY)
                            // Filled first, then drawn again as a thicker dashed outline, using
                            // the same path with two paint setups.
                            setUpAnswerAreaBgPaint(ContextCompat.getColor(context, com.dradenor.parent.R.color.parent_search_fontpic_category_summit))
                            canvas.drawPath(mPath, mPaint)
                            setUpAnswerAreaDottedLinePaint(Color.parseColor("#00CCA3"), DensityUtils.dp2px(AppContextHolder.application, 1.5f).toFloat())
                            canvas.drawPath(mPath, mPaint)
                        }
                    }
                }
            }
    /**
     * 计算输入区域的荧光笔
     */
    private fun drawInput(canvas: Canvas) {
                // Draws answer boxes only for cells with a frame and an expected answer other than
                // "#". Before complete() every such box is drawn; afterwards only boxes whose user
                // answer equals the expected answer, as drawErrorInput covers the rest.
                mShuShiList.forEachIndexed { y, row ->
                    if (row.rowType == PRACTICE_SHUSHI_ROWTYPE_INPUT_ANSWER) {
                        // Holds the "." cell most recently seen in the row. The circle is drawn
                        // after the row loop so the box backgrounds do not cover it.
                        var dotRect: SerializableRectF? = null
                        row.cols.forEachIndexed { x, it ->
                            it.rectF?.let { frame ->
                                if (it.content == ".") {
                                    dotRect = frame
                                } else {
                                    if (it.isFrame) {
                                        // && binds tighter than ||, so this reads as not complete,
                                        // or complete and correct.
                                        if (it.answer != "#" && (!isComplete || isComplete && it.userAnswer == it.answer)) {
                                            //绘制外框
                                            mPath.reset()
                                            mPath.moveTo(frame.left, frame.top)
                                            mPath.lineTo(frame.right, frame.top)
                                            mPath.lineTo(frame.right, frame.bottom)
                                            mPath.lineTo(frame.left, frame.bottom)
                                            mPath.lineTo(frame.left, frame.top)
                                            // Each box uses the same closed path three times: a
                                            // solid outline, a background fill, and a dashed
                                            // outline on top. The order decides which edge stays
                                            // visible.
                                            setUpClearWireframePaint(ContextCompat.getColor(context, com.dradenor.parent.R.color.parent_search_fontpic_category_summit))
                                            canvas.drawPath(mPath, mPaint)
                                            //绘制某一个数字框
                                            setUpAnswerAreaBgPaint(Color.parseColor("#FAFEFC"))
                                            canvas.drawPath(mPath, mPaint)
                                            setUpAnswerAreaDottedLinePaint(Color.parseColor("#00CCA3"))
                                            canvas.drawPath(mPath, mPaint)
                                            // Draws the user's digit, which is empty until an
                                            // answer is entered, and passes the cell so the judge
                                            // marks or the clear icon can be added.
                                            drawTextOnCenter(frame, canvas, it.userAnswer, it)
                                        }
                                    }
                                }
                            }
                        }
                        // Decimal points in answer rows are drawn here as circles, not through
                        // drawTextOnCenter, because "." cells are skipped above.
                        dotRect?.let { canvas.drawCircle(it.centerX(), it.centerY() + dotOffset, dotRadius, getDotPaint()) }
                    }
                }
            }
    /**
     * 绘制用户的错误输入框和错误答案
     */
    private fun drawErrorInput(canvas: Canvas) {
                // Mirror of drawInput for judged wrong cells only. It runs after drawInput in
                // onDraw, so the wrong boxes use a different background and dashed outline color
                // from the correct ones.
                mShuShiList.forEachIndexed { y, row ->
                    if (row.rowType == PRACTICE_SHUSHI_ROWTYPE_INPUT_ANSWER) {
                        var dotRect: SerializableRectF? = null
                        row.cols.forEachIndexed { x, it ->
                            it.rectF?.let { frame ->
                                if (it.content == ".") {
                                    dotRect = frame
                                } else {
                                    if (it.isFrame) {
                                        // isComplete is checked here as well as at the call site
                                        // in onDraw.
                                        if (it.answer != "#" && isComplete && it.userAnswer != it.answer) {
                                            //绘制外框
                                            mPath.reset()
                                            mPath.moveTo(frame.left, frame.top)
                                            mPath.lineTo(frame.right, frame.top)
                                            mPath.lineTo(frame.right, frame.bottom)
                                            mPath.lineTo(frame.left, frame.bottom)
                                            mPath.lineTo(frame.left, frame.top)
                                            setUpClearWireframePaint(ContextCompat.getColor(context, com.dradenor.parent.R.color.parent_search_fontpic_category_summit))
                                            canvas.drawPath(mPath, mPaint)
                                            //绘制某一个数字框
                                            setUpAnswerAreaBgPaint(Color.parseColor("#FFF8F7"))
                                            canvas.drawPath(mPath, mPaint)
                                            setUpAnswerAreaDottedLinePaint(Color.parseColor("#F54327"))
                                            canvas.drawPath(mPath, mPaint)
                                            drawTextOnCenter(frame, canvas, it.userAnswer, it)
                                        }
                                    }
                                }
                            }
                        }
                        dotRect?.let { canvas.drawCircle(it.centerX(), it.centerY() + dotOffset, dotRadius, getDotPaint()) }
                    }
                }
            }
    private fun getDotPaint() = dotPaint
    /**
     * 绘制题干信息
     */
    private fun drawStem(canvas: Canvas) {
                // Draws text cells that are not framed and every rule row; framed cells are left
                // to drawInput and drawErrorInput.
                mShuShiList.forEachIndexed { y, row ->
                    row.cols.forEachIndexed { x, it ->
                        if (row.rowType == PRACTICE_SHUSHI_ROWTYPE_SHOW_TEXT) {
                            it.rectF?.let { frame ->
                                if (!it.isFrame) {
                                    drawTextOnCenter(frame, canvas, it.content)
                                }
                                // The bracket is drawn on the first cell of the third row (index
                                // 2). In both division layouts that cell is the synthesized
                                // divisor cell.
                                if (mIsDiv && y==2 && x==0) {// 竖式情况下，需要画除法标志
                                    mPath.reset()
                                    // The curve starts half a rule height above the cell's
                                    // top-right corner, bends through a point one third of the
                                    // height above the bottom, and ends 10dp left at the bottom
                                    // edge.
                                    mPath.moveTo(frame.right, frame.top - mLineHeight / 2)
                                    mPath.quadTo(
                                        frame.right, frame.bottom - (frame.bottom - frame.top) / 3
                                        , frame.right - DensityUtils.dp2px(AppContextHolder.application, 10f), frame.bottom
                                    )
                                    setUpDrawDivisionPaint()
                                    canvas.drawPath(mPath, mPaint)
                                }
                            }
                        } else if (row.rowType == PRACTICE_SHUSHI_ROWTYPE_LINE) {//画直线
                            // A rule row holds one cell; the line is drawn across its width at its
                            // vertical middle.
                            setUpDrawHorizontalLinePaint()
                            // 起始位置
                            it.rectF?.let { frame ->
                                canvas.drawLine(
                                    frame.left,
                                    (frame.bottom + frame.top) / 2,
                                    frame.right,
                                    (frame.bottom + frame.top) / 2,
                                    mPaint
                                )
                            }
                        }
                    }
                }
            }
    private fun drawTextOnCenter(
        f: SerializableRectF,
        canvas: Canvas?,
        text: String,
        col: ShuShiCol? = null
    ) {
                // "#" marks an empty slot, so nothing is drawn, not even judge marks.
                if(text == "#"){
                    return
                }
                // Checked with contains and in this order, so any text holding "×" is drawn as
                // just "×" even if it also holds "-" or "+". A "-" is drawn as the typographic
                // minus sign "−".
                if(text.contains("×", false)){
                    setUpDrawOperatorPaint()
                    val baseline = textMetric(f, mPaint)
                    canvas?.drawText("×", f.centerX(), baseline, mPaint)
                }else if(text.contains("-", false)){
                    setUpDrawOperatorPaint()
                    val baseline = textMetric(f, mPaint)
                    canvas?.drawText("−", f.centerX(), baseline, mPaint)
                }else if(text.contains("+", false)){
                    setUpDrawOperatorPaint()
                    val baseline = textMetric(f, mPaint)
                    canvas?.drawText("+", f.centerX(), baseline, mPaint)
                } else if (text.equals(".")) {
                    canvas?.drawCircle(f.centerX(), f.centerY() + dotOffset, dotRadius, getDotPaint())
                } else if (text.equals(mDiv)) { // 除数不带小数
                    val baseline = textMetric(f, mNumPaint)
                    canvas?.drawText(text, f.centerX(), baseline, mNumPaint)
                } else {// 数字
                    val baseline = textMetric(f, mNumPaint)
                    // For "3.5", only "3" is drawn in this cell; the point comes from the separate
                    // "." cell made during layout.
                    val idx = text.indexOf(".", 0, false)
                    if (text.length > 1 && idx != -1)  {
                        canvas?.drawText(text.substring(0, idx), f.centerX(), baseline, mNumPaint)
                    } else {
                        canvas?.drawText(text, f.centerX(), baseline, mNumPaint)
                    }
                }
                // Only answer cells pass col. After complete(), correct cells get a check and
                // wrong cells a circle plus the expected answer; before that, a filled cell shows
                // the clear icon.
                col?.let {
                    if (isComplete) {
                        if (col.userAnswer == it.answer) { // 输入正确，画对勾
                            drawCheckNumber(f, canvas, Color.parseColor("#10c772"))
                        } else {// 输入错误，圆框，正确答案
                            drawWrongNumber(f, canvas, Color.parseColor("#FE4033"))
                            setUpDrawCorrectAnswerPaint(DensityUtils.dp2px(AppContextHolder.application, 14f).toFloat())
                            // The baseline works out to f.top - fontMetrics.top + 5dp, which
                            // places the top of the small answer text 5dp below the cell top.
                            val fontMetrics: Paint.FontMetrics = mPaint.fontMetrics
                            val fontHeight = fontMetrics.bottom - fontMetrics.top
                            val offsetY = fontHeight / 2 - fontMetrics.bottom
                            val baseLine: Float = f.top + offsetY + (fontMetrics.bottom - fontMetrics.top) / 2 +
                                    DensityUtils.dp2px(AppContextHolder.application, 5f)
                            // On wide cells the answer sits right-aligned 4dp from the right edge
                            // and 3dp higher; otherwise it is centred under a label.
                            if (isRectFlat) {
                                mPaint.textAlign = Paint.Align.RIGHT
                                canvas?.drawText(
                                    it.answer.toString() , f.right - DensityUtils.dp2px(AppContextHolder.application, 4f),
                                    baseLine - DensityUtils.dp2px(AppContextHolder.application, 3f), mPaint
                                )
                            } else {
                                mPaint.textAlign = Paint.Align.CENTER
                                canvas?.drawText("答案: ${it.answer}", f.centerX(), baseLine, mPaint)
                            }
                        }
                    } else if (it.userAnswer != "") {
                        // Drawn 6dp in from the cell's top-right corner; onMotionEventDown treats
                        // a 32dp square at that corner as the clear button.
                        canvas?.drawBitmap(mClearBitmap, f.right - mClearBitmap.width - DensityUtils.dp2px(
                            AppContextHolder.application, 6f),
                            f.top + DensityUtils.dp2px(AppContextHolder.application, 6f),
                        mPaint)
                    }
                }
            }
    // 内容长度大于1且带小数点
    private fun hasDot(shuShiCol: ShuShiCol) =
        shuShiCol.content.length > 1 && shuShiCol.content.indexOf(".") != -1
    /**
     * 计算文字在矩形中垂直居中时的基线
     */
    private fun textMetric(f: SerializableRectF, paint: Paint): Float {
                // Gives the baseline that vertically centres text in f. Example: metrics top -40
                // and bottom 10 give height 50 and offset 15, so the baseline is centerY + 15 and
                // the text spans centerY - 25 to centerY + 25.
                val fontMetrics: Paint.FontMetrics = paint.fontMetrics
                val fontHeight = fontMetrics.bottom - fontMetrics.top
                val offsetY = fontHeight / 2 - fontMetrics.bottom
                val baseLine: Float = f.centerY() + offsetY
                return baseLine
            }
    private fun drawCheckNumber(f: SerializableRectF, canvas: Canvas?, color: Int) {
                // The returned path is mPath itself, so it must be drawn before anything resets
                // mPath again.
                var answerPath: Path = calRightPath(f)

                //画笔
                setUpDrawCheckAndWrongNumberPaint(color)
                //画v
                canvas?.drawPath(answerPath, mPaint)
            }
    private fun drawWrongNumber(
        f: SerializableRectF,
        canvas: Canvas?,
        color: Int
    ) {
                // Same pattern as drawCheckNumber, but with the circle shape from calRoundPath.
                val answerPath: Path = calPathBound(f)
                //画笔
                setUpDrawCheckAndWrongNumberPaint(color)
                //划线
                canvas?.drawPath(answerPath, mPaint)
            }
    /**
     * 设置纠正答案之后的画刷
     */
    private fun setUpDrawCorrectAnswerPaint(textSize: Float) {
                // The paint is reset first so no dash effect or stroke style from an earlier
                // helper carries over into the answer text.
                mPaint.reset()
                mPaint.color = ContextCompat.getColor(context, com.dradenor.parent.R.color.parent_common_black)
                mPaint.isAntiAlias = true
                mPaint.typeface = Typeface.DEFAULT_BOLD
                mPaint.textSize = textSize
                mPaint.textAlign = Paint.Align.CENTER
            }
    /**
     * 设置画除法画刷
     */
    private fun setUpDrawDivisionPaint() {
                // The color is not set after the reset, so the bracket uses the paint's default
                // color.
                mPaint.reset()
                mPaint.style = Paint.Style.STROKE
                mPaint.isAntiAlias = true
                mPaint.strokeWidth = DensityUtils.dp2px(AppContextHolder.application, 1f).toFloat()
                mPaint.strokeCap = Paint.Cap.ROUND
            }
    /**
     * 设置画直线画刷
     */
    private fun setUpDrawHorizontalLinePaint() {
                // Style is left at the default after the reset; drawLine only needs the stroke
                // width.
                mPaint.reset()
                mPaint.color = ContextCompat.getColor(context, com.dradenor.parent.R.color.parent_common_black)
                mPaint.strokeWidth = DensityUtils.dp2px(AppContextHolder.application, 1f).toFloat()
                mPaint.isAntiAlias = true
            }
    /**
     * 设置计算画刷笔触
     */
    private fun setUpDrawOperatorPaint() {
                // Same 44dp size as mNumPaint but with the default typeface, so the operators do
                // not depend on the bundled font.
                mPaint.reset()
                mPaint.color = ContextCompat.getColor(context, com.dradenor.parent.R.color.parent_common_black)
                mPaint.textSize = DensityUtils.dp2px(AppContextHolder.application, 44f).toFloat()
                mPaint.textAlign = Paint.Align.CENTER
                mPaint.isAntiAlias = true
                mPaint.typeface = Typeface.DEFAULT
            }
    /**
     * 设置判题画刷
     */
    private fun setUpDrawCheckAndWrongNumberPaint(color: Int) {
                // Round caps and a 3dp stroke give the check and circle shapes their thick look.
                mPaint.reset()
                mPaint.style = Paint.Style.STROKE
                mPaint.isAntiAlias = true
                mPaint.strokeWidth = DensityUtils.dp2px(AppContextHolder.application, 3f).toFloat()
                mPaint.strokeCap = Paint.Cap.ROUND
                mPaint.color = color
            }
    /**
     * 设置作答区域外框画刷
     */
    private fun setUpClearWireframePaint(color: Int) {
                // No anti-aliasing is set, so this outline is drawn with hard pixels under the
                // dashed outline.
                mPaint.reset()
                mPaint.style = Paint.Style.STROKE
                mPaint.strokeWidth = DensityUtils.dp2px(AppContextHolder.application, 1f).toFloat()
                mPaint.color = color // 直线颜色
            }
    /**
     * 作答区域背景画刷
     */
    private fun setUpAnswerAreaBgPaint(color: Int) {
                // A fill that covers the inner half of the outline stroked just before it.
                mPaint.reset()
                mPaint.style = Paint.Style.FILL
                mPaint.color = color // 背景颜色
            }
    /**
     * 作答区域外框虚线画刷
     */
    private fun setUpAnswerAreaDottedLinePaint(
        color: Int,
        width: Float = DensityUtils.dp2px(AppContextHolder.application, 1f).toFloat()
    ) {
                // The default width is 1dp; the selection highlight passes 1.5dp.
                mPaint.reset()
                mPaint.style = Paint.Style.STROKE
                mPaint.strokeWidth = width
                mPaint.color = color // 直线颜色
                mPaint.strokeCap = Paint.Cap.ROUND
                mPaint.isAntiAlias = true
                // Dash lengths are raw pixels, not dp: 10 px drawn and 8 px gap, starting at phase
                // 0.
                mPaint.pathEffect = DashPathEffect(
                    floatArrayOf(10f, 8f),  // 每段实线10px, 空格8px
                    0f
                ) // setPathEffect设置为虚线
            }
    /**
     * 初始化画板和数新样式
     */
    private fun init() {
        //获取屏幕样式
        val displayMetrics: DisplayMetrics = DeviceUtils2.getDisplayMetrics(context)
        // Usable height is the screen height minus the status bar, fixed bars of 48dp and 52dp,
        // and the top and bottom margins. Every fill method splits this value among the rows.
        mViewHeight =
            displayMetrics.heightPixels - StatusBarUtils.getStatusBarHeight(context) - DensityUtils.dp2px(AppContextHolder.application, 48f) -
                    DensityUtils.dp2px(AppContextHolder.application, 52f) - mMarginTop - mMarginBottom //状态栏高度 底部留白加上标题栏高度
        // A side margin is taken off each side, matching the left shift that createRectF applies.
        mViewWidth = displayMetrics.widthPixels - 2 * mMargin

        mNumPaint.color = ContextCompat.getColor(context, com.dradenor.parent.R.color.parent_common_black)
        mNumPaint.textSize = DensityUtils.dp2px(AppContextHolder.application, 44f).toFloat()
        mNumPaint.textAlign = Paint.Align.CENTER
        mNumPaint.isAntiAlias = true
        // If the bundled font cannot be loaded, the failure is only printed and the paint keeps
        // its default typeface.
        try {
            mNumPaint.typeface = Typeface.createFromAsset(
                AppInitializer2.application.assets, "vertical_operation.ttf"
            )
        } catch (th: Throwable) {
            th.printStackTrace()
        }

        // The freehand stroke paint uses a 4dp round-capped stroke, so single taps and corners
        // render as smooth dots and curves.
        mWritePaint.color = Color.GRAY;//设置为灰色
        mWritePaint.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            resources.displayMetrics
        );//单位为4dp
        mWritePaint.style = Paint.Style.STROKE;
        mWritePaint.strokeJoin = Paint.Join.ROUND;
        mWritePaint.strokeCap = Paint.Cap.ROUND;
        mWritePaint.isAntiAlias = true;//抗锯齿
    }
    /**
     * 按下时选中作答格子，点中清除图标时返回true
     */
    fun onMotionEventDown(x: Float, y: Float): Boolean {
                // Once judged, presses on the grid are consumed and change nothing.
                if (isComplete) {
                    return true
                }
                // While a cell is still waiting for a recognition result, further presses return
                // false and do not change the selection.
                if (mSelectItem?.isSelected == true) {
                    return false
                }
                // Only the first framed cell whose rectangle contains the point is handled; a
                // press outside every box falls through to return true.
                for (row in mShuShiList) {
                    for (col in row.cols) {
                        if (col.isFrame) {
                            col.rectF?.let { frame ->
                                if (frame.contains(x, y)) {
                                    // The clear area is a 32dp square in the cell's top-right
                                    // corner, around where drawTextOnCenter draws the clear icon.
                                    val xDelete = frame.right - DensityUtils.dp2px(
                                        AppContextHolder.application, 32f
                                    )
                                    val yDelete = frame.top
                                    val deleteRect = SerializableRectF(
                                        xDelete,
                                        yDelete,
                                        frame.right,
                                        frame.top + DensityUtils.dp2px(AppContextHolder.application, 32f)
                                    )
                                    // A clear tap counts only if the cell already has an answer;
                                    // pressing the corner of an empty cell selects it instead.
                                    isClickClearBitmap = col.userAnswer != "" && deleteRect.contains(x, y)
                                    col.userAnswer = ""
                                    col.imageUrl = ""
                                    col.imageBase64 = ""
                                    // The cell's answer, image URL and Base64 image are wiped on
                                    // every hit, but the cell is marked selected only when the
                                    // press was not a clear tap, so a clear tap empties the box
                                    // without waiting for recognition.
                                    col.isSelected = !isClickClearBitmap
                                    mSelectItem = col
                                    invalidate()
                                    // Returns true for a clear tap and false when a cell was
                                    // selected. mSelectItem is updated in both cases.
                                    return isClickClearBitmap
                                }
                            }
                        }
                    }
                }
                // Also returned when mShuShiList is empty, for example before setData.
                return true
            }
    /**
     * 手写画板的触摸处理
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
                // After complete() every event is consumed without drawing, so the stroke path
                // stays as complete() left it.
                if (isComplete) {
                    return true
                }
                val x = event.x
                val y = event.y
                when (event.action) {

                    MotionEvent.ACTION_DOWN -> {
                        // After a clear tap in onMotionEventDown, the next press is not used for a
                        // stroke. Returning false on ACTION_DOWN means this view gets no further
                        // events of that gesture.
                        if(isClickClearBitmap) {
                            isClickClearBitmap = false
                            return false
                        }
                        currentX = x
                        currentY = y
                        // Each press starts a new contour in the same path, so earlier strokes
                        // stay visible.
                        mWritePath.moveTo(x, y)
                        if (!mWritePath.isEmpty) {
                            mWritePathListener?.invoke()
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        currentX = x
                        currentY = y
                        // A move after clean() or clearDraft() finds an empty path and starts a
                        // contour here instead of drawing a line from the origin.
                        if (mWritePath.isEmpty) {
                            mWritePath.moveTo(x, y)

                        } else {
                            mWritePath.lineTo(currentX, currentY)
                        }

                    }
                    MotionEvent.ACTION_UP -> {
                        // The final segment goes to the lift position; no smoothing is applied to
                        // any segment.
                        mWritePath.lineTo(x, y)
                    }

                    else -> {}
                }
                // Redraws after every event so the stroke follows the finger, and returns true to
                // keep receiving the gesture.
                invalidate()
                return true//消费
            }
    /**
     * Clears only the freehand stroke; cells, answers and the selection are kept.
     */
    fun clean() {
                mWritePath.reset()
                invalidate()
            }
    // 清空草稿笔迹
    fun clearDraft() {
                // Same effect as clean().
                mWritePath.reset()
                invalidate()
            }
    fun complete() {
                // Sets the judged flag before the redraw that clean() requests, so the next frame
                // shows check and circle marks instead of the stroke.
                isComplete = true
                clean()
            }
    /**
     * 设置题目
     */
    fun setData(item: ShuShiModel) {
                // Resets the grid, selection and judged state before laying out the new question,
                // so no cell from the previous question stays hit-testable.
                mShuShiList.clear()
                mSelectItem?.isSelected = false
                mSelectItem = null
                isComplete = false
                // Any "." in the question text, including one only in the divisor, switches
                // division layouts to the right-to-left decimal variant.
                isDecimal = item.question.contains(".")

                //判断是否是除法竖式
                mIsDiv = if (item.question.contains("div")) {
                    // The divisor is the text between "div" and the first "=". For "84div12=" that
                    // is substring(5, 7), which is "12", and mDivNum is 2. The question must
                    // contain an "=" after "div", or substring throws.
                    val index: Int = item.question.indexOf("div") // included
                    val endIndex: Int = item.question.indexOf("=") // excluded
                    mDiv = item.question.substring(index + 3, endIndex)
                    mDivNum = mDiv.length
                    true
                } else {
                    false
                }
                if (mIsDiv) { // 竖式
                    if(isDecimal) {
                        // A point in the divisor does not take a column, so "1.5" counts as 2
                        // digit columns, not 3.
                        if (mDiv.length != 0 && mDiv.indexOf(".") != -1) {
                            mDivNum--
                        }
                        fillDecimalDivGridData(item)
                    } else {
                        fillGridDataDiv(item)
                    }
                } else if(item.rows.size == 4){
                    // Any non-division model with exactly four rows uses the five-unit three-row
                    // layout; all other non-division models use the general layout.
                    fillGridData3(item)
                }else {
                    fillGridData(item)
                }
                invalidate()
            }
    /**
     * 把检索获取的选中区域证明的结果键入题目
     */
    fun setRecognitionData(data:String) {
                // Results that arrive after complete() are dropped.
                if (isComplete) {
                    return
                }
                // Only a cell still marked selected accepts the value. The flag is cleared either
                // way, so each selection takes exactly one result.
                mSelectItem?.let { selectedCol ->
                    if (selectedCol.isSelected ){
                        selectedCol.isSelected = false
                        // Only a single digit is stored; anything else, such as "12" or text,
                        // leaves the cell empty and still ends the selection.
                        if (PRACTICE_SHUSHI_ANSWER_NUMBER.matches(data)) {
                            selectedCol.userAnswer = data
                        } else {
                            selectedCol.userAnswer = ""
                        }
                        invalidate()
                    }
                }
                return
            }
}
