/*
 * Draws the answer-marking overlay for a recognized result image onto a Canvas: rounded outlines
 * and labels for type-2 areas, check marks and hand-drawn loops for type-1 areas, a dimming mask
 * with a cut-out for the one highlighted area, a search marker, a numbered index badge and a guide
 * hint. Areas arrive through the mData setter, which also rebuilds the parallel mDrawAreaData list
 * and the mAnalysisData subset. drawAll is the per-frame entry point. It runs its passes in a
 * fixed order: outlines, then drawHighLight's mask, then check and loop marks, then the search
 * marker, the index badge and the guide. Callers set imgScale, the highlight
 * (setNeedHighLightCoordinate) and the scale setters before drawing. Every calculation reuses the
 * shared mPath, mRecf, rect and paints, so each result is drawn before the next one is computed.
 */
package com.dradenor.calrevan.search

import com.dradenor.calrevan.log
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.log.LogHelper
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.PreferenceHelper
import com.dradenor.calrevan.R
import com.dradenor.parent.base.CommonPreference
import com.dradenor.calrevan.export.CorrectManager
import com.dradenor.calrevan.export.SearchAreaConfig
import com.dradenor.parent.activity.search.widget.FuseDrawPath
import com.dradenor.parent.activity.search.widget.FuseDrawPath.PathBigWidth
import com.dradenor.parent.activity.search.widget.FuseDrawPath.PathRight
import com.dradenor.parent.activity.search.widget.FuseDrawPath.PathSmall
import com.dradenor.calrevan.search.model.CalreVanResult.Coordinate
import com.dradenor.calrevan.search.model.CalreVanResult.ExpArea as ExpAreasItem
import com.dradenor.calrevan.utils.FuseAreaUtil
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * The constructor context supplies all strings and colors; the application context from AppContext
 * is used for dp conversion and font assets.
 */
class FuseDrawHelper(private val mContext: Context) {
    companion object {
        /**
         * Both icon sizes are read from preferences once, when the companion object is first
         * initialized, and keep that value for the rest of the process.
         */
        private val DEF_ICONSIZE_CORRECTION: Int = PreferenceHelper.getInt(
            CommonPreference.KEY_ICONSIZE_CORRECTION
        )

        /**
         * Half of this value, taken as dp, becomes the height of the big-text badge in init.
         */
        private val DEF_ICONSIZE_ANALYSIS: Int = PreferenceHelper.getInt(
            CommonPreference.KEY_ICONSIZE_ANALYSIS
        )

        /**
         * Default pixel size of the search marker pill, converted once through the application
         * context.
         */
        val SPEC_KT_HEIGHT: Int = DensityUtils.dp2px(AppContext.getApplication(), 20.0f)
        val SPEC_KT_WIDTH: Int = DensityUtils.dp2px(AppContext.getApplication(), 65.5f)
    }

    /**
     * Kept in dp and converted with dp2px at every draw; refreshIconSize multiplies it by the icon
     * scale.
     */
    private var ROUND_CORNER = 4f

    /**
     * Stroke widths in image coordinates; setScale and refreshIconSize recompute them from dp
     * divided by imgScale.
     */
    private var mStrokeWidth = 0f
    private var mCirCleStrokeWidth = 0f

    /**
     * Used as the text color of the big-text badge and of the search marker.
     */
    private val mBigTextBgColor: Int

    private val mKTTextBgColor: Int

    /**
     * 大字整体默认 不透明
     */
    private var mBigTextAlphaValue = 255

    /**
     * Background color of the big-text badge when it is not highlighted.
     */
    private val mJiexiTextBgColor: Int

    private val mBigFillColor: Int

    private val mBigSelectedFillColor: Int

    private val mBigStrokelColor: Int

    /**
     * 搜一搜 高亮绘制
     */
    private val mStrokePaintHighlightColor: Int

    private var mAnalysisBitmapRadius = 0f

    /**
     * 正确角标 背景色
     */
    private val mIndexRightTextBgColor: Int

    /**
     * 正确角标 数字颜色
     */
    private var mIndexRightTextNumColor: Int

    /**
     * 错误角标 背景色
     */
    private var mIndexWrongTextBgColor: Int

    /**
     * 错误角标 数字颜色
     */
    private var mIndexWrongTextNumColor: Int

    /**
     * Reassigned by drawGuide on every call to the glyph that matches the guide's side and its
     * placement above or below the area.
     */
    private var mGuideString: String
    /**
     * Drawn first, at the same point as mGuideString, in a different color, so the two glyphs
     * stack into one two-tone guide icon.
     */
    private val mGuideStringBg: String
    private val mGuideStringBgTextColor: Int
    private val mGuideStringFgTextColor: Int
    /**
     * The setter copies the new areas into the existing list rather than replacing it. It
     * recreates mDrawAreaData with one blank entry per area, so the same index addresses an area
     * in both lists. The analysis areas are kept in mAnalysisData, in their original order; that
     * order is the one the index badge uses to look up its item as mHighIndexIconIndex - 1.
     */
    var mData: MutableList<ExpAreasItem> = arrayListOf()
        set(value) {
            field.clear()
            mDrawAreaData.clear()
            mAnalysisData.clear()
            field.addAll(value)
            initDrawAreaData(mDrawAreaData, field.size)
            mAnalysisData.addAll(value.filter {
                FuseAreaUtil.isAnalysisArea(it)
            })
        }

    /**
     * Filled during drawing: type becomes 0 for check-marked areas and 2 for outlined or looped
     * ones, and loops also store their corners. The -1 default marks an entry that no pass has
     * touched.
     */
    var mDrawAreaData: MutableList<DrawAreaData> = arrayListOf()
        set(value) {
            field = value
        }

    // 解析角标使用
    private val mAnalysisData: MutableList<ExpAreasItem> = arrayListOf()

    /**
     * Outline paint for rounded rectangles; drawRecf sets its width and color on every call.
     */
    private val mStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Stroke paint for check marks and loops; its width is reset before each path is drawn.
     */
    private val mCirClePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    //单纯的一个填充画笔
    private val mFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Fill paint for the pill behind the big text and the search marker.
     */
    private val mBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Shared by the big text, the search marker text and the index number. Each draw sets color,
     * size and bold before use, and its typeface is replaced by an icon font in init.
     */
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    //index的iconfont 画笔
    private val mIndexIconPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val mGuideIconPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val mGuideIconBGPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val mLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // index角标ascii码
    private val mIndexString: String = mContext.getString(R.string.fuse_result_index_string)

    private val BIG_TEXT: String = mContext.getString(R.string.fuse_search_big_text_string)

    /**
     * Position of the highlighted area, in image coordinates: the x is the middle of its top edge
     * and the y is that top edge. It is written by whichever pass draws that area and read by the
     * badge step at the end of drawAll. A left value of 0 means no position has been recorded.
     */
    var mHighIndexIconBottom = 0f
    var mHighIndexIconLeft = 0f
    /**
     * One-based badge number; setNeedHighLightCoordinate sets it to -1 when the highlight is
     * cleared.
     */
    var mHighIndexIconIndex = 0
    /**
     * Last index for which the search marker was drawn; it lets drawHighlightBigAnswer act once
     * per change of highlight rather than on every frame.
     */
    var mLastHighLightIndex = 0
    /**
     * Highlighted area, matched against each area's coordinate by value through isIdentical, never
     * by reference.
     */
    var mNeedHighLightCoordinate: Coordinate? = null
    var mPreNeedHighLightCoordinate: Coordinate? = null
    private var mAnalysisBitmapWidth = 0
    private var mAnalysisBitmapHeight = 0
    private var mRoundRectBgWidth = SPEC_KT_WIDTH
    private var mRoundRectBgHeight = SPEC_KT_HEIGHT
    private var mIndexBgTextSize = 0f
    private var mIndexTextSize = 0f
    private var mIndexMarginBottom = 0f

    /**
     * Divisor for every raw coordinate in doScaleData and for the stroke widths; values of 0 or
     * below are ignored so the divisor stays positive.
     */
    var imgScale = 1f
        set(value) {
            //避免值为0，导致画布彻底不显示。
            if (value > 0) {
                field = value
            }
        }

    /**
     * Multiplier for the video label size and its inset, set by refreshIconSize.
     */
    var iconScale = 1f

    /** Bitmap width over view width, set by the result page when its image is laid out. */
    var bitmapScale = 1f

    /** False while the page is drawn into a share picture: the guide and search markers stay out. */
    var drawInteractive = true

    /**
     * Fraction of the badge height used as text size; for example, a 40 px pill gets 22.4 px text.
     */
    private var mAnalysisTextSize = 0.56

    /**
     * Reused badge rectangle, overwritten in drawAll and drawHighlightBigAnswer before each badge
     * is drawn.
     */
    val rect: Rect = Rect()

    /**
     * Reused by calRectBound; it holds the bounds of the last area passed in.
     */
    private val mRecf: RectF = RectF()

    /**
     * Shared by every path builder, which return this same object; a path must be drawn before
     * another builder resets it.
     */
    private val mPath: Path = Path()


    private val log: LogHelper = LogHelper.getLog("")

    /**
     * Nullable; when null, the video label is skipped.
     */
    @JvmField
    var explainLabelHelper: ExplainLabelHelper? = ExplainLabelHelper(mContext)

    /**
     * Reset before each use in drawAll, so whatever a caller assigns is replaced by the badge's
     * inverse scale.
     */
    var mHelperMatrix: Matrix = Matrix()
        set(value) {
            field = value
        }

    // 是否绘制index
    var mDrawIndex = true

    private var labelRectF = RectF()

    /**
     * With DST_OUT, pixels already on the canvas are removed wherever the source is drawn, which
     * is how highlight shapes punch holes in the mask.
     */
    private val porterDuffXfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    /**
     * Fill paint that setXMode and clearXMode switch between drawing the mask and erasing it.
     */
    var mHighLightPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("")
        strokeWidth = 0f
    }
        set(value) {
            field = value
        }

    /**
     * Gates the video label and the big-text badge in drawAll's first pass.
     */
    @JvmField
    var isShowLabel = false

    init {
        // Initial stroke widths in pixels, before setScale or refreshIconSize divide them by
        // imgScale.
        mStrokeWidth = DensityUtils.dp2px(AppContext.getApplication(), 0.5f).toFloat()
        mCirCleStrokeWidth = DensityUtils.dp2px(AppContext.getApplication(), 2f).toFloat()
        mJiexiTextBgColor = ContextCompat.getColor(mContext, R.color.fuse_search_share_icon_color)
        mKTTextBgColor = ContextCompat.getColor(mContext, R.color.fuse_search_audio_text_unhighlight_color)
        mBigTextBgColor = ContextCompat.getColor(mContext, R.color.fuse_search_text_white)
        mBigFillColor = Color.parseColor("")
        mBigSelectedFillColor = Color.parseColor("")
        mBigStrokelColor = ContextCompat.getColor(mContext, R.color.fuse_search_share_icon_audio_color)
        mStrokePaintHighlightColor = ContextCompat.getColor(mContext, R.color.fuse_search_share_out_audio_dot_color)
        mIndexRightTextBgColor = ContextCompat.getColor(mContext, R.color.review_blue_index_bg)
        mIndexRightTextNumColor = ContextCompat.getColor(mContext, R.color.review_blue_index_color)

        // 默认与正确角标颜色相同
        mIndexWrongTextBgColor = mIndexRightTextBgColor
        mIndexWrongTextNumColor = mIndexRightTextNumColor

        mGuideStringBg = mContext.getString(R.string.fuse_result_guide_safe_string)
        mGuideString = mContext.getString(R.string.fuse_result_guide_point_string)
        mGuideStringBgTextColor = ContextCompat.getColor(mContext, R.color.review_blue_index_color)
        mGuideStringFgTextColor = ContextCompat.getColor(mContext, R.color.review_blue_index_bg)

        // These first values are overwritten further down in init with a 36:16 ratio.
        mAnalysisBitmapHeight = DensityUtils.dp2px(AppContext.getApplication(), DEF_ICONSIZE_ANALYSIS / 2f)
        mAnalysisBitmapWidth = mAnalysisBitmapHeight * 30 / 18
        mRoundRectBgHeight = SPEC_KT_HEIGHT
        mRoundRectBgWidth = SPEC_KT_WIDTH

        mAnalysisBitmapRadius = DensityUtils.dp2px(AppContext.getApplication(), 3f).toFloat()
        mAnalysisTextSize = 0.56
        mIndexBgTextSize = DensityUtils.dp2px(AppContext.getApplication(), 28f).toFloat()
        mIndexTextSize = DensityUtils.dp2px(AppContext.getApplication(), 12f).toFloat()

        mStrokePaint.style = Paint.Style.STROKE
        mStrokePaint.strokeWidth = mStrokeWidth
        mStrokePaint.strokeJoin = Paint.Join.ROUND
        mStrokePaint.strokeCap = Paint.Cap.ROUND
        mCirClePaint.style = Paint.Style.STROKE
        mCirClePaint.strokeWidth = mCirCleStrokeWidth
        mCirClePaint.strokeJoin = Paint.Join.ROUND
        mCirClePaint.strokeCap = Paint.Cap.ROUND
        mFillPaint.style = Paint.Style.FILL
        mFillPaint.color = mBigFillColor
        mBgPaint.isAntiAlias = true
        mBgPaint.color = mJiexiTextBgColor
        mTextPaint.color = ContextCompat.getColor(mContext, R.color.fuse_search_text_white)
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.textAlign = Paint.Align.CENTER
        // If an asset fails to load, the exception is printed, the remaining typefaces in the
        // block are not set, and those paints keep the default typeface.
        try {
            mIndexIconPaint.typeface = Typeface.createFromAsset(AppContext.getApplication().assets, "fuse_reult_index_iconfont.ttf")
            mGuideIconPaint.typeface = Typeface.createFromAsset(AppContext.getApplication().assets, "fuse_search_iconfont_guide.ttf")
            mGuideIconBGPaint.typeface = Typeface.createFromAsset(AppContext.getApplication().assets, "fuse_search_iconfont_guide.ttf")
            mTextPaint.typeface = Typeface.createFromAsset(AppContext.getApplication().assets, "fuse_search_iconfont_jiexi_arrow.ttf")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Final big-text badge size: the height is half the preference value, taken as dp, and the
        // width is height * 36 / 16. For example, a preference of 40 gives 20 dp; at 2 px per dp
        // that is a 40 px height and a 90 px width.
        mAnalysisBitmapHeight = DensityUtils.dp2px(AppContext.getApplication(), DEF_ICONSIZE_ANALYSIS / 2f)
        mAnalysisBitmapWidth = mAnalysisBitmapHeight * 36 / 16

        // Nothing changes when no provider is registered.
        CorrectManager.correctProvider?.let {
            if (it.useDifferentColorIndicator()) {
                mIndexWrongTextBgColor = Color.parseColor("")
                mIndexWrongTextNumColor = Color.parseColor("")
            }
        }
    }


    /**
     * Called right after the list is cleared, so add(i, …) at index i always appends and the list
     * ends with exactly size entries.
     */
    private fun initDrawAreaData(mDrawAreaData: MutableList<DrawAreaData>, size: Int) {
        for (i in 0 until size) {
            mDrawAreaData.add(i, DrawAreaData())
        }
    }

    /**
     * The width is divided by imgScale so that scaling the image does not thicken the outline by
     * the same factor. For example, 2 px from dp2px with scale 1 and imgScale 2 gives a 1 px
     * stroke.
     */
    fun setScale(scale: Float) {
        val scaleNum = DensityUtils.dp2px(AppContext.getApplication(), 0.5f) * scale / imgScale
        mStrokeWidth = scaleNum

        mStrokePaint.strokeWidth = scaleNum

        val scaleNum2 = DensityUtils.dp2px(AppContext.getApplication(), 2f) * scale / imgScale
        mCirCleStrokeWidth = scaleNum2
        mCirClePaint.strokeWidth = scaleNum2
    }

    /**
     * 绘制视频角标
     */
    private fun drawVideoLabel(canvas: Canvas, originalRect: RectF, hasIcon: Boolean) {
        // The label is skipped for areas without an icon, while any area is highlighted, and when
        // the area is not larger than the icon plus a 2 dp margin in both directions.
        if (!hasIcon) {
            return
        }

        if (mNeedHighLightCoordinate != null) {
            return
        }

        // For example, with a 30 px wide image, a 2 dp margin of 4 px and iconScale 1, the area
        // must be wider than 34 px.
        if (originalRect.right - originalRect.left <= (ExplainLabelHelper.imageWidth + DensityUtils.dp2px(AppContext.getApplication(), 2f)) * iconScale) {
            return
        }
        if (originalRect.bottom - originalRect.top <= (ExplainLabelHelper.imageHeight + DensityUtils.dp2px(AppContext.getApplication(), 2f)) * iconScale) {
            return
        }
        // The icon is placed at the area's bottom-right corner, inset by the margin: l = right -
        // 34 and r = l + 30 in that example, which leaves a 4 px gap.
        val l: Float = originalRect.right - (ExplainLabelHelper.imageWidth + DensityUtils.dp2px(AppContext.getApplication(), 2f)) * iconScale
        val t: Float = originalRect.bottom - (ExplainLabelHelper.imageHeight + DensityUtils.dp2px(AppContext.getApplication(), 2f)) * iconScale
        val r: Float = l + ExplainLabelHelper.imageWidth * iconScale
        val b: Float = t + ExplainLabelHelper.imageHeight * iconScale
        labelRectF.set(l, t, r, b)
        explainLabelHelper?.drawExplainBitmap(labelRectF, canvas, mLabelPaint)
    }

    /**
     * 一次性绘制标注所有内容
     */
    fun drawAll(canvas: Canvas, drawableBound: Rect?, isDemo: Boolean = false, guideEnable: Boolean = true) {
        // Nothing at all is drawn when there are no areas, and that includes the guide.
        if (mData.isEmpty()) {
            return
        }

        // The preference records that the guide has already been shown; the coordinate is looked
        // up only while it is still unset and the caller enables the guide.
        val isGuideShow = PreferenceHelper.getBoolean(CommonPreference.FUSE_RESULT_WRONG_GUIDE_IS_SHOW)
        if (null == mGuideCoordinate && !isGuideShow && guideEnable) {
            getGuideCoordinate(drawableBound)
        }

        // First pass: outlines and labels for type-2 areas. The highlighted one is skipped here
        // and drawn by drawHighLight instead.
        for (data in mData.withIndex()) {
            if (data.value.type == 2) {
                mDrawAreaData[data.index].type = 2
                data.value.coordinate?.let {
                    // 说明是当前想要高亮需求，不画大字图标
                    if (!isIdentical(mNeedHighLightCoordinate, it)) {
                        val doScaleData = doScaleData(it)
                        calRectBound(doScaleData)
                        // isSelected is false inside this branch, so drawRecf uses the normal fill
                        // and stroke.
                        drawRecf(canvas, mRecf, mBigStrokelColor, DensityUtils.dp2px(AppContext.getApplication(), ROUND_CORNER).toFloat(),
                            mStrokeWidth, isIdentical(mNeedHighLightCoordinate, it))
                        // Length of the right edge, from top-right to bottom-right. For an
                        // unrotated area this is its height, and drawBigAnswer compares it with
                        // the badge height.
                        val doubleL = sqrt(((doScaleData.topRightX - doScaleData.downRightX)
                            * (doScaleData.topRightX - doScaleData.downRightX)
                                + (doScaleData.topRightY - doScaleData.downRightY)
                                * (doScaleData.topRightY - doScaleData.downRightY)).toDouble())
                        // Badge rect inset 5 px from the area's bottom-right corner. For example,
                        // a corner at (500, 300) with a 90×40 badge gives (405, 255, 495, 295).
                        rect.set(
                            (doScaleData.downRightX.toInt() - mAnalysisBitmapWidth - 5),
                            (doScaleData.downRightY.toInt() - mAnalysisBitmapHeight - 5),
                            (doScaleData.downRightX.toInt() - 5),
                            (doScaleData.downRightY.toInt() - 5)
                        )

                        if (isShowLabel) {
                            if (data.value.hasIcon) {
                                drawVideoLabel(canvas, mRecf, true)
                            } else {
                                // The text size must be set before drawBigAnswer, because that
                                // method reads font metrics for the baseline.
                                mTextPaint.textSize = (rect.height() * mAnalysisTextSize).toFloat()
                                drawBigAnswer(canvas, data.value, doScaleData, rect, drawableBound, doubleL, data.index)
                            }
                        }
                    }
                }
            }
        }

        // 搜一搜 高亮绘制
        drawableBound?.let {
            // The mask is drawn after the outlines, so it covers them; the check marks and loops
            // of the next pass are drawn over the mask.
            drawHighLight(canvas, it, isDemo, guideEnable)
        }

        for (data in mData.withIndex()) {
            // Second pass: expType 0 gets a check mark and expType 2 gets a loop.
            if (data.value.type == 1) {
                if (data.value.expType == 0) {
                    mDrawAreaData[data.index].type = 0
                    data.value.coordinate?.let {
                        val doScaleData = doScaleData(it)
                        val path = calRightPath(doScaleData, data.value, drawableBound)
                        // Non-highlighted and highlighted check marks are both stroked here. This
                        // also redraws the highlighted mark over the hole that drawHighLight cut.
                        drawPath(canvas, path, PathRight.pathColor, false)
                        // 记录当前高亮区域顶部中点的位置
                        if (isIdentical(mNeedHighLightCoordinate, it)) {
                            mHighIndexIconLeft = doScaleData.topLeftX + (doScaleData.width) / 2f
                            mHighIndexIconBottom = doScaleData.topLeftY.toFloat()
                        }
                    }
                } else if (data.value.expType == 2) {
                    // When mDrawAreaData is shorter than mData, a throwaway entry receives the
                    // corners.
                    val drawPathData: DrawAreaData = if (data.index in 0 until mDrawAreaData.size) {
                        mDrawAreaData[data.index]
                    } else {
                        DrawAreaData()
                    }
                    drawPathData.type = 2
                    data.value.coordinate?.let {
                        // The highlighted loop is left to drawHighLight, which cuts it out of the
                        // mask.
                        if (!isIdentical(mNeedHighLightCoordinate, it)) {
                            val doScaleData = doScaleData(it)
                            val pathBound = calPathBound(doScaleData, drawPathData)
                            // needFill is true inside this branch, so the loop is stroked at the
                            // normal width and then filled.
                            drawPathWrong(canvas, pathBound, FuseDrawPath.pathColor, !isIdentical(mNeedHighLightCoordinate, it), FuseDrawPath.fillColor)
                            // 记录当前高亮区域顶部中点的位置
                            if (isIdentical(mNeedHighLightCoordinate, it)) {
                                mHighIndexIconLeft = doScaleData.topLeftX + (doScaleData.width) / 2f
                                mHighIndexIconBottom = doScaleData.topLeftY.toFloat()
                            }
                        }
                    }
                    mDrawAreaData[data.index] = drawPathData
                }
            }
        }

        // The search marker is left out of share pictures.
        drawableBound?.let {
            if (drawInteractive) {
                drawOpenSearch(canvas, it, isDemo)
            }
        }


        // 单独最后画index，index不随画布放大
        if (null != mNeedHighLightCoordinate && mDrawIndex) {
            val canvasMatrix: Matrix = canvas.matrix

            val matrixValues = FloatArray(9)
            canvasMatrix.getValues(matrixValues)

            val scaleX = abs(matrixValues[0]) * 0.8f
            val scaleY = abs(matrixValues[4]) * 0.8f

            mHelperMatrix.reset()
            mHelperMatrix.postScale(1f / scaleX, 1f / scaleY)

            canvas.save()
            canvas.concat(mHelperMatrix)

            // Multiplying the stored position by scaleX undoes the inverse scale, so the badge
            // lands on the same image point. The bottom check lets a badge whose area top is
            // slightly above the image still draw, and an index of -1 or 0 skips it.
            if (mHighIndexIconLeft > 0) {
                if (mHighIndexIconBottom > -mIndexTextSize) {
                    if (mHighIndexIconIndex > 0) {
                        // When the index has no item, expType is null and drawIndexBitmap uses the
                        // wrong-answer colors.
                        val areasItem = mAnalysisData.getOrNull(mHighIndexIconIndex - 1)
                        drawIndexBitmap(
                            canvas,
                            mHighIndexIconLeft * scaleX,
                            mHighIndexIconBottom * scaleX,
                            mHighIndexIconIndex,
                            areasItem?.expType
                        )
                    }
                }
            }
            canvas.restore()
        }

        // The guide is drawn last so it sits above all marks; it never appears in demo mode, in
        // share pictures, or once the preference says it was shown.
        if (!isGuideShow && !isDemo && drawInteractive) {
            mGuideCoordinate?.let {
                drawGuide(canvas, drawableBound, it)
            }
        }
    }

    /**
     * 搜一搜 高亮绘制
     */
    fun drawHighLight(canvas: Canvas, drawableBound: Rect, isDemo: Boolean = false, guideEnable: Boolean = true) {
        // For each area whose coordinate equals the highlight, the dimming mask is drawn and that
        // area's shape is then erased from it.
        if (mData.isEmpty()) {
            return
        }

        for (data in mData.withIndex()) {
            val it = data.value
            when (it.type) {
                2 -> {
                    it.coordinate?.let {
                        if (isIdentical(mNeedHighLightCoordinate, it)) {
                            // The mask is drawn again for every matching area, and the xfermode is
                            // cleared after each one.
                            setXMode(canvas, drawableBound, isDemo)
                            mDrawAreaData[data.index].type = 2
                            // The screenshot coordinate, when present, sets the hole's position
                            // instead of the area's coordinate.
                            val doScaleData = doScaleData(data.value.screenshotCoordinate ?: it)
                            mHighIndexIconLeft = doScaleData.topLeftX + (doScaleData.width) / 2f
                            mHighIndexIconBottom = doScaleData.topLeftY.toFloat()
                            calRectBound(doScaleData)
                            // isSelected is true here, so drawRecf fills with mHighLightPaint
                            // while DST_OUT is active, which cuts the rectangle out of the mask,
                            // and then strokes it in white at double width.
                            drawRecf(
                                canvas, mRecf, mStrokePaintHighlightColor,
                                DensityUtils.dp2px(AppContext.getApplication(), ROUND_CORNER).toFloat(),
                                mStrokeWidth, isIdentical(mNeedHighLightCoordinate, it)
                            )
                            clearXMode()
                        }
                    }
                }
                1 -> {
                    if (it.expType == 0) {  // 正确
                        // Only these styles get a highlight cut-out, and only these styles mark
                        // their entry as type 0 in this pass.
                        if ((it.style == 100 || it.style == 101 || it.style == 103)) {
                            mDrawAreaData[data.index].type = 0
                            it.coordinate?.let {
                                if (isIdentical(mNeedHighLightCoordinate, it)) {
                                    setXMode(canvas, drawableBound, isDemo)
                                    val doScaleData = doScaleData(it)
                                    val path = calRightPath(doScaleData, data.value, drawableBound)
                                    // The rounded rectangle drawn next erases whatever part of
                                    // this check mark falls inside mRecf; drawAll's later pass
                                    // strokes the check again.
                                    drawPath(canvas, path, PathRight.pathColor, false)
                                    calRectBound(doScaleData)
                                    canvas.drawRoundRect(
                                        mRecf,
                                        DensityUtils.dp2px(AppContext.getApplication(), ROUND_CORNER).toFloat(),
                                        DensityUtils.dp2px(AppContext.getApplication(), ROUND_CORNER).toFloat(), mHighLightPaint
                                    )
                                    // 记录当前高亮区域顶部中点的位置
                                    if (isIdentical(mNeedHighLightCoordinate, it)) {
                                        mHighIndexIconLeft = doScaleData.topLeftX + (doScaleData.width) / 2f
                                        mHighIndexIconBottom = doScaleData.topLeftY.toFloat()
                                    }
                                    clearXMode()
                                }
                            }
                        }
                    } else if (it.expType == 2) {
                        it.coordinate?.let {
                            // 说明当前区域是需要高亮绘制的
                            if (isIdentical(mNeedHighLightCoordinate, it)) {
                                setXMode(canvas, drawableBound, isDemo)
                                val drawPathData: DrawAreaData = if (data.index in 0 until mDrawAreaData.size) {
                                    mDrawAreaData[data.index]
                                } else {
                                    DrawAreaData()
                                }
                                drawPathData.type = 2
                                val doScaleData = doScaleData(it)
                                val pathBound = calPathBound(doScaleData, drawPathData)
                                // The loop is filled with mHighLightPaint, which erases it from
                                // the mask, and then stroked 1 px thicker.
                                drawPathWrongHighLight(canvas, pathBound, FuseDrawPath.pathColor, FuseDrawPath.fillColor)
                                // 记录当前高亮区域顶部中点的位置
                                if (isIdentical(mNeedHighLightCoordinate, it)) {
                                    mHighIndexIconLeft = doScaleData.topLeftX + (doScaleData.width) / 2f
                                    mHighIndexIconBottom = doScaleData.topLeftY.toFloat()
                                }
                                mDrawAreaData[data.index] = drawPathData
                                clearXMode()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The mask covers the drawable bounds from the origin. In demo mode it extends 200 px to the
     * left and right and 300 px above and below, to cover the canvas around the image. The paint
     * is then switched to DST_OUT for the shape that follows.
     */
    private fun setXMode(canvas: Canvas, drawableBound: Rect, isDemo: Boolean) {
        // 先画一层遮罩图层
        mHighLightPaint.color = Color.parseColor("")
        if (isDemo) {
            canvas.drawRect(
                - 200f,
                -300f,
                drawableBound.right.toFloat() + 200,
                drawableBound.bottom.toFloat() + 300,
                mHighLightPaint
            )
        } else {
            canvas.drawRect(0f, 0f, drawableBound.right.toFloat(), drawableBound.bottom.toFloat(), mHighLightPaint)
        }
        // 用 DST_OUT 模式让后续绘制的高亮区域挖空遮罩
        mHighLightPaint.color = Color.parseColor("")
        mHighLightPaint.xfermode = porterDuffXfermode
    }
    /**
     * Only the xfermode is reset; the paint keeps the color set at the end of setXMode.
     */
    private fun clearXMode() {
        mHighLightPaint.xfermode = null
    }

    /**
     * 发现解析
     */
    private fun drawOpenSearch(
        canvas: Canvas,
        drawableBound: Rect,
        isDemo: Boolean
    ) {
        // The marker needs a provider whose search-area config is open; a missing provider or
        // config returns early, and so does demo mode.
        val correctProvider = CorrectManager.correctProvider
        val searchAreaConfig = correctProvider?.getSearchAreaConfig()
        if (searchAreaConfig?.isOpen() != true || isDemo) {
            return
        }
        if (mData.isEmpty()) {
            return
        }

        for (data in mData.withIndex()) {
            val it = data.value
            if (it.type != 2) {
                continue
            }

            val coordinate = it.coordinate
            if (coordinate == null || !isIdentical(mNeedHighLightCoordinate, coordinate)) {
                continue
            }
            mDrawAreaData[data.index].type = 2
            // As in drawHighLight, the screenshot coordinate is used when present, so the marker
            // sits on the same hole.
            val originCoordinate = it.screenshotCoordinate ?: coordinate
            val doScaleData = doScaleData(originCoordinate)
            drawHighlightBigAnswer(canvas, it, doScaleData, searchAreaConfig)
        }
    }

    private fun drawHighlightBigAnswer(
        canvas: Canvas, areaItem: ExpAreasItem, originCoordinate: Coordinate,
        searchAreaConfig: SearchAreaConfig
    ) {
        var save = false

        // 旋转vector
        if (areaItem.ratote != 0) {
            save = true
            canvas.save()
            canvas.rotate(-areaItem.ratote.toFloat(), originCoordinate.downRightX.toFloat(), originCoordinate.downRightY.toFloat())
        }

        val doubleL = sqrt(((originCoordinate.topRightX - originCoordinate.downRightX)
                * (originCoordinate.topRightX - originCoordinate.downRightX)
                + (originCoordinate.topRightY - originCoordinate.downRightY)
                * (originCoordinate.topRightY - originCoordinate.downRightY)).toDouble())

        // Marker rect hangs inside the area from its top-right corner, inset 5 px. For example, a
        // corner at (500, 100) with a 131×40 marker gives (364, 105, 495, 145).
        rect.set(
            (originCoordinate.topRightX.toInt() - mRoundRectBgWidth - 5),
            (originCoordinate.topRightY.toInt() + 5),
            (originCoordinate.topRightX.toInt() - 5),
            (originCoordinate.topRightY.toInt() + mRoundRectBgHeight + 5)
        )

        val analysisRadius = rect.height() / 2f
        if (!rect.isEmpty) {
            mTextPaint.textSize = (rect.height() * mAnalysisTextSize).toFloat()
            mTextPaint.color = mBigTextBgColor
            mBgPaint.color = mKTTextBgColor

            // 剩余空间和面积 限制
            if (doubleL > mRoundRectBgHeight) {
                val recf = RectF(rect)
                canvas.drawRoundRect(recf, analysisRadius, analysisRadius, mBgPaint)
                val fm = mTextPaint.fontMetricsInt
                if (null != fm) {
                    mTextPaint.isFakeBoldText = false
                    // Centers the text vertically. For example, with fm.top = -20 and fm.bottom =
                    // 5, (25 / 2) - 5 = 7, so the baseline is centerY + 8.
                    val baseline = (fm.bottom - fm.top) / 2 - fm.bottom + recf.centerY() + 1
                    canvas.drawText(searchAreaConfig.getContent(mContext), recf.centerX(), baseline, mTextPaint)

                    // Runs once per change of the highlighted index; later frames with the same
                    // index skip it.
                    if (mLastHighLightIndex != mHighIndexIconIndex) {
                        "".log()
                        mLastHighLightIndex = mHighIndexIconIndex
                    }
                }
            }
        }

        if (save) {
            canvas.restore()
        }
    }

    /**
     * 绘制解析大字
     */
    private fun drawBigAnswer(
        canvas: Canvas, areaItem: ExpAreasItem, originCoordinate: Coordinate, rect: Rect, drawableBound: Rect?,
        doubleL: Double, index: Int
    ) {
        var save = false
        // A provider can disable the big text; with no provider the badge is drawn.
        CorrectManager.correctProvider?.apply {
            if (!this.enableShowBigText()) {
                return
            }
        }
        // 旋转vector
        if (areaItem.ratote != 0) {
            save = true
            canvas.save()
            canvas.rotate(-areaItem.ratote.toFloat(), originCoordinate.downRightX.toFloat(), originCoordinate.downRightY.toFloat())
        }

        val analysisRadius = rect.height() / 2f
        if (!rect.isEmpty) {
            val data = areaItem.coordinate
            data?.let {
                // The highlighted area gets both colors with their alpha bits cleared, which makes
                // them fully transparent. When the area has no coordinate, the colors from the
                // previous call stay in place.
                if (isIdentical(mNeedHighLightCoordinate, it)) {
                    mHighIndexIconLeft = originCoordinate.topLeftX + (originCoordinate.width) / 2f
                    mHighIndexIconBottom = originCoordinate.topLeftY.toFloat()
                    mTextPaint.color = mBigTextBgColor and 0xFFFFFF
                    mBgPaint.color = (mJiexiTextBgColor and 0xFFFFFF)
                } else {
                    mTextPaint.color = mBigTextBgColor
                    mBgPaint.color = mJiexiTextBgColor
                }
            }

            // 剩余空间和面积 限制
            if (doubleL > mAnalysisBitmapHeight) {
                val recf = RectF(rect)
                canvas.drawRoundRect(recf, analysisRadius, analysisRadius, mBgPaint)
                val fm = mTextPaint.fontMetricsInt
                if (null != fm) {
                    mTextPaint.isFakeBoldText = true
                    val baseline = (fm.bottom - fm.top) / 2 - fm.bottom + rect.centerY() + 1
                    canvas.drawText(BIG_TEXT, rect.centerX().toFloat(), baseline.toFloat(), mTextPaint)
                }
            }
        }

        if (save) {
            canvas.restore()
        }
    }

    /**
     * The guide size stays 0 until this is called, so the guide text is drawn at size 0 until
     * then.
     */
    fun setGuideScale(scale: Float) {
        mGuideScale = scale
    }

    /**
     * Set once by getGuideCoordinate and kept until a caller resets it, so the guide stays on the
     * first area found.
     */
    var mGuideCoordinate: Coordinate? = null
    private var mGuideScale = 0f

    /**
     * 错误引导框
     */
    private fun drawGuide(canvas: Canvas, bounds: Rect?, originCoordinate: Coordinate) {
        // The anchor is the middle of the top edge, raised by 5 dp. If more than 60 dp remains
        // above, the guide goes above the area; otherwise it moves to 47 dp below the middle of
        // the bottom edge.
        val doScaleData = doScaleData(originCoordinate)

        mGuideIconPaint.textSize = DensityUtils.dp2px(AppContext.getApplication(), 51f) * mGuideScale
        mGuideIconPaint.color = mGuideStringFgTextColor
        mGuideIconBGPaint.textSize = DensityUtils.dp2px(AppContext.getApplication(), 51f) * mGuideScale
        mGuideIconBGPaint.color = mGuideStringBgTextColor

        var drawBaseX = (doScaleData.topLeftX + doScaleData.topRightX) / 2f
        var drawBaseY: Float = (doScaleData.topLeftY + doScaleData.topRightY) / 2f
        // 错误框顶部已在中心向上偏移一部分
        drawBaseY -= DensityUtils.dp2px(AppContext.getApplication(), 5f) * mGuideScale
        // 上方空间足够时画在错误框上方，否则画在下方
        val isReasonable = drawBaseY > DensityUtils.dp2px(AppContext.getApplication(), 60f) * mGuideScale
        // Within 70 dp of the left edge the text is left-aligned. Closer than 35 dp, x is pinned
        // to 5 dp; otherwise it moves 25 dp left. For example, at scale 1 with 1 px per dp, x = 50
        // becomes 25 and x = 20 becomes 5.
        if (drawBaseX < DensityUtils.dp2px(AppContext.getApplication(), 70f) * mGuideScale) {
            mGuideIconPaint.textAlign = Paint.Align.LEFT
            mGuideIconBGPaint.textAlign = Paint.Align.LEFT
            if (drawBaseX < DensityUtils.dp2px(AppContext.getApplication(), 35f) * mGuideScale) {
                drawBaseX = DensityUtils.dp2px(AppContext.getApplication(), 5f) * mGuideScale
            } else {
                drawBaseX -= DensityUtils.dp2px(AppContext.getApplication(), 25f) * mGuideScale
            }
            mGuideString = if (isReasonable) {
                mContext.getString(R.string.fuse_result_guide_left_string)
            } else {
                mContext.getString(R.string.fuse_result_guide_point_left_string)
            }
        } else if (drawBaseX > (bounds!!.right - DensityUtils.dp2px(AppContext.getApplication(), 70f) * mGuideScale)) {
            mGuideIconPaint.textAlign = Paint.Align.RIGHT
            mGuideIconBGPaint.textAlign = Paint.Align.RIGHT
            if (drawBaseX > bounds.right - DensityUtils.dp2px(AppContext.getApplication(), 35f) * mGuideScale) {
                drawBaseX = bounds.right - DensityUtils.dp2px(AppContext.getApplication(), 5f) * mGuideScale
            } else {
                drawBaseX += DensityUtils.dp2px(AppContext.getApplication(), 25f) * mGuideScale
            }
            mGuideString = if (isReasonable) {
                mContext.getString(R.string.fuse_result_guide_right_string)
            } else {
                mContext.getString(R.string.fuse_result_guide_point_right_string)
            }
        } else {
            mGuideIconPaint.textAlign = Paint.Align.CENTER
            mGuideIconBGPaint.textAlign = Paint.Align.CENTER
            mGuideString = if (isReasonable) {
                mContext.getString(R.string.fuse_result_guide_point_string)
            } else {
                mContext.getString(R.string.fuse_result_guide_string)
            }
        }

        // The fallback below the area is chosen after the glyph, so the strings picked above
        // already match the lower placement.
        if (!isReasonable) {
            drawBaseY = ((doScaleData.downLeftY + doScaleData.downRightY) / 2f + DensityUtils.dp2px(AppContext.getApplication(), 47f) * mGuideScale)
        }

        canvas.drawText(mGuideStringBg, drawBaseX, drawBaseY, mGuideIconBGPaint)
        canvas.drawText(mGuideString, drawBaseX, drawBaseY, mGuideIconPaint)

    }

    /**
     * 获取第一个错误区域，用于绘制guide框
     */
    private fun getGuideCoordinate(bounds: Rect?) {
        //只需要有一个就够了
        if (mGuideCoordinate == null && bounds != null) {
            // Picks the first area that is wrong (expType 2) or of type 2 and has a coordinate;
            // nothing is picked without bounds.
            val size = mData.size
            for (i in 0 until size) {
                val item = mData[i]
                if ((item.expType == 2 || item.type == 2) && item.coordinate != null) {
                    mGuideCoordinate = item.coordinate
                    break
                }
            }
        }
    }

    fun getIndexMarginBottom(): Float {
        // Computed once and cached: the glyph's measured width plus one seventh of its text size.
        // For example, 56 px text adds 8 px. The call also leaves the icon paint's color and size
        // changed.
        if (mIndexMarginBottom == 0f) {
            mIndexIconPaint.color = mIndexRightTextBgColor
            mIndexIconPaint.textSize = mIndexBgTextSize
            val measureText: Float = mIndexIconPaint.measureText(mIndexString)
            mIndexMarginBottom = measureText + (mIndexBgTextSize / 7f)
        }
        return mIndexMarginBottom
    }

    /**
     * Returns a new Coordinate with every corner divided by imgScale and truncated; the input is
     * not modified. For example, with imgScale 2, a value of 301 becomes 150.
     */
    fun doScaleData(coordinate: Coordinate): Coordinate {
        val lastCoordinate = Coordinate()
        lastCoordinate.topLeftX = getImgScaleNum(coordinate.topLeftX).toLong()
        lastCoordinate.topLeftY = getImgScaleNum(coordinate.topLeftY).toLong()
        lastCoordinate.downLeftX = getImgScaleNum(coordinate.downLeftX).toLong()
        lastCoordinate.downLeftY = getImgScaleNum(coordinate.downLeftY).toLong()
        lastCoordinate.topRightX = getImgScaleNum(coordinate.topRightX).toLong()
        lastCoordinate.topRightY = getImgScaleNum(coordinate.topRightY).toLong()
        lastCoordinate.downRightX = getImgScaleNum(coordinate.downRightX).toLong()
        lastCoordinate.downRightY = getImgScaleNum(coordinate.downRightY).toLong()
        return lastCoordinate
    }

    /**
     * 绘制index图标
     * @param expType 图标颜色区分 0:正确配色 其余：错误配色
     */
    private fun drawIndexBitmap(canvas: Canvas, left: Float, bottom: Float, index: Int, expType: Int?) {
        // expType 0 gets the right-answer colors; any other value, including null, gets the
        // wrong-answer colors.
        mIndexIconPaint.color = if (expType == 0) mIndexRightTextBgColor else mIndexWrongTextBgColor
        mIndexIconPaint.textSize = mIndexBgTextSize
        mIndexIconPaint.textAlign = Paint.Align.CENTER
        // The background glyph's baseline sits 1 dp above the area top, so the badge stands on the
        // area.
        canvas.drawText(mIndexString, left, bottom - DensityUtils.dp2px(AppContext.getApplication(), 1f), mIndexIconPaint)
        mTextPaint.color = if (expType == 0) mIndexRightTextNumColor else mIndexWrongTextNumColor
        mTextPaint.textSize = mIndexTextSize
        mTextPaint.isFakeBoldText = true
        mTextPaint.textAlign = Paint.Align.CENTER
        // The number's baseline is raised by half the size difference and lowered by 1 dp. For
        // example, 56 px and 24 px sizes at 2 px per dp put it at bottom - 16 + 2.
        canvas.drawText(
            index.toString(),
            left,
            bottom - (mIndexBgTextSize - mIndexTextSize) / 2 + DensityUtils.dp2px(AppContext.getApplication(), 1f),
            mTextPaint
        )
    }

    /**
     * The stroke goes down first and the optional fill is painted over it.
     */
    private fun drawPath(canvas: Canvas, path: Path, color: Int, needFill: Boolean = false, fillColor: Int = 0) {
        mCirClePaint.strokeWidth = mCirCleStrokeWidth
        mCirClePaint.color = color
        canvas.drawPath(path, mCirClePaint)
        if (needFill) {
            mFillPaint.color = fillColor
            // 填充
            canvas.drawPath(path, mFillPaint)
        }
    }

    /**
     * Without a fill the stroke is 1 px thicker; with a fill the fill is painted over the
     * normal-width stroke.
     */
    private fun drawPathWrong(canvas: Canvas, path: Path, color: Int, needFill: Boolean = false, fillColor: Int = 0) {
        log.d("drawPathWrong mCirCleStrokeWidth=" + mCirCleStrokeWidth)
        if (needFill) {
            mCirClePaint.strokeWidth = mCirCleStrokeWidth
        } else {
            mCirClePaint.strokeWidth = mCirCleStrokeWidth + 1
        }
        mCirClePaint.color = color
        canvas.drawPath(path, mCirClePaint)
        if (needFill) {
            mFillPaint.color = fillColor
            // 填充
            canvas.drawPath(path, mFillPaint)
        }
    }

    /**
     * The fill uses mHighLightPaint, so while setXMode's DST_OUT is active it erases the loop's
     * shape from the mask; the outline is then stroked 1 px thicker.
     */
    private fun drawPathWrongHighLight(canvas: Canvas, path: Path, color: Int, fillColor: Int = 0) {
        mFillPaint.color = fillColor
        // 填充
        canvas.drawPath(path, mHighLightPaint)

        mCirClePaint.strokeWidth = mCirCleStrokeWidth + 1
        mCirClePaint.color = color
        canvas.drawPath(path, mCirClePaint)
    }

    /**
     * When selected, the fill uses mHighLightPaint and the stroke is white at double width;
     * otherwise it uses the normal fill and the given color. In both cases the outline is drawn
     * last, over the fill.
     */
    private fun drawRecf(
        canvas: Canvas, rectF: RectF, color: Int, corner: Float,
        strokeWidth: Float = mStrokeWidth, isSelected: Boolean = false
    ) {

        if (isSelected) {
            mStrokePaint.strokeWidth = strokeWidth * 2
            mStrokePaint.color = Color.WHITE
            mFillPaint.color = mBigSelectedFillColor
            canvas.drawRoundRect(rectF, corner, corner, mHighLightPaint)
        } else {
            mStrokePaint.strokeWidth = strokeWidth
            mStrokePaint.color = color
            mFillPaint.color = mBigFillColor
            canvas.drawRoundRect(rectF, corner, corner, mFillPaint)
        }
        canvas.drawRoundRect(rectF, corner, corner, mStrokePaint)

    }

    /**
     * Each call multiplies the current badge, marker and corner sizes, so calls compound: two
     * calls with 2 leave them at four times their init values. Stroke widths, by contrast, are
     * recomputed from dp on every call.
     */
    fun refreshIconSize(scale: Float) {
        iconScale = scale
        mAnalysisBitmapHeight = (mAnalysisBitmapHeight * scale).toInt()
        mAnalysisBitmapWidth = (mAnalysisBitmapWidth * scale).toInt()
        mAnalysisBitmapRadius = mAnalysisBitmapRadius * scale
        mRoundRectBgWidth = (mRoundRectBgWidth * scale).toInt()
        mRoundRectBgHeight = (mRoundRectBgHeight * scale).toInt()
        ROUND_CORNER = ROUND_CORNER * scale
        mStrokeWidth = mStrokeWidth * scale
        val scaleNum: Float = DensityUtils.dp2px(AppContext.getApplication(), 0.5f) * scale / imgScale
        mStrokeWidth = scaleNum

        mStrokePaint.strokeWidth = scaleNum

        val scaleNum2 = DensityUtils.dp2px(AppContext.getApplication(), 2f) * scale / imgScale
        mCirCleStrokeWidth = scaleNum2
        mCirClePaint.strokeWidth = scaleNum2
    }

    /**
     * Truncates toward zero after the division; for example, 5 / 2 gives 2.
     */
    private fun getImgScaleNum(num: Long): Int {
        return (num / imgScale).toInt()
    }

    /**
     * Closed quadrilateral through the four corners in the order top-left, top-right,
     * bottom-right, bottom-left.
     */
    private fun calPathBound(originalRect: Coordinate): Path {
        mPath.reset()
        mPath.moveTo(originalRect.topLeftX.toFloat(), originalRect.topLeftY.toFloat())
        mPath.lineTo(originalRect.topRightX.toFloat(), originalRect.topRightY.toFloat())
        mPath.lineTo(originalRect.downRightX.toFloat(), originalRect.downRightY.toFloat())
        mPath.lineTo(originalRect.downLeftX.toFloat(), originalRect.downLeftY.toFloat())
        mPath.lineTo(originalRect.topLeftX.toFloat(), originalRect.topLeftY.toFloat())
        return mPath
    }

    /**
     * Axis-aligned bounds from the top-left and bottom-right corners only; the indexed assignment
     * calls RectF.set(left, top, right, bottom).
     */
    private fun calRectBound(originalRect: Coordinate) {
        mRecf[originalRect.topLeftX.toFloat(), originalRect.topLeftY.toFloat(), originalRect.downRightX.toFloat()] =
            originalRect.downRightY.toFloat()
    }

    /**
     * Style 31 on an area taller than 42 (height / 28 > 1.5) doubles the check scale from 1.5 to
     * 3.
     */
    private fun calRightPath(originalRect: Coordinate, areasItem: ExpAreasItem?, drawableBound: Rect?): Path {
        mPath.reset()

        val isBigStyle = areasItem?.style == 31
        val isTallArea = (originalRect.height / 28.0f > 1.5)

        // 大样式且区域较高时放大对号
        var invertScale = 1.5f
        if (isBigStyle && isTallArea) {
            invertScale = 3f
        }

        // The check starts 4 dp × scale left of the bottom-right corner and 28 × scale above it.
        // If its 45 × scale extent would pass the bounds' right edge, it shifts left by the
        // overflow. For example, a corner at (1000, 500), scale 1.5 and 8 px for 4 dp give (988,
        // 458); with right = 1020 the start moves to 952.5.
        var pathPointStartX = originalRect.downRightX - DensityUtils.dp2px(AppContext.getApplication(), 4f) * invertScale
        val pathPointStartY: Float = originalRect.downRightY - 28.0f * invertScale - 0
        // 对号突出部分不能超过可绘制区域--drawableBound
        if (drawableBound != null && (pathPointStartX + 45f * invertScale) > drawableBound.right) {
            pathPointStartX -= (pathPointStartX + 45f * invertScale - drawableBound.right)
        }
        getCubicPath(PathRight.pathPoint, pathPointStartX, pathPointStartY, invertScale, invertScale)
        return mPath
    }

    private fun calRightPathYYT(originalRect: Coordinate, drawableBound: Rect?): Path {
        mPath.reset()
        // Areas taller than 300 get the larger scale of 3.
        val scale = if (originalRect.height > 300) 3f else 1.5f

        val doubleScale = 28.0f * scale
        var pathPointStartX = originalRect.downRightX - (0.8f * (45.0f * scale))
        var pathPointStartY: Float = (originalRect.downLeftY - doubleScale)

        // 对号突出部分不能超过可绘制区域--drawableBound
        if (drawableBound != null && (pathPointStartX + 45f * scale) > drawableBound.right) {
            pathPointStartX -= (pathPointStartX + 45f * scale - drawableBound.right)
        }
        getCubicPath(PathRight.pathPoint, pathPointStartX, pathPointStartY, scale, scale)
        return mPath
    }

    /**
     * Areas more than 1.5 times wider than tall use the wide outline, designed at 126×40; others
     * use the small one, designed at 75×60. Each axis is stretched to fit, starting at the
     * top-left. For example, 252×40 gives scaleX 2 and scaleY 1.
     */
    private fun calRoundPath(originalRect: Coordinate) {
        mPath.reset()
        val isMethodLong = (((originalRect.width.toFloat()) / originalRect.height) > 1.5)
        val pathPoint = if (isMethodLong) PathBigWidth.pathPoint else PathSmall.pathPoint
        val staticHeight = if (isMethodLong) 40f else 60f
        val staticWidth = if (isMethodLong) 126f else 75f


        //以设计图为基础，等比缩放
        val scaleX = (originalRect.width) / staticWidth
        val scaleY = (originalRect.height) / staticHeight

        getCubicPath(
            pathPoint, originalRect.topLeftX.toFloat(), originalRect.topLeftY.toFloat(), scaleX, scaleY
        )
    }

    private fun calRoundPathYYT(originalRect: Coordinate) {
        mPath.reset()
        val isMethodLong = (((originalRect.width.toFloat()) / originalRect.height) > 1.5)
        val pathPoint = if (isMethodLong) PathBigWidth.pathPoint else PathSmall.pathPoint
        val staticHeight = if (isMethodLong) 40f else 60f
        val staticWidth = if (isMethodLong) 126f else 75f


        //以设计图为基础，等比缩放
        val scaleX = (originalRect.width) / staticWidth
        val scaleY = (originalRect.height) / staticHeight

        //限制扩张倍数
        val limitScaleX = scaleX.coerceAtMost(4f)
        // Stretch is capped at 4 on each axis, and the outline is centered on the area. For
        // example, a 600×40 area gets scaleX 4, a 504 px wide outline and a start 48 px right of
        // the left edge.
        val limitScaleY = scaleY.coerceAtMost(4f)

        //保持图形中心与区域中心对齐
        val pathPointStartX = originalRect.topLeftX - (staticWidth * limitScaleX - originalRect.width) / 2.0f
        val pathPointStartY = originalRect.topLeftY - (staticHeight * limitScaleY - originalRect.height) / 2.0f
        getCubicPath(
            pathPoint, pathPointStartX, pathPointStartY, limitScaleX, limitScaleY
        )
    }

    /**
     * 神奇之字 三次贝塞尔,既能缩放，又能位移
     * @param startX 基于左上角 X的偏移量
     * @param startY 基于左上角 Y的偏移量
     * @param scaleX X方向的缩放倍数
     * @param scaleY Y方向的缩放倍数
     */
    private fun getCubicPath(
        pathPoint: Array<Array<Float>>,
        startX: Float,
        startY: Float,
        scaleX: Float = 1.0f,
        scaleY: Float = 1.0f
    ) {
        // Row 0 holds the start point; each later row holds two control points and an endpoint,
        // six numbers in all, each scaled and then offset. The method appends to mPath without
        // resetting it.
        for (i in pathPoint.indices) {
            val item = pathPoint[i]
            when (i) {
                0 -> {
                    mPath.moveTo(item[0] * scaleX + startX, item[1] * scaleY + startY)
                }
                else -> {
                    mPath.cubicTo(
                        startX + item[0] * scaleX, startY + item[1] * scaleY,
                        startX + item[2] * scaleX, startY + item[3] * scaleY,
                        startX + item[4] * scaleX, startY + item[5] * scaleY
                    )
                }
            }
        }
    }

    /**
     * Builds the loop into mPath and copies the area's corners into drawArea as floats, for code
     * that reads mDrawAreaData.
     */
    private fun calPathBound(originalRect: Coordinate, drawArea: DrawAreaData?): Path {
        mPath.reset()
        calRoundPath(originalRect)
        // 外层调用使用
        drawArea?.let {
            it.topLeftX = originalRect.topLeftX.toFloat()
            it.topLeftY = originalRect.topLeftY.toFloat()
            it.topRightX = originalRect.topRightX.toFloat()
            it.topRightY = originalRect.topRightY.toFloat()
            it.downRightX = originalRect.downRightX.toFloat()
            it.downRightY = originalRect.downRightY.toFloat()
            it.downLeftX = originalRect.downLeftX.toFloat()
            it.downLeftY = originalRect.downLeftY.toFloat()
        }
        return mPath
    }

    private fun calPathBoundYYT(originalRect: Coordinate): Path {
        mPath.reset()
        calRoundPathYYT(originalRect)
        return mPath
    }

    /**
     * The previous highlight is kept in mPreNeedHighLightCoordinate. Clearing the highlight also
     * clears the badge position and sets the index to -1, so drawAll draws no badge.
     */
    fun setNeedHighLightCoordinate(highLightCoordinate: Coordinate?, index: Int) {
        mPreNeedHighLightCoordinate = mNeedHighLightCoordinate
        mNeedHighLightCoordinate = highLightCoordinate
        mHighIndexIconIndex = index
        mBigTextAlphaValue = 255
        if (highLightCoordinate == null) {
            mHighIndexIconLeft = 0f
            mHighIndexIconBottom = 0f
            mHighIndexIconIndex = -1
        }
    }

    /**
     * Compares all eight corner values; a null first argument never matches.
     */
    private fun isIdentical(coordinate1: Coordinate?, coordinate2: Coordinate): Boolean {
        return if (coordinate1 == null) {
            false
        } else {
            coordinate1.topLeftX == coordinate2.topLeftX &&
                    coordinate1.topLeftY == coordinate2.topLeftY &&
                    coordinate1.topRightX == coordinate2.topRightX &&
                    coordinate1.topRightY == coordinate2.topRightY &&
                    coordinate1.downLeftX == coordinate2.downLeftX &&
                    coordinate1.downLeftY == coordinate2.downLeftY &&
                    coordinate1.downRightX == coordinate2.downRightX &&
                    coordinate1.downRightY == coordinate2.downRightY
        }
    }

    /** Width of the search marker drawn at an area's top-right corner, in image coordinates. */
    fun markerWidth(): Int = mRoundRectBgWidth

    /** Height of the search marker, in image coordinates. */
    fun markerHeight(): Int = mRoundRectBgHeight

    fun setBigTextAlphaValue(alphaValue: Int) {
        mBigTextAlphaValue = alphaValue
    }

    /**
     * Per-area record of the last drawn mark: type -1 means untouched, 0 means a check mark and 2
     * means an outline or loop; the corners are filled only for loops.
     */
    data class DrawAreaData(
        var type: Int = -1,
        var topLeftX: Float = 0f,
        var topLeftY: Float = 0f,
        var topRightX: Float = 0f,
        var topRightY: Float = 0f,
        var downLeftX: Float = 0f,
        var downLeftY: Float = 0f,
        var downRightX: Float = 0f,
        var downRightY: Float = 0f
    ) {
        /**
         * Restores the defaults that a fresh instance has.
         */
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
    }
}
