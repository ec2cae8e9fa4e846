/*
 * Overlays correct and error marker stickers on a page image: the user adds them by tapping, then
 * selects, drags, rotates or deletes them, and their positions can be exported as a JSON string or
 * as QuestionResult objects. The stickers live in the list of a SelectionHandleOverlayManager. A
 * Matrix bound through setMatrixBind maps image coordinates to view coordinates, and its inverse
 * maps taps back into image space for bounds checks against the size given to setImageBound. Call
 * setImageBound and setMatrixBind before taps are handled, and call initOriginSize before initItem
 * so that scale ratios use measured label widths.
 */
package com.dradenor.parent.activity.search.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import AppHolder.AppContextHolder
import app.adx.report.EventLogUtils
import util.DensityUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.search.fuse.SearchResultManager.CorrectExpItem
import com.baidu.homework.base.AppContext
import org.json.JSONArray

/**
 * Registers itself as its own touch listener, so gestures reach onTouch rather than onTouchEvent.
 */
class HomeworkCorrectPage @JvmOverloads constructor(
    val mContext: Context,
    attrs: AttributeSet? = null,
) : View(mContext, attrs), View.OnTouchListener {

    /**
     * Border paint, created lazily by getPaint and replaceable through setPaint.
     */
    private var mPaint: Paint? = null
    private var mCorrectManager: SelectionHandleOverlayManager? = null
    /**
     * The sticker that receives the current gesture; it is chosen on a down event and reused for
     * later events until the next down.
     */
    private var mStick: SelectionHandleOverlay? = null
    private var mIconPaint: Paint? = null
    /**
     * Maps image coordinates to view coordinates and is identity until setMatrixBind runs;
     * mInvertMatrix is recomputed only there.
     */
    private var mMatrix = Matrix()
    private var mInvertMatrix = Matrix()
    /**
     * Marker type used for taps; buildItem only builds types 0 and 2, and any other value yields a
     * null sticker.
     */
    var mCorrectType = 0

    var mImageHeight = 0
    var mImageWidth = 0
    /**
     * Integer scale handed to each new sticker and used to scale imported coordinates.
     */
    var mImageScale = 1

    /**
     * Called after stickers are added, cleared, removed or moved by a gesture, but not after
     * initItem imports.
     */
    var manualListener: (() -> Unit)? = null

    var mDrawBorder = true

    // 是否忽略touch事件
    var mSkipTouch = false

    // 标签字体大小
    var mOriginCorrectSize = DensityUtils.dp2px(AppContextHolder.appContext, 28).toFloat()

    // 标签的原始宽度
    var mOriginRightW = 1f
        set(value) {
            // Keeps the width positive, so a measured width of 0 or less falls back to 1.
            field = if (value > 0) value else 1f
        }
    var mOriginErrorW = 1f
        set(value) {
            field = if (value > 0) value else 1f
        }

    init {
        mCorrectManager = SelectionHandleOverlayManager()
        setOnTouchListener(this)
    }

    /**
     * Shared scratch buffer: transPoint returns this same array, so each call overwrites the
     * previous result.
     */
    var mTemFloatArray = FloatArray(2)

    /**
     * Uses strict bounds, so edge points are rejected: with width 100, x = 100 fails and x = 99.5
     * passes. Before setImageBound both sizes are 0 and every point fails.
     */
    private fun judgeBorder(pointArray: FloatArray?): Boolean {
        if (pointArray == null || pointArray.size != 2) {
            return false
        }
        val x = pointArray[0]
        val y = pointArray[1]
        return x > 0 && x < mImageWidth && y > 0 && y < mImageHeight
    }

    /**
     * Maps a view point into image space; if mMatrix scales by 2, a tap at (200, 100) becomes
     * (100, 50).
     */
    private fun transPoint(x: Float, y: Float): FloatArray {
        mTemFloatArray[0] = x
        mTemFloatArray[1] = y
        mInvertMatrix.mapPoints(mTemFloatArray)
        return mTemFloatArray
    }

    /**
     * The add event, with stickState 0, is logged only for a non-null sticker; the sticker is then
     * added and selected before listeners are told and the view redraws.
     */
    fun addSticker(stick: SelectionHandleOverlay?) {
        if (stick != null) {
            EventLogUtils.logParams(
                "HOMEWORK_CORRECT_ITEM_ADD",
                "expType", "${stick.textMode}",
                "stickState", "0"
            )
        }
        mCorrectManager?.run {
            addItem(stick)
            select(stick)
        }
        manualListener?.invoke()
        invalidate()
    }

    /**
     * 构建标签
     * @param textMode 标签类型
     * @param x 中心点x
     * @param y 中心点y
     * @param scaleX 缩放比例
     * @param scaleY 缩放比例
     * @param autoSize 是否自设大小
     * @param isHW 是否是整页纠错
     */
    fun buildItem(
        textMode: Int,
        x: Float,
        y: Float,
        scaleX: Float = 1f,
        scaleY: Float = 1f,
        autoSize: Boolean = true,
        isHW: Boolean = false
    ): ZoomTouchView? {
        // Both branches build the same sticker and differ only in the textMode assigned below; any
        // other mode returns null.
        var stick: ZoomTouchView? = null
        when (textMode) {
            // 整页对的标签
            0 -> {
                stick = ZoomTouchView(
                    context, x, y, mMatrix, mImageScale, mImageWidth, mImageHeight, isHW
                )
            }

            // 整页错的标签
            2 -> {
                stick = ZoomTouchView(
                    context, x, y, mMatrix, mImageScale, mImageWidth, mImageHeight, isHW
                )
            }
        }
        // Every sticker shares the single icon paint, gets its text size at the current
        // mOriginCorrectSize and is then scaled by the given factors.
        stick?.run {
            this.textMode = textMode
            padding = 0
            paint = getIconPaint()
            setTextSize(mOriginCorrectSize, autoSize)
            scale(scaleX, scaleY)
        }
        return stick
    }

    /**
     * Empties the list directly, without logging and without clearing the selection.
     */
    fun clearAll() {
        mCorrectManager?.run {
            selectionHandleOverlays.run {
                clear()
            }
        }
        manualListener?.invoke()
        invalidate()
    }

    fun clearAllFocus() {
        mCorrectManager?.clearSelection()
        invalidate()
    }

    /**
     * 获取错标签的数量
     */
    fun getErrorStickNum(): Int {
        // Counts stickers whose textMode is 2; returns 0 when there is no manager.
        var index = 0
        mCorrectManager?.run {
            selectionHandleOverlays.run {
                forEach {
                    if (it.textMode == 2) {
                        index++
                    }
                }
            }
        }
        return index
    }

    /**
     * Creates the paint once, loading the icon font from assets; if loading fails the trace is
     * printed and the default typeface stays. The text size is set again on every call, so a
     * changed mOriginCorrectSize applies to the shared paint.
     */
    fun getIconPaint(): Paint? {
        if (mIconPaint == null) {
            val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            mIconPaint = iconPaint
            try {
                iconPaint.typeface = Typeface.createFromAsset(
                    AppContext.getApplication().assets,
                    "iconfont_correct.ttf"
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            mIconPaint?.color = ContextCompat.getColor(mContext, R.color.fuse_tab_text)
            mIconPaint?.strokeWidth = 2f
        }
        mIconPaint?.textSize = mOriginCorrectSize
        mIconPaint?.textAlign = Paint.Align.LEFT
        return mIconPaint
    }

    /**
     * Anti-aliased stroke paint of width 4 used for sticker borders, created on the first call.
     */
    fun getPaint(): Paint? {
        if (mPaint == null) {
            mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            mPaint?.style = Paint.Style.STROKE
            mPaint?.color = ContextCompat.getColor(mContext, R.color.fuse_select_outside)
            mPaint?.strokeWidth = 4f
        }
        return mPaint
    }

    /**
     * 纠错数据处理
     */
    fun getManualData(): String {
        // Converts each sticker's mapped points through FuseCoordinateHelper.transtrate and skips
        // null results; an empty list gives "[]", and "" is returned only when there is no
        // manager.
        return mCorrectManager?.run {
            val data = selectionHandleOverlays
            val result = JSONArray()
            val size = data.size
            for (i in 0 until size) {
                val stick = data[i]
                val manual = FuseCoordinateHelper.transtrate(
                    stick.mappedPoints,
                    stick.textMode,
                    stick.imageScale
                )
                manual?.let { manualJson ->
                    result.put(manualJson)
                }
            }
            result.toString()
        } ?: ""
    }

    /**
     * 纠错数据处理
     */
    fun getManualDataQuestionResult(): List<QuestionResult>? {
        // Same conversion as getManualData, but collects QuestionResult objects; returns null only
        // when there is no manager.
        return mCorrectManager?.run {
            val data = selectionHandleOverlays
            val result = mutableListOf<QuestionResult>()
            val size = data.size
            for (i in 0 until size) {
                val stick = data[i]
                val questionResult = FuseCoordinateHelper.transtrateQuestionResult(
                    stick.mappedPoints,
                    stick.textMode,
                    stick.imageScale
                )
                questionResult?.let { questionResult1 ->
                    result.add(questionResult1)
                }
            }
            result
        }
    }

    fun getStickerList(): List<SelectionHandleOverlay>? {
        return mCorrectManager?.run {
            selectionHandleOverlays
        }
    }

    /**
     * Imports saved markers: coordinates are scaled by mImageScale and sized by their ratio to the
     * measured label width. The autoSize argument is passed on as isHW while text autosizing is
     * switched off. Entries with a null coordinate or another expType are skipped, and nothing is
     * logged or reported to manualListener.
     */
    fun initItem(list: List<CorrectExpItem>, autoSize: Boolean = false) {
        val size = list.size
        for (i in 0 until size) {
            val item = list[i]
            item.run {
                coordinate
            }?.run {
                val result = FuseCoordinateHelper.scaleCoordinate(
                    this,
                    mImageScale
                )
                when (item.expType.toInt()) {
                    0 -> {
                        // 整页对的标签
                        val scale = FuseCoordinateHelper.getScaleRatio(result, mOriginRightW)
                        val stick = buildItem(
                            0,
                            result.topLeftX.toFloat(),
                            result.topLeftY.toFloat(),
                            scaleX = scale,
                            scaleY = scale,
                            isHW = autoSize,
                            autoSize = false
                        )
                        mCorrectManager?.run {
                            addItem(stick)
                        }
                    }

                    2 -> {
                        // 整页错的标签
                        val scale = FuseCoordinateHelper.getScaleRatio(result, mOriginErrorW)
                        val stick = buildItem(
                            2,
                            result.topLeftX.toFloat(),
                            result.topLeftY.toFloat(),
                            scaleX = scale,
                            scaleY = scale,
                            isHW = autoSize,
                            autoSize = false
                        )
                        mCorrectManager?.run {
                            addItem(stick)
                        }
                    }
                }
            }
            // Runs once per list entry, inside the loop.
            invalidate()
        }
    }

    /**
     * Like initItem, but each sticker keeps scale 1 and the font size is taken from the top edge
     * length of its coordinate.
     */
    fun initItemQuestionResult(
        list: List<QuestionResult>,
        autoSize: Boolean = false
    ) {
        val size = list.size
        for (i in 0 until size) {
            val item = list[i]

            item.run {
                coordinate
            }?.run {
                val result = FuseCoordinateHelper.scaleCoordinate(
                    this,
                    mImageScale
                )
                when (item.expType) {
                    0 -> {
                        // 整页对的标签
                        mOriginCorrectSize = result.topEdgeLength.toFloat()
                        val stick = buildItem(
                            0,
                            result.topLeftX.toFloat(),
                            result.topLeftY.toFloat(),
                            scaleX = 1f,
                            scaleY = 1f,
                            isHW = autoSize,
                            autoSize = false
                        )
                        mCorrectManager?.run {
                            addItem(stick)
                        }
                    }

                    2 -> {
                        // 整页错的标签
                        mOriginCorrectSize = result.topEdgeLength.toFloat()
                        val stick = buildItem(
                            2,
                            result.topLeftX.toFloat(),
                            result.topLeftY.toFloat(),
                            scaleX = 1f,
                            scaleY = 1f,
                            isHW = autoSize,
                            autoSize = false
                        )
                        mCorrectManager?.run {
                            addItem(stick)
                        }
                    }
                }
            }
            invalidate()
        }
    }

    // 初始化标签的尺寸
    fun initOriginSize() {
        // Widths are measured at the current mOriginCorrectSize, so they must be measured again if
        // that size changes.
        getIconPaint()?.run {
            mOriginRightW = measureText(FuseCoordinateHelper.getEmptyText(mContext))
            mOriginErrorW = measureText(FuseCoordinateHelper.getPromptText(mContext, false))
        }
    }

    fun initStick() {
        initOriginSize()
    }

    /**
     * Concatenating mMatrix lets stickers draw in image coordinates; a sticker with visible
     * handles is drawn after the others so it appears on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.concat(mMatrix)
        mCorrectManager?.run {
            var selectedItem: SelectionHandleOverlay? = null
            for (item in selectionHandleOverlays) {
                if (item.handlesVisible) {
                    selectedItem = item
                } else {
                    item.draw(
                        canvas,
                        getPaint(),
                        getIconPaint(),
                        mDrawBorder
                    )
                }
            }
            selectedItem?.draw(
                canvas,
                getPaint(),
                getIconPaint(),
                mDrawBorder
            )
        }
    }

    /**
     * 单击生成stick
     * @param protX touch的X坐标
     * @param protY touch的Y坐标
     * @param maxPaper 是否是整页纠错
     */
    fun onSingleTab(
        protX: Float,
        protY: Float,
        maxPaper: Boolean = false
    ) {
        val point = transPoint(protX, protY)
        if (judgeBorder(point)) {
            addSticker(
                buildItem(
                    mCorrectType,
                    protX,
                    protY,
                    isHW = maxPaper,
                    autoSize = true
                )
            )
        }
    }

    /**
     * On a down event the remove handle is checked first, then the rotate handle, then a sticker
     * body, all using raw view coordinates. If a down event hits nothing, mStick becomes null and
     * false is returned, so Android delivers no further events of that gesture. Every later event
     * goes to mStick and notifies manualListener.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (!mSkipTouch) {
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                    //User is swipe on drop button
                    mStick = mCorrectManager?.findRemoveHandle(event.x, event.y)
                    if (mStick != null) {
                        // removeSticker ignores a sticker whose handles are hidden, yet the event
                        // is still consumed.
                        removeSticker(mStick)
                        mStick = null
                        mCorrectManager?.clearSelection()
                        invalidate()
                        return true
                    }
                    //User is swipe on rotate button
                    mStick = mCorrectManager?.findRotateHandle(event.x, event.y)
                    if (mStick != null) {
                        mStick?.handleTouchEvent(event)
                        invalidate()
                        return true
                    }
                    //User is select any sticker
                    mStick = mCorrectManager?.findSelect(event.x, event.y)
                    if (mStick != null) {
                        mCorrectManager?.select(mStick)
                        mStick?.handleTouchEvent(event)
                        invalidate()
                        return true
                    }
                }
            }
            if (mStick != null) {
                mStick?.handleTouchEvent(event)
                manualListener?.invoke()
                invalidate()
                return true
            }
        }
        return false
    }

    /**
     * Only a sticker that shows its handles can be removed; the delete event logs its extraFlags
     * as stickState.
     */
    fun removeSticker(stick: SelectionHandleOverlay?) {
        if (stick == null || !stick.handlesVisible) return
        EventLogUtils.logParams(
            "HOMEWORK_CORRECT_ITEM_DELETE",
            "expType", "${stick.textMode}",
            "stickState", "${stick.extraFlags}"
        )
        mCorrectManager?.run {
            selectionHandleOverlays.remove(stick)
        }
        manualListener?.invoke()
        invalidate()
    }

    fun setCorrectType(type: Int) {
        mCorrectType = type
    }

    /**
     * Affects only judgeBorder and stickers built later; existing stickers keep their old values.
     */
    fun setImageBound(scale: Int, imgWidth: Int, imgHeight: Int) {
        mImageScale = scale
        mImageHeight = imgHeight
        mImageWidth = imgWidth
    }

    /**
     * Stores the caller's Matrix object itself, so later changes to it move the drawing while the
     * inverse stays stale until the next call. A null matrix changes nothing but still redraws.
     */
    fun setMatrixBind(matrix: Matrix?) {
        matrix?.let {
            mMatrix = it
            mMatrix.invert(mInvertMatrix)
            mCorrectManager?.selectionHandleOverlays?.let { data ->
                val size = data.size
                var index = size - 1
                while (index >= 0) {
                    // Pushes the new matrix to every existing sticker, from last to first.
                    data[index].setMatrix(it)
                    index--
                }
            }
        }
        invalidate()
    }

    /**
     * Replaces the border paint that getPaint would otherwise create.
     */
    fun setPaint(mPaint: Paint) {
        this.mPaint = mPaint
    }

}
