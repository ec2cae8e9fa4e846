/*
 * Draws overlays for a list of recognized answer areas onto a Canvas: outlines, hand-drawn-style
 * circles and check marks built from cubic templates, rounded rectangles, a corner label, a
 * numbered index badge and a one-time guide hint. setMData stores the items and builds a
 * DrawAreaData list parallel to them by index. drawAll, called per frame, divides each coordinate
 * by imgScale, picks a style from questionType, expType and ywShowType, and records drawn corners
 * in DrawAreaData. Every path builder resets and refills the shared mPath, so a returned Path is
 * valid only until the next builder call. Highlight state from setNeedHighLightCoordinate is
 * turned into a badge position during the passes and drawn last.
 */
package com.dradenor.parent.activity.search.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.Log
import androidx.core.content.ContextCompat
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.log.LogHelper
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.BitmapCompressUtil
import com.baidu.homework.common.utils.PreferenceHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.stat.log
import kotlin.math.sqrt

/**
 * 融合检索绘制助手
 */
class FuseDrawHelper(private val mContext: Context) {
    /**
     * Stroke paint for rounded rectangles; setScale changes its width and drawRecf overrides the
     * width on each call.
     */
    private val mStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Paint used by drawPath for every circle and check-mark path, so its width, set from
     * setScale, applies to all of them.
     */
    private val mCirClePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Background of the corner label; drawBigAnswer replaces its color per item according to
     * highlight state.
     */
    private val mBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Shared text paint: drawAll sets its size for the corner label, drawBigAnswer sets its color,
     * and drawIndexBitmap leaves it white, fake-bold and centered afterwards.
     */
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Uses the icon font loaded in init to draw mIndexString as the index badge background;
     * getIndexMarginBottom also measures with it.
     */
    private val mIconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The guide is drawn twice at one point, background glyph first with mGuideIconBGPaint and
     * then the foreground glyph with this paint.
     */
    private val mGuideIconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mGuideIconBGPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mIndexString = mContext.getString(R.string.common_fuse_draw_index_bg)
    /**
     * Starts at 1dp in pixels and is recomputed by setScale; drawRecf falls back to it when no
     * width is passed.
     */
    private var mStrokeWidth = DensityUtils.dp2px(AppContext.getApplication(), 1f).toFloat()
    /**
     * Starts at 4dp in pixels, but setScale replaces it with 4f * scale / imgScale without a dp
     * conversion.
     */
    private var mCirCleStrokeWidth = DensityUtils.dp2px(AppContext.getApplication(), 4f).toFloat()
    private val mBigColor = Color.parseColor("")
    private val mBigTextBgColor = ContextCompat.getColor(mContext, R.color.fuse_search_area_index_color)
    private val mBigFillColor = Color.parseColor("")
    private val mIndexTextColor = ContextCompat.getColor(mContext, R.color.fuse_search_area_index_color)
    private val mYWRightRectColor = ContextCompat.getColor(mContext, R.color.fuse_search_area_index_color)
    private val mGuideStringBg = mContext.getString(R.string.fuse_result_guide_bg)
    private var mGuideString = mContext.getString(R.string.fuse_result_guide_center_down)
    private val mGuideStringBgTextColor = Color.parseColor("")
    private val mMatrix = Matrix()
    private val mPath = Path()
    private val mRecf = RectF()
    /**
     * Corner-label height in pixels, half of the DEF_ICONSIZE_ANALYSIS dp value; the width keeps a
     * 32:18 ratio, e.g. a height of 36px gives 36 * 32 / 18 = 64px.
     */
    private var mAnalysisBitmapHeight = DensityUtils.dp2px(AppContext.getApplication(), (DEF_ICONSIZE_ANALYSIS / 2f))//解析原图bitmap  和 角标的背景 利用字外面的圆边距 主要修饰边框
    private var mAnalysisBitmapWidth = mAnalysisBitmapHeight * 32 / 18
    /**
     * Corner radius of the label; drawBigAnswer uses a third of it for small labels.
     */
    private var mAnalysisBitmapRadius = DensityUtils.dp2px(AppContext.getApplication(), 8f).toFloat()
    /**
     * Stays 0 until setGuideScale is called, and drawGuide multiplies every guide size and offset
     * by it, so at 0 the guide text has size zero.
     */
    private var mGuideScale = 0f
    /**
     * Fraction of the label height used as label text size, e.g. a 36px label gets 23.76px text.
     */
    private var mAnalysisTextSize = 0.66 / 1
    /**
     * Edge length in pixels of the wrong-book bitmap in drawWrongBook; refreshIconSize scales it.
     */
    private var iconWidth = DensityUtils.dp2px(AppContext.getApplication(), (DEF_ICONSIZE_CORRECTION / 2f))//错题本icon 宽高
    private var mIndexBgTextSize = DensityUtils.dp2px(AppContext.getApplication(), 28f).toFloat()//icon 大小自定义要求
    private var mIndexTextSize = DensityUtils.dp2px(AppContext.getApplication(), 12f).toFloat() //icon数字大小，由于字体图标原因 需要这么大
    /**
     * Cache for getIndexMarginBottom; 0 means not yet measured.
     */
    private var mIndexMarginBottom = 0f
    /**
     * Divisor applied to every incoming coordinate; the setter ignores zero and negative values,
     * so getImgScaleNum never divides by zero.
     */
    var imgScale = 1
        set(value) {
            if (value > 0) {
                field = value
            }
        }

    /**
     * Holds one DrawAreaData per mData item at the same index; drawAll writes the type and corners
     * of what it drew there.
     */
    var mDrawAreaData = mutableListOf<DrawAreaData>()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 23593, arrayOf(MutableList::class.java), Void.TYPE).isSupported) return
            field = value
        }

    /**
     * Gap in pixels kept between the wrong-book bitmap and the area's bottom-right corner.
     */
    private val mImgPaddingRight = DensityUtils.dp2px(AppContext.getApplication(), 1f)
    /**
     * Reused for the corner-label rect of each item in drawAll.
     */
    val rect = Rect()
    /**
     * Badge center x, written during drawing when an item's raw coordinate equals
     * mNeedHighLightCoordinate; it keeps its last value when no item matches in a frame.
     */
    var mHightIndexIconLeft = 0f
    /**
     * Badge bottom y, the scaled top edge of the matched area.
     */
    var mHightIndexIconBottom = 0f
    /**
     * Number shown in the badge; the badge is drawn only when it is above 0, and
     * setNeedHighLightCoordinate(null) sets it to -1.
     */
    var mHightIndexIconIndex = 0
    /**
     * Current highlighted area in raw, unscaled coordinates, compared with each item's own
     * coordinate by isIdentical.
     */
    var mNeedHighLightCoordinate: CalreVanResult.Coordinate? = null
    /**
     * Highlight before the last change; drawBigAnswer fades its label with the opposite alpha of
     * the current one.
     */
    var mPreNeedHighLightCoordinate: CalreVanResult.Coordinate? = null
    private var mTmpSelectItemFlag = false
    /**
     * Starts true and is cleared at the end of every drawAll, including one with no data, so stat
     * logs fire only during the first drawAll call, and only if it has data.
     */
    private var isStat: Boolean = true
    /**
     * Items to draw, replaced as a whole by setMData.
     */
    val mData = mutableListOf<CalreVanResult.ExpAreasItem>()

    private val log = LogHelper.getLogger("")

    /**
     * Raw coordinate of the area the guide points at; getGuideCoordinate fills it only while it is
     * null.
     */
    var mGuideCoordinate: CalreVanResult.Coordinate? = null
    //大文本区域透明度
    private var mBigTextAlphaValue = 255


    init {
        mStrokePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = mStrokeWidth
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
        mCirClePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = mCirCleStrokeWidth
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
        mFillPaint.apply {
            style = Paint.Style.FILL
            color = mBigFillColor
        }
        mBgPaint.apply {
            isAntiAlias = true
            color = mBigColor
        }
        mTextPaint.apply {
            color = ContextCompat.getColor(mContext, R.color.c40)
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
        }
        // Typeface loading failures are caught and printed, so the paints keep their default
        // typeface and drawing continues.
        try {
            mIconPaint.typeface = Typeface.createFromAsset(AppEnvironment.getContext().assets, "iconfont.ttf")
            mGuideIconPaint.typeface = Typeface.createFromAsset(AppEnvironment.getContext().assets, "iconfont_guide.ttf")
            mGuideIconBGPaint.typeface = Typeface.createFromAsset(AppEnvironment.getContext().assets, "iconfont_guide.ttf")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Recomputes the same label size as the field initializers.
        mAnalysisBitmapHeight = DensityUtils.dp2px(AppContext.getApplication(), (DEF_ICONSIZE_ANALYSIS / 2f))//解析原图bitmap  和 角标的背景 利用字外面的圆边距 主要修饰边框
        mAnalysisBitmapWidth = mAnalysisBitmapHeight * 32 / 18

    }

    /**
     * Clears both lists before copying, so DrawAreaData is rebuilt with exactly one entry per new
     * item and indexes stay aligned.
     */
    fun setMData(value: List<CalreVanResult.ExpAreasItem>) {
        if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 23592, arrayOf(MutableList::class.java), Void.TYPE).isSupported) return
        mData.clear()
        mDrawAreaData.clear()
        mData.addAll(value)
        initDrawAreaData(mDrawAreaData, mData.size)
    }

    /**
     * Called on an empty list from setMData, so add(i, …) appends a fresh entry with type -1 for
     * each index.
     */
    private fun initDrawAreaData(src: MutableList<DrawAreaData>, size: Int) {
        if (PatchProxy.proxy(arrayOf(src, size), this, changeQuickRedirect, false, 23594, arrayOf(MutableList::class.java, Int::class.java), Void.TYPE).isSupported) return
        for (i in 0 until size) {
            src.add(i, DrawAreaData())
        }
    }

    /**
     * Both widths are divided by imgScale so strokes stay the same size after coordinates are
     * shrunk; e.g. dp2px(1f)=3, scale 2, imgScale 2 gives 3px, and the circle width gives 4 * 2 /
     * 2 = 4px.
     */
    fun setScale(scale: Float) {
        if (PatchProxy.proxy(arrayOf(scale), this, changeQuickRedirect, false, 23595, arrayOf(Float::class.java), Void.TYPE).isSupported) return
        mStrokeWidth = DensityUtils.dp2px(AppContext.getApplication(), 1f) * scale / imgScale
        mStrokePaint.strokeWidth = mStrokeWidth
        mCirCleStrokeWidth = 4f * scale / imgScale
        mCirClePaint.strokeWidth = mCirCleStrokeWidth
    }

    /**
     * Factor applied to every size and offset in drawGuide.
     */
    fun setGuideScale(scale: Float) {
        mGuideScale = scale
    }

    /**
     * Draws in two passes: first questionType 4 items and large-text (expType 10) areas, then
     * check marks (expType 0) and circles for all other items. The badge and guide are drawn after
     * both passes so they sit on top.
     */
    fun drawAll(canvas: Canvas, drawableBound: Rect?, isDemo: Boolean = false, guideEnable: Boolean = true) {
        if (PatchProxy.proxy(arrayOf(canvas, drawableBound, (if (isDemo) 1 else 0).toByte(), (if (guideEnable) 1 else 0).toByte()), this, changeQuickRedirect, false, 23596, arrayOf(Canvas::class.java, Rect::class.java, Boolean::class.java, Boolean::class.java), Void.TYPE).isSupported) return
        if (mData.isEmpty()) {
            isStat = false
            return
        }
        // The guide is chosen and drawn only while this preference is false.
        var guideStatus = PreferenceHelper.getBoolean(CommonPreference.FUSE_RESULT_WRONG_GUIDE_IS_SHOW)
        // The guide target is chosen once; later frames reuse mGuideCoordinate.
        if (!guideStatus && guideEnable && mGuideCoordinate == null) {
            getGuideCoordinate(drawableBound)
        }
        mData.forEachIndexed { index, it ->
            if (isStat && (it.tids?.size ?: 0) > 0) {
                log("FUSE_SEARCH_QUESTION_TYPE_SHOW", "from","0", "questionType", "2")
            }
            if (it.questionType == 4) {
                // Items with questionType 4 are drawn by drawYW and recorded with type 2.
                var drawData = if (index in mDrawAreaData.indices) mDrawAreaData[index] else DrawAreaData()
                drawData.type = 2
                it.coordinate?.let { coordinate ->
                    val co = doScaleData(coordinate)
                    // Label rect sits inside the bottom-right corner with a 1px inset, e.g.
                    // downRight (500,400) and size 64x36 give (435,363,499,399).
                    rect.set(co.downRightX.toInt() - mAnalysisBitmapWidth - 1, co.downRightY.toInt() - mAnalysisBitmapHeight - 1, co.downRightX.toInt() - 1, co.downRightY.toInt() - 1)
                    drawYW(canvas, it, co, rect, drawableBound, "0", drawData)
                    mDrawAreaData[index] = drawData
                }
            } else if (it.expType == 10) {  //大文本
                // Indexes mDrawAreaData directly, which relies on setMData having built one entry
                // per item.
                mDrawAreaData[index].type = 10
                it.coordinate?.let { coordinate ->
                    val co = doScaleData(coordinate)
                    calRectBound(co)
                    drawRecf(canvas, mRecf, Color.WHITE, DensityUtils.dp2px(AppContext.getApplication(), 4f).toFloat())
                    // Length of the area's right edge, from topRight to downRight; e.g. (100,0)
                    // and (100,50) give 50. drawBigAnswer compares it with the label height.
                    val area = sqrt(((co.topRightX - co.downRightX) * (co.topRightX - co.downRightX) + (co.topRightY - co.downRightY) * (co.topRightY - co.downRightY)).toDouble())
                    rect.set(co.downRightX.toInt() - mAnalysisBitmapWidth - 1, co.downRightY.toInt() - mAnalysisBitmapHeight - 1, co.downRightX.toInt() - 1, co.downRightY.toInt() - 1)
                    // Text size follows the label height, e.g. 36px gives 23.76px.
                    mTextPaint.textSize = (rect.height() * mAnalysisTextSize).toFloat()
                    drawBigAnswer(canvas, it, co, rect, drawableBound, area, index)
                }
            }
        }
        mData.forEachIndexed { index, it ->
            if (it.questionType == 4)  return@forEachIndexed
            when (it.expType) {
                0 -> { //错题本图标
                    if (isStat) {
                        log("FUSE_SEARCH_QUESTION_TYPE_SHOW", "from","0", "questionType", "1")
                    }
                    mDrawAreaData[index].type = 0
                    it.coordinate?.let { coordinate ->
                        val co = doScaleData(coordinate)

                        // Check mark drawn near the bottom-right corner; no corners are recorded
                        // for it in DrawAreaData.
                        drawPath(canvas, calRightPath(co, it), FuseDrawPath.PathRight.pathColor, false)
                    }
                }
                // Large-text areas were drawn in the first pass.
                10 -> {
                }
                else -> { //圈题
                    if (isStat) {
                        log("FUSE_SEARCH_QUESTION_TYPE_SHOW", "from","0", "questionType", "1")
                    }
                    var drawData = if (index in mDrawAreaData.indices) mDrawAreaData[index] else DrawAreaData()
                    drawData.type = 2
                    it.coordinate?.let { coordinate ->
                        val co = doScaleData(coordinate)
                        // Draws the circle and copies the scaled corners into drawData.
                        drawPath(canvas, calPathBound(co, drawData), FuseDrawPath.pathColor, true, FuseDrawPath.fillColor)
                        //如果同一个 说明当前选中
                        if (isIdentical(mNeedHighLightCoordinate, coordinate)) {
                            // The badge is centered on the area's top edge.
                            mHightIndexIconLeft = co.topLeftX + co.getWidth() / 2f
                            mHightIndexIconBottom = co.topLeftY.toFloat()
                        }
                    }
                    mDrawAreaData[index] = drawData
                }
            }

        }
        // Needs a highlight, a positive x, a bottom not far above the canvas top and a positive
        // index; after setNeedHighLightCoordinate(null) these fail, so no badge is drawn.
        if (mNeedHighLightCoordinate != null && mHightIndexIconLeft > 0 && mHightIndexIconBottom > -mIndexTextSize && mHightIndexIconIndex > 0) {
            drawIndexBitmap(canvas, mHightIndexIconLeft, mHightIndexIconBottom, mHightIndexIconIndex)
        }
        // Demo drawing never shows the guide.
        if (!guideStatus && !isDemo && mGuideCoordinate != null) {
            drawGuide(canvas, drawableBound, mGuideCoordinate!!)
        }
        isStat = false
    }

    /**
     * Draws by ywShowType: 3 draws a white rounded frame plus the answer content, 1 draws a frame
     * in the check color, 2 draws a frame in mYWRightRectColor at circle stroke width, and any
     * other value draws a check mark for expType 0 or a circle otherwise. Each branch records the
     * badge position when the item is highlighted.
     */
    private fun drawYW(canvas: Canvas, areasItem: CalreVanResult.ExpAreasItem, it: CalreVanResult.Coordinate, iconRect: Rect, imageBound: Rect?, from: String, drawArea: DrawAreaData) {
        if (PatchProxy.proxy(arrayOf(canvas, areasItem, it, iconRect, imageBound, from, drawArea), this, changeQuickRedirect, false, 23598, arrayOf(Canvas::class.java, CalreVanResult.ExpAreasItem::class.java, CalreVanResult.Coordinate::class.java, Rect::class.java, Rect::class.java, String::class.java, DrawAreaData::class.java), Void.TYPE).isSupported) return
        when (areasItem.ywShowType) {
            3L -> { // 新图片答案   不用画底图
                calRectBound(it)
                drawRecf(canvas, mRecf, Color.WHITE, DensityUtils.dp2px(AppContext.getApplication(), 4f).toFloat())
                drawAnswerContentA(canvas, areasItem.answerContent, imageBound, areasItem.ratote)
                if (!iconRect.isEmpty) {
                    val coordinate = areasItem.coordinate
                    if (coordinate != null && isIdentical(mNeedHighLightCoordinate, coordinate)) {
                        mHightIndexIconLeft = iconRect.centerX().toFloat()
                        mHightIndexIconBottom = it.topLeftY.toFloat()
                    }
                }
            }
            1L -> {
                calRectBound(it)
                drawRecf(canvas, mRecf, FuseDrawPath.PathRight.pathColor, DensityUtils.dp2px(AppContext.getApplication(), 4f).toFloat())
                if (!iconRect.isEmpty) {
                    val coordinate = areasItem.coordinate
                    if (coordinate != null && isIdentical(mNeedHighLightCoordinate, coordinate)) {
                        mHightIndexIconLeft = iconRect.centerX().toFloat()
                        mHightIndexIconBottom = it.topLeftY.toFloat()
                    }
                }
            }
            2L -> {
                calRectBound(it)
                // Passing mCirCleStrokeWidth gives this frame the thicker circle stroke; the other
                // frames use the default mStrokeWidth.
                drawRecf(canvas, mRecf, mYWRightRectColor, DensityUtils.dp2px(AppContext.getApplication(), 4f).toFloat(), mCirCleStrokeWidth)
                if (!iconRect.isEmpty) {
                    val coordinate = areasItem.coordinate
                    if (coordinate != null && isIdentical(mNeedHighLightCoordinate, coordinate)) {
                        mHightIndexIconLeft = iconRect.centerX().toFloat()
                        mHightIndexIconBottom = it.topLeftY.toFloat()
                    }
                }
            }
            else -> {     // 圈题方案 ,默认也走这里
                if (areasItem.expType == 0) {
                    if (isStat) {
                        log("FUSE_SEARCH_QUESTION_TYPE_SHOW", "from",from, "questionType", "1")
                    }
                    calRectBound(it)
                    // The YW check mark is shifted left to stay inside imageBound.
                    drawPath(canvas, calRightPathYW(it, imageBound), FuseDrawPath.PathRight.pathColor, false)
                    if (!iconRect.isEmpty) {
                        val coordinate = areasItem.coordinate
                        if (coordinate != null && isIdentical(mNeedHighLightCoordinate, coordinate)) {
                            mHightIndexIconLeft = iconRect.centerX().toFloat()
                            mHightIndexIconBottom = it.topLeftY.toFloat()
                        }
                    }
                } else { //圈题
                    if (isStat) {
                        log("FUSE_SEARCH_QUESTION_TYPE_SHOW", "from", from,"questionType", "1")
                    }
                    // Circle corners are copied into the DrawAreaData passed in by drawAll.
                    drawPath(canvas, calPathBound(it, drawArea), FuseDrawPath.pathColor, true, FuseDrawPath.fillColor)
                    val coordinate = areasItem.coordinate
                    if (coordinate != null && isIdentical(mNeedHighLightCoordinate, coordinate)) {
                        mHightIndexIconLeft = it.topLeftX + it.getWidth() / 2f
                        mHightIndexIconBottom = it.topLeftY.toFloat()
                    }
                }

            }
        }
    }

    /**
     * Draws the corner label of a large-text area, rotated with the area, then its answer content
     * when answerType is 2.
     */
    private fun drawBigAnswer(canvas: Canvas, it: CalreVanResult.ExpAreasItem, co: CalreVanResult.Coordinate, iconRect: Rect, imageBound: Rect?, area: Double, index: Int) {
        if (PatchProxy.proxy(arrayOf(canvas, it, co, iconRect, imageBound, area, index), this, changeQuickRedirect, false, 23599, arrayOf(Canvas::class.java, CalreVanResult.ExpAreasItem::class.java, CalreVanResult.Coordinate::class.java, Rect::class.java, Rect::class.java, Double::class.java, Int::class.java), Void.TYPE).isSupported) return
        //大文本答案
        var ratote = false
        // Rotates by the negative angle around the bottom-right corner so the label lines up with
        // the tilted area; the flag makes sure restore pairs with save.
        if (it.ratote != 0.0) {
            canvas.save()
            canvas.rotate(-it.ratote.toFloat(), co.downRightX.toFloat(), co.downRightY.toFloat())
            ratote = true
        }
        // With the rect from drawAll, height equals mAnalysisBitmapHeight, so height * 0.66 is
        // below it for any positive height and the third-size radius is used.
        val rd = if (iconRect.height() * mAnalysisTextSize < mAnalysisBitmapHeight) mAnalysisBitmapRadius / 3 else mAnalysisBitmapRadius
        if (!iconRect.isEmpty) {
            val coordinate = it.coordinate
            if (coordinate != null) {
                if (isIdentical(mNeedHighLightCoordinate, coordinate)) {
                    mHightIndexIconLeft = iconRect.centerX().toFloat()
                    mHightIndexIconBottom = co.topLeftY.toFloat()
                    // Keeps the RGB and replaces the alpha byte: with alpha 55 the current
                    // highlight gets 200 and the previous one 55, and with the default 255 the
                    // current one becomes fully transparent.
                    mTextPaint.color = (mBigTextBgColor and 0x00ffffff) or ((255 - mBigTextAlphaValue) shl 24)
                    mBgPaint.color = 0xffffff or ((255 - mBigTextAlphaValue) shl 24)
                } else if (isIdentical(mPreNeedHighLightCoordinate, coordinate)) {
                    mTextPaint.color = (mBigTextBgColor and 0x00ffffff) or (mBigTextAlphaValue shl 24)
                    mBgPaint.color = 0xffffff or (mBigTextAlphaValue shl 24)
                } else {
                    // Items that are neither current nor previous highlight use opaque colors.
                    mTextPaint.color = mBigTextBgColor
                    mBgPaint.color = Color.WHITE
                }
            }

            // The label is drawn only when the right edge is longer than the label height.
            if (area > mAnalysisBitmapHeight) {
                canvas.drawRoundRect(RectF(iconRect), rd, rd, mBgPaint)
                // Overdraws squares of side rd at the top-right and bottom-left corners, so only
                // the top-left and bottom-right corners stay rounded.
                canvas.drawRect(RectF(iconRect.right - rd, iconRect.top.toFloat(), iconRect.right.toFloat(), iconRect.top + rd), mBgPaint)
                canvas.drawRect(RectF(iconRect.left.toFloat(), iconRect.bottom - rd, iconRect.left + rd, iconRect.bottom.toFloat()), mBgPaint)

                val fmi = mTextPaint.fontMetricsInt
                if (fmi != null) {
                    // Centers the text vertically using integer font metrics, e.g. top -30 and
                    // bottom 8 put the baseline 15 - 4 = 11px below the center.
                    val y = iconRect.centerY() - fmi.top / 2 - fmi.bottom / 2
                    canvas.drawText("", iconRect.centerX().toFloat(), y.toFloat(), mTextPaint)
                }
            }

        }
        // Restored before the answer content, which is drawn unrotated.
        if (ratote) {
            canvas.restore()
        }
        if (it.answerType == 2) {
            drawAnswerContentA(canvas, it.answerContent, imageBound, it.ratote)
        }

    }

    /**
     * Places the guide text around the top-edge midpoint of the chosen area: above it when there
     * is room, otherwise below the bottom edge, and left- or right-aligned near the image edges.
     */
    private fun drawGuide(canvas: Canvas, imageBound: Rect?, coordinate: CalreVanResult.Coordinate) {
        if (PatchProxy.proxy(arrayOf(canvas, imageBound, coordinate), this, changeQuickRedirect, false, 23600, arrayOf(Canvas::class.java, Rect::class.java, CalreVanResult.Coordinate::class.java), Void.TYPE).isSupported) return

        // mGuideCoordinate is raw, so it is scaled here on each draw.
        val it = doScaleData(coordinate)
        mGuideIconPaint.textSize = DensityUtils.dp2px(AppContext.getApplication(), 51f) * mGuideScale
        mGuideIconPaint.color = Color.WHITE
        mGuideIconBGPaint.textSize = DensityUtils.dp2px(AppContext.getApplication(), 51f) * mGuideScale
        mGuideIconBGPaint.color = mGuideStringBgTextColor

        var centerX = (it.topLeftX + it.topRightX) / 2f
        var centerY = (it.topLeftY + it.topRightY) / 2f
        centerY -= DensityUtils.dp2px(AppContext.getApplication(), 5f) * mGuideScale

        // Enough room above when the point is below 60dp * mGuideScale, e.g. scale 1 at density 2
        // needs y > 120.
        var onTop = centerY > DensityUtils.dp2px(AppContext.getApplication(), 60f) * mGuideScale
        // Within 70dp of the left edge the text is left-aligned: within 35dp it is pinned 5dp from
        // the edge, otherwise moved 25dp left.
        if (centerX < DensityUtils.dp2px(AppContext.getApplication(), 70f) * mGuideScale) {
            mGuideIconPaint.textAlign = Paint.Align.LEFT
            mGuideIconBGPaint.textAlign = Paint.Align.LEFT
            if (centerX < DensityUtils.dp2px(AppContext.getApplication(), 35f) * mGuideScale) {
                centerX = DensityUtils.dp2px(AppContext.getApplication(), 5f) * mGuideScale
            } else {
                centerX -= DensityUtils.dp2px(AppContext.getApplication(), 25f) * mGuideScale
            }
            mGuideString = mContext.getString(if (onTop) R.string.fuse_result_guide_left_down else R.string.fuse_result_guide_left_top)
        } else if (centerX > imageBound!!.right - DensityUtils.dp2px(AppContext.getApplication(), 70f) * mGuideScale) {
            mGuideIconPaint.textAlign = Paint.Align.RIGHT
            mGuideIconBGPaint.textAlign = Paint.Align.RIGHT
            // Mirror of the left case, measured from imageBound.right.
            if (centerX > imageBound.right - DensityUtils.dp2px(AppContext.getApplication(), 35f) * mGuideScale) {
                centerX = imageBound.right - DensityUtils.dp2px(AppContext.getApplication(), 5f) * mGuideScale
            } else {
                centerX += DensityUtils.dp2px(AppContext.getApplication(), 25f) * mGuideScale
            }
            mGuideString = mContext.getString(if (onTop) R.string.fuse_result_guide_right_down else R.string.fuse_result_guide_right_top)
        } else {
            mGuideIconPaint.textAlign = Paint.Align.CENTER
            mGuideIconBGPaint.textAlign = Paint.Align.CENTER
            mGuideString = mContext.getString(if (onTop) R.string.fuse_result_guide_center_down else R.string.fuse_result_guide_center_top)
        }
        // With no room above, the text goes 47dp below the bottom edge's midpoint.
        if (!onTop) {
            centerY = (it.downLeftY + it.downRightY) / 2f + DensityUtils.dp2px(AppContext.getApplication(), 47f) * mGuideScale
        }
        canvas.drawText(mGuideStringBg, centerX, centerY, mGuideIconBGPaint)
        canvas.drawText(mGuideString, centerX, centerY, mGuideIconPaint)
    }

    /**
     * Picks the first item with expType 10 or 2 that has a coordinate; the labeled run lets the
     * return leave forEach early.
     */
    private fun getGuideCoordinate(imageBound: Rect?) {
        if (PatchProxy.proxy(arrayOf(imageBound), this, changeQuickRedirect, false, 23601, arrayOf(Rect::class.java), Void.TYPE).isSupported) return
        // Once a target is set it is kept, and no target is chosen without an image bound.
        if (mGuideCoordinate != null || imageBound == null) return
        run breaking@{
            mData.forEach {
                if ((it.expType == 10 || it.expType == 2) && it.coordinate != null) {
                    mGuideCoordinate = it.coordinate
                    return@breaking
                }
            }
        }
    }

    /**
     * Returns the index glyph's width plus a seventh of its text size, measured once and cached.
     * The cache is not refreshed when refreshIconSize changes mIndexBgTextSize, and measuring sets
     * mIconPaint's color and size as a side effect.
     */
    fun getIndexMarginBottom(): Float {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23602, arrayOf<Class<*>>(), Float::class.java)
        if (result.isSupported) return result.result as Float
        if (mIndexMarginBottom == 0f) {
            mIconPaint.color = mIndexTextColor
            mIconPaint.textSize = mIndexBgTextSize
            mIndexMarginBottom = mIconPaint.measureText(mIndexString) + mIndexBgTextSize / 7F
        }
        return mIndexMarginBottom
    }

    /**
     * Draws each answer-content entry: type 0 as a circle and type 1 as a check mark, with
     * welvirex_style choosing between the YYT builders and the standard ones. Other types are only
     * logged.
     */
    private fun drawAnswerContentA(canvas: Canvas, answerContent: List<CalreVanResult.AnswerContent>?, imageBound: Rect?, rotate: Double) {
        if (PatchProxy.proxy(arrayOf(canvas, answerContent, imageBound, rotate), this, changeQuickRedirect, false, 23603, arrayOf(Canvas::class.java, MutableList::class.java, Rect::class.java, Double::class.java), Void.TYPE).isSupported) return
        if (answerContent != null) {
            log.println(Log.DEBUG, "Big Answer, Answer Content size:" + answerContent.size)
        } else {
            log.println(Log.DEBUG, "Big Answer, Answer Content is null.")
        }
        answerContent?.forEach {
            //1.有圈题坐标 2.有挂圈图片
            when (it.type) {
                0 -> {      //画圈坐标
                    // Copies the entry's corners into a new Coordinate before scaling.
                    val co = doScaleData(CalreVanResult.Coordinate(it.coordinate.topLeftX, it.coordinate.topLeftY, it.coordinate.topRightX, it.coordinate.topRightY, it.coordinate.downRightX, it.coordinate.downRightY, it.coordinate.downLeftX, it.coordinate.downLeftY))
                    // Passes null as drawArea, so answer-content circles are not recorded in
                    // DrawAreaData.
                    drawPath(canvas, if(it.welvirex_style == "") calPathBoundYYT(co) else calPathBound(co, null), FuseDrawPath.pathColor, true, FuseDrawPath.fillColor)
                }
                1 -> {
                    val co = doScaleData(CalreVanResult.Coordinate(it.coordinate.topLeftX, it.coordinate.topLeftY, it.coordinate.topRightX, it.coordinate.topRightY, it.coordinate.downRightX, it.coordinate.downRightY, it.coordinate.downLeftX, it.coordinate.downLeftY))
                    drawPath(canvas, if(it.welvirex_style == "") calRightPathYYT(co) else calRightPath(co, null), FuseDrawPath.PathRight.pathColor, false)

                }
            }
            if (isStat) {
                // Per-entry stat log, only on the first drawAll.
                log("FJST_WELVIREX_STAT", "", it.type.toString(), "fjstas", it.answer)
            }

        }

    }

    /**
     * 错题本绘制
     */
    fun drawWrongBook(canvas: Canvas, drawableBound: Rect?) {
        // Walks items from last to first. Each gets a straight outline in mBigColor and a cut icon
        // at its bottom-right corner, selected or not according to item.selected.
        if (PatchProxy.proxy(arrayOf(canvas, drawableBound), this, changeQuickRedirect, false, 23604, arrayOf(Canvas::class.java, Rect::class.java), Void.TYPE).isSupported) return
        if (mData.isEmpty()) return
        for (i in mData.size - 1 downTo 0) {
            val it = mData[i]
            val coordinate = it.coordinate ?: continue
            val co = doScaleData(coordinate)
            drawPath(canvas, calPathBound(co), mBigColor)
            // Right-edge length, used to shrink the icon for short areas.
            val area = sqrt(((co.topRightX - co.downRightX) * (co.topRightX - co.downRightX) + (co.topRightY - co.downRightY) * (co.topRightY - co.downRightY)).toDouble())
            val icon = if (it.selected) R.drawable.icon_two_cut_selected else R.drawable.icon_two_cut
            var bitmap: Bitmap? = null
            // Uses iconWidth unless the edge is shorter than the icon plus both paddings, e.g.
            // iconWidth 40, padding 3, edge 30 gives a 24px bitmap.
            if (area < iconWidth + mImgPaddingRight * 2) {
                val hw = area.toInt()
                // The bitmap is decoded again for each item on each call.
                bitmap = BitmapCompressUtil.decodeScaledBitmap(mContext, icon, hw - mImgPaddingRight * 2, hw - mImgPaddingRight * 2)
            } else {
                bitmap = BitmapCompressUtil.decodeScaledBitmap(mContext, icon, iconWidth, iconWidth)
            }
            if (bitmap != null) {
                if (it.ratote == 0.0) {
                    canvas.drawBitmap(bitmap, co.downRightX.toFloat() - bitmap.width - mImgPaddingRight, co.downRightY.toFloat() - bitmap.height - mImgPaddingRight, null)
                } else {
                    mMatrix.reset()
                    // Translates the bitmap to the corner first, then rotates around the corner by
                    // the negative angle, matching the rotation in drawBigAnswer.
                    mMatrix.preTranslate(co.downRightX.toFloat() - bitmap.width - mImgPaddingRight, co.downRightY.toFloat() - bitmap.height - mImgPaddingRight)
                    mMatrix.postRotate(-it.ratote.toFloat(), co.downRightX.toFloat(), co.downRightY.toFloat())
                    canvas.drawBitmap(bitmap, mMatrix, null)
                }
            }

        }
    }

    /**
     * AreasItem/AnswerContent item:Coordination 坐标数据需要除以 imgScale
     */
    fun doScaleData(coordinate: CalreVanResult.Coordinate): CalreVanResult.Coordinate {
        // Returns a new Coordinate with each field divided by imgScale; the argument is not
        // modified. Integer division truncates, e.g. 1001 / 2 = 500.
        val result = PatchProxy.proxy(arrayOf(coordinate), this, changeQuickRedirect, false, 23605, arrayOf(CalreVanResult.Coordinate::class.java), CalreVanResult.Coordinate::class.java)
        if (result.isSupported) return result.result as CalreVanResult.Coordinate
        return CalreVanResult.Coordinate().apply {
            topLeftX = getImgScaleNum(coordinate.topLeftX).toLong()
            topLeftY = getImgScaleNum(coordinate.topLeftY).toLong()
            downLeftX = getImgScaleNum(coordinate.downLeftX).toLong()
            downLeftY = getImgScaleNum(coordinate.downLeftY).toLong()
            topRightX = getImgScaleNum(coordinate.topRightX).toLong()
            topRightY = getImgScaleNum(coordinate.topRightY).toLong()
            downRightX = getImgScaleNum(coordinate.downRightX).toLong()
            downRightY = getImgScaleNum(coordinate.downRightY).toLong()
        }
    }

    /**
     * Draws the badge glyph with its baseline raised by a seventh of its size, then the number
     * above it; e.g. size 56, number size 24 and bottom 300 give baselines 292 and 300 - 16 - 8 =
     * 276.
     */
    private fun drawIndexBitmap(canvas: Canvas, left: Float, bottom: Float, index: Int) {
        if (PatchProxy.proxy(arrayOf(canvas, left, bottom, index), this, changeQuickRedirect, false, 23606, arrayOf(Canvas::class.java, Float::class.java, Float::class.java, Int::class.java), Void.TYPE).isSupported) return
        mIconPaint.color = mIndexTextColor
        mIconPaint.textSize = mIndexBgTextSize
        mIconPaint.textAlign = Paint.Align.CENTER
        canvas.drawText(mIndexString, left, bottom - mIndexBgTextSize / 7F, mIconPaint)
        // These settings stay on the shared mTextPaint for later label text.
        mTextPaint.color = Color.WHITE
        mTextPaint.textSize = mIndexTextSize
        mTextPaint.isFakeBoldText = true
        mTextPaint.textAlign = Paint.Align.CENTER
        val text = index.toString()
        canvas.drawText(text, left, bottom - (mIndexBgTextSize - mIndexTextSize) / 2 - mIndexBgTextSize / 7F, mTextPaint)

    }

    /**
     * Strokes the path with mCirClePaint in the given color, so its width follows setScale.
     */
    private fun drawPath(canvas: Canvas, path: Path, color: Int, needFill: Boolean = false, fillColor: Int = 0) {
        if (PatchProxy.proxy(arrayOf(canvas, path, color, (if (needFill) 1 else 0).toByte(), fillColor), this, changeQuickRedirect, false, 23607, arrayOf(Canvas::class.java, Path::class.java, Int::class.java, Boolean::class.java, Int::class.java), Void.TYPE).isSupported) return
        mCirClePaint.color = color
        canvas.drawPath(path, mCirClePaint)
    }

    /**
     * Sets the shared stroke width on each call, so a thicker width passed once does not carry
     * over to later frames; null falls back to mStrokeWidth.
     */
    private fun drawRecf(canvas: Canvas, rect: RectF, stokeColor: Int, ro: Float, strokeWidth: Float? = mStrokeWidth) {
        if (PatchProxy.proxy(arrayOf(canvas, rect, stokeColor, ro, strokeWidth), this, changeQuickRedirect, false, 23609, arrayOf(Canvas::class.java, RectF::class.java, Int::class.java, Float::class.java, Float::class.javaObjectType), Void.TYPE).isSupported) return
        mStrokePaint.strokeWidth = strokeWidth ?: mStrokeWidth
        mStrokePaint.color = stokeColor
        canvas.drawRoundRect(rect, ro, ro, mStrokePaint)
    }

    private fun getImgScaleNum(num: Long): Int {
        // Long division truncates toward zero before narrowing to Int.
        return (num / imgScale).toInt()
    }

    /**
     * Multiplies the current sizes, so repeated calls compound, e.g. two calls with 2 give four
     * times the size; integer sizes truncate, e.g. 36 * 1.5 = 54.
     */
    fun refreshIconSize(scale: Float) {
        mAnalysisBitmapHeight = (mAnalysisBitmapHeight * scale).toInt()
        mAnalysisBitmapWidth = (mAnalysisBitmapWidth * scale).toInt()
        iconWidth = (iconWidth * scale).toInt()
        mIndexBgTextSize *= scale
        mIndexTextSize *= scale

    }

    /**
     * Moves the current highlight into the previous one and resets alpha to 255, so a new
     * cross-fade starts from that value; null also clears the badge position and sets the index to
     * -1.
     */
    fun setNeedHighLightCoordinate(highLightCoordinate: CalreVanResult.Coordinate?, index: Int) {
        mPreNeedHighLightCoordinate = mNeedHighLightCoordinate
        mNeedHighLightCoordinate = highLightCoordinate
        mHightIndexIconIndex = index
        mBigTextAlphaValue = 255
        if (highLightCoordinate == null) {
            mHightIndexIconLeft = 0f
            mHightIndexIconBottom = 0f
            mHightIndexIconIndex = -1
        }
    }

    /**
     * True only when son is non-null and all eight raw corner values equal those of father.
     */
    private fun isIdentical(son: CalreVanResult.Coordinate?, father: CalreVanResult.Coordinate): Boolean {
        val result = PatchProxy.proxy(arrayOf(son, father), this, changeQuickRedirect, false, 23622, arrayOf(CalreVanResult.Coordinate::class.java, CalreVanResult.Coordinate::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return son != null && son.topLeftX == father.topLeftX && son.topLeftY == father.topLeftY && son.topRightX == father.topRightX && son.topRightY == father.topRightY && son.downLeftX == father.downLeftX && son.downLeftY == father.downLeftY && son.downRightX == father.downRightX && son.downRightY == father.downRightY
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Read once from preferences when the class loads, so later preference changes do not
         * affect sizes.
         */
        private val DEF_ICONSIZE_CORRECTION = PreferenceHelper.getInt(CommonPreference.KEY_ICONSIZE_CORRECTION)//错题本图标dp

        private val DEF_ICONSIZE_ANALYSIS = PreferenceHelper.getInt(CommonPreference.KEY_ICONSIZE_ANALYSIS)//解析icon 大小dp

    }

    /**
     * 计算四边形区域的闭合 Path
     */
    private fun calPathBound(originalRect: CalreVanResult.Coordinate): Path {
        val result = PatchProxy.proxy(arrayOf(originalRect), this, changeQuickRedirect, false, 23611, arrayOf(CalreVanResult.Coordinate::class.java), Path::class.java)
        if (result.isSupported) return result.result as Path
        mPath.reset()
        mPath.moveTo(originalRect.topLeftX.toFloat(), originalRect.topLeftY.toFloat())
        mPath.lineTo(originalRect.topRightX.toFloat(), originalRect.topRightY.toFloat())
        mPath.lineTo(originalRect.downRightX.toFloat(), originalRect.downRightY.toFloat())
        mPath.lineTo(originalRect.downLeftX.toFloat(), originalRect.downLeftY.toFloat())
        mPath.lineTo(originalRect.topLeftX.toFloat(), originalRect.topLeftY.toFloat())
        return mPath
    }

    //计算矩形框
    private fun calRectBound(originalRect: CalreVanResult.Coordinate) {
        if (PatchProxy.proxy(arrayOf(originalRect), this, changeQuickRedirect, false, 23612, arrayOf(CalreVanResult.Coordinate::class.java), Void.TYPE).isSupported) return
        // Axis-aligned rect from topLeft to downRight; the other two corners are ignored.
        mRecf.set(originalRect.topLeftX.toFloat(), originalRect.topLeftY.toFloat(), originalRect.downRightX.toFloat(), originalRect.downRightY.toFloat())
    }

    // 计算错题本 图标 PATH
    private fun calRightPath(originalRect: CalreVanResult.Coordinate, areasItem: CalreVanResult.ExpAreasItem?): Path {
        val result = PatchProxy.proxy(arrayOf(originalRect, areasItem), this, changeQuickRedirect, false, 23613, arrayOf(CalreVanResult.Coordinate::class.java, CalreVanResult.ExpAreasItem::class.java), Path::class.java)
        if (result.isSupported) return result.result as Path
        mPath.reset()
        // The template is drawn at scale 1, starting 9dp left of downRightX and 28px above
        // downLeftY.
        val areaHeight = 0f
        val diff = DensityUtils.dp2px(AppContext.getApplication(), 9f)
        val startx = originalRect.downRightX.toFloat() - diff
        val starty = originalRect.downLeftY - 28f - areaHeight
        val x = 1f
        val y = 1f
        getCubicPath(FuseDrawPath.PathRight.pathPoint, startx, starty, x, y)
        return mPath
    }

    // 计算错题本 图标 PATH
    private fun calRightPathYYT(originalRect: CalreVanResult.Coordinate): Path {
        val result = PatchProxy.proxy(arrayOf(originalRect), this, changeQuickRedirect, false, 23614, arrayOf(CalreVanResult.Coordinate::class.java), Path::class.java)
        if (result.isSupported) return result.result as Path
        mPath.reset()
        val areaHeight = 0f
        // Tall areas, over 300px, get a threefold check mark; e.g. height 400 gives offsets 45 * 3
        // * 0.8 = 108 left and 84 up.
        val scale = if (originalRect.getHeight() > 300) 3f else  1f
        val diff = 45f * scale * 0.8f + areaHeight
        val diffY = 28f * scale + areaHeight
        val startx = originalRect.downRightX - diff
        val starty = originalRect.downLeftY - diffY
        getCubicPath(FuseDrawPath.PathRight.pathPoint, startx, starty, scale, scale)
        return mPath
    }

    private fun calRightPathYW(originalRect: CalreVanResult.Coordinate, imageBound: Rect?): Path {
        val result = PatchProxy.proxy(arrayOf(originalRect, imageBound), this, changeQuickRedirect, false, 23615, arrayOf(CalreVanResult.Coordinate::class.java, Rect::class.java), Path::class.java)
        if (result.isSupported) return result.result as Path
        mPath.reset()
        // The scale is 1/imgScale, or 3 when the area is taller than 300.
        var scale = 1f / imgScale
        if (originalRect.getHeight() > 300) {
            scale = 3f
        }
        var diff = 45f * scale
        val dx = diff * 0.25f
        val dY = 28f * scale
        var startx = originalRect.downRightX - dx
        val starty = originalRect.downLeftY - dY

        // 超出右边界时左移
        if (imageBound != null && startx + diff > imageBound.right) {
            // Shifts left just enough that the template width 45 * scale ends at the image's right
            // edge; e.g. scale 1, downRightX 990, right 1000: startx 978.75 ends at 1023.75, so it
            // moves to 955.
            startx -= (startx + diff - imageBound.right)
        }
        getCubicPath(FuseDrawPath.PathRight.pathPoint, startx, starty, scale, scale)
        return mPath
    }

    private fun calRoundPath(originalRect: CalreVanResult.Coordinate) {
        if (PatchProxy.proxy(arrayOf(originalRect), this, changeQuickRedirect, false, 23616, arrayOf(CalreVanResult.Coordinate::class.java), Void.TYPE).isSupported) return
        mPath.reset()
        // Areas wider than 1.5 times their height use the wide template (126x40 units), others the
        // small one (75x60).
        val isBig = originalRect.getWidth() / originalRect.getHeight().toFloat() > 1.5
        val path = if (isBig) FuseDrawPath.PathBigWidth.pathPoint else FuseDrawPath.PathSmall.pathPoint
        val x = if (isBig) 126f else 75f
        val y = if (isBig) 40f else 60f
        // Stretches the template to 1.2 times the area and starts 10% of width and height up-left,
        // centering it; e.g. 200x100 gives scales about 1.905 and 3, starting 20 left and 10 up.
        val scaleX = originalRect.getWidth() * 1.2f / x
        val scaleY = originalRect.getHeight() * 1.2f / y
        val startx = originalRect.topLeftX - originalRect.getWidth() * .1f
        val starty = originalRect.topLeftY - originalRect.getHeight() * .1f
        getCubicPath(path, startx, starty, scaleX, scaleY)
    }

    private fun calRoundPathYYT(originalRect: CalreVanResult.Coordinate) {
        if (PatchProxy.proxy(arrayOf(originalRect), this, changeQuickRedirect, false, 23617, arrayOf(CalreVanResult.Coordinate::class.java), Void.TYPE).isSupported) return
        mPath.reset()
        val isBig = originalRect.getWidth() / originalRect.getHeight().toFloat() > 1.5
        val path = if (isBig) FuseDrawPath.PathBigWidth.pathPoint else FuseDrawPath.PathSmall.pathPoint
        val x = if (isBig) 126f else 75f
        val y = if (isBig) 40f else 60f
        // Scales are capped at 4 and the template is centered on the area; e.g. 600x100 gives
        // scaleX 4.76 → 4, so startx = topLeftX - (504 - 600) / 2 = topLeftX + 48.
        val scaleX = originalRect.getWidth() / x
        val scaleY = originalRect.getHeight() / y
        val dx = kotlin.math.min(scaleX, 4f)
        val dy = kotlin.math.min(scaleY, 4f)
        val startx = originalRect.topLeftX - (x * dx - originalRect.getWidth()) / 2f
        val starty = originalRect.topLeftY - (y * dy - originalRect.getHeight()) / 2f
        getCubicPath(path, startx, starty, dx, dy)
    }

    /**
     * The first row is a moveTo point; each later row holds six values for two control points and
     * an end point. All are scaled by x, y and offset by the start. Appends to mPath without
     * resetting it.
     */
    private fun getCubicPath(pathPoint: Array<Array<Float>>, startx: Float, starty: Float, x: Float, y: Float) {
        if (PatchProxy.proxy(arrayOf(pathPoint, startx, starty, x, y), this, changeQuickRedirect, false, 23618, arrayOf(Array<Array<Float>>::class.java, Float::class.java, Float::class.java, Float::class.java, Float::class.java), Void.TYPE).isSupported) return
        pathPoint.forEachIndexed { index, it ->
            if (index == 0) {
                mPath.moveTo(startx + it[0]*x, starty + it[1]*y)
            } else {
                mPath.cubicTo((startx + it[0]*x), (starty + it[1]*y), (startx + it[2]*x), (starty + it[3]*y), (startx + it[4]*x), (starty + it[5]*y))
            }
        }
    }

    /**
     * Builds the circle and, when drawArea is given, copies the corners of originalRect into it.
     */
    private fun calPathBound(originalRect: CalreVanResult.Coordinate, drawArea: DrawAreaData?): Path {
        val result = PatchProxy.proxy(arrayOf(originalRect, drawArea), this, changeQuickRedirect, false, 23620, arrayOf(CalreVanResult.Coordinate::class.java, DrawAreaData::class.java), Path::class.java)
        if (result.isSupported) return result.result as Path
        mPath.reset()
        calRoundPath(originalRect)
        drawArea?.apply {
            topLeftX = originalRect.topLeftX.toFloat()
            topLeftY = originalRect.topLeftY.toFloat()
            topRightX = originalRect.topRightX.toFloat()
            topRightY = originalRect.topRightY.toFloat()
            downRightX = originalRect.downRightX.toFloat()
            downRightY = originalRect.downRightY.toFloat()
            downLeftX = originalRect.downLeftX.toFloat()
            downLeftY = originalRect.downLeftY.toFloat()
        }
        return mPath
    }

    private fun calPathBoundYYT(originalRect: CalreVanResult.Coordinate ): Path {
        val result = PatchProxy.proxy(arrayOf(originalRect), this, changeQuickRedirect, false, 23621, arrayOf(CalreVanResult.Coordinate::class.java), Path::class.java)
        if (result.isSupported) return result.result as Path
        mPath.reset()
        calRoundPathYYT(originalRect)
        return mPath
    }

    /**
     * type -1 means not drawn; drawAll sets 0 for check marks, 2 for circles and questionType 4
     * items, and 10 for large text.
     */
    data class DrawAreaData(var type: Int = -1, var topLeftX: Float = 0f, var topLeftY: Float = 0f, var topRightX: Float = 0f, var topRightY: Float = 0f, var downLeftX: Float = 0f, var downLeftY: Float = 0f, var downRightX: Float = 0f, var downRightY: Float = 0f) {
        fun reset() {
            type = -1
            topLeftX = 0f
            topLeftY = 0f
            topRightX = 0f
            topRightY = 0f
            downLeftX = 0f
            downLeftY = 0f
            downRightX = 0f
            downRightY = 0f
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }

    fun setBigTextAlphaValue(alpha: Int) {
        // Should be 0 to 255, since drawBigAnswer shifts it and 255 minus it into the alpha byte.
        mBigTextAlphaValue = alpha
    }

}
