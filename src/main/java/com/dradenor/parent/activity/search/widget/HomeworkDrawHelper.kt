/*
 * Draws recognition markup for a homework page onto a Canvas: tick marks, oval outlines, rounded
 * boxes with index badges, a guide hint, and right or wrong correction stickers. Callers set mData
 * (which rebuilds the parallel mDrawAreaData list), mCorrectData, imgScale, the stroke scale and
 * the highlight state, then call drawAll for each frame. Every source coordinate is divided by
 * imgScale before use. The shared mPath, mRecf and rect objects are reset and refilled by the cal*
 * helpers just before each draw, so they only ever hold the latest shape. The highlight and alpha
 * setters decide badge colors during the next drawAllA pass, and paints and typefaces are built
 * once in the field initializers and init.
 */
package com.dradenor.parent.activity.search.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface

import androidx.core.content.ContextCompat

import com.baidu.homework.base.AppContext
import com.baidu.homework.common.log.LogHelper
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.PreferenceHelper
import com.dradenor.parent.R
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.search.fuse.HomeworkPaperDataManager
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.utils.photo.BitmapRecycler

/**
 * mIsLiveClass only affects which error sticker text is used; changing it directly does not
 * refresh mCorrectErrorText, but setLiveClass does.
 */
class HomeworkDrawHelper(private val mContext: Context, var mIsLiveClass: Boolean) {
    companion object {
        /**
         * Companion values are read once, when the class is first loaded, so later changes to
         * these preferences do not reach new helpers created in the same process.
         */
        private val DEF_ICONSIZE_CORRECTION = PreferenceHelper.getInt(CommonPreference.KEY_ICONSIZE_CORRECTION)
        private val DEF_ICONSIZE_ANALYSIS = PreferenceHelper.getInt(CommonPreference.KEY_ICONSIZE_ANALYSIS)
    }

    /**
     * The setter copies the items into the existing list instead of keeping the caller's list. It
     * also rebuilds mDrawAreaData with one default entry per item, so index i in both lists refers
     * to the same area.
     */
    var mData: MutableList<CalreVanResult.ExpAreasItem> = mutableListOf()
        set(value) {
            field.clear()
            mDrawAreaData.clear()
            field.addAll(value)
            // mDrawAreaData was cleared above, so inserting at 0 until size leaves both lists the
            // same length.
            initDrawAreaData(mDrawAreaData, field.size)
        }

    var mCorrectData: List<HomeworkPaperDataManager.HomeWorkCorrectExpItem> = mutableListOf()

    /**
     * This records, per item, the type drawn last and, for oval areas, the scaled corners. A
     * replacement list must hold at least as many entries as mData, because drawAllA indexes it
     * directly by item position.
     */
    var mDrawAreaData: MutableList<DrawAreaData> = mutableListOf()
        set(value) {
            field = value
        }

    /**
     * Each new entry starts with type -1 and zero corners until drawAllA fills it.
     */
    private fun initDrawAreaData(mDrawAreaData: MutableList<DrawAreaData>, size: Int) {
        for (i in 0 until size) {
            mDrawAreaData.add(i, DrawAreaData())
        }
    }

    /**
     * imgScale is the integer divisor applied to every source coordinate; for example, 900 with
     * imgScale 3 becomes 300. Zero or negative values are ignored, which keeps the divisions in
     * getImgScaleNum and setScale from failing.
     */
    var imgScale = 1
        set(value) {
            if (value > 0) {
                field = value
            }
        }

    /**
     * The error sticker text depends on the live-class flag, so it is recomputed here; the field
     * initializer only computed it once, from the constructor value.
     */
    fun setLiveClass(laveClass: Boolean) {
        mIsLiveClass = laveClass
        mCorrectErrorText = HomeworkCorrectUtil.getCorrectErrorStickerText(mContext, mIsLiveClass)
    }

    fun setCorrectSwitch(mShowCorrect: Int) {
        this.mShowCorrect = mShowCorrect
    }

    /**
     * Line width is 1dp times scale divided by imgScale. At f(1f)=3px, scale 2 and imgScale 2,
     * this gives 3px. The circle width uses a raw 4, not dp, so the same inputs give 4px, while
     * its initial value at construction is 4dp.
     */
    fun setScale(scale: Float) {
        mStrokeWidth = f(1f) * scale / imgScale
        mStrokePaint.strokeWidth = mStrokeWidth
        mCirCleStrokeWidth = 4f * scale / imgScale
        mCirClePaint.strokeWidth = mCirCleStrokeWidth

    }

    /**
     * Forwards unchanged to drawAllA, passing mGuideEnable as its guideEnable.
     */
    fun drawAll(canvas: Canvas, drawableBound: Rect?, isDemo: Boolean = false, mGuideEnable: Boolean = true) {
        drawAllA(canvas, drawableBound, isDemo, mGuideEnable)
    }

    @Suppress("DEPRECATION")
    fun drawAllA(canvas: Canvas, drawableBound: Rect?, isDemo: Boolean = false, guideEnable: Boolean = true) {
        // All area drawing, badges and the guide are skipped when there are no items, but
        // correction stickers below still draw.
        if (!mData.isEmpty()) {
            // The guide flag is read from preferences on every frame, so the guide stops as soon
            // as other code marks it shown.
            val mGuideShowed = PreferenceHelper.getBoolean(CommonPreference.FUSE_RESULT_WRONG_GUIDE_IS_SHOW)
            // The guide target is picked once and then kept until a caller sets mGuideCoordinate
            // back to null.
            if (!mGuideShowed && guideEnable && mGuideCoordinate == null) {
                getGuideCoordinate(drawableBound)
            }
            // Walking from last to first paints earlier items last, so they end up on top where
            // shapes overlap.
            for (i in mData.size - 1 downTo 0) {
                val item = mData[i]
                when (item.expType) {
                    0 -> {
                        // Type 0 gets a tick mark anchored near the bottom-right corner of its
                        // area.
                        mDrawAreaData[i].type = 0
                        val needDrawItem = item.coordinate
                        if (needDrawItem != null) {
                            val newCoord = HomeworkCorrectUtil.doScaleData(needDrawItem, imgScale)
                            drawPath(canvas, calRightPath(newCoord), FuseDrawPath.PathRight.pathColor)
                        }
                    }
                    10 -> {
                        // Type 10 gets a white rounded box plus a badge placed inside the box's
                        // bottom-right corner, inset by 1px.
                        mDrawAreaData[i].type = 10
                        val needDrawItem = item.coordinate
                        if (needDrawItem != null) {
                            val newCoord  = HomeworkCorrectUtil.doScaleData(needDrawItem, imgScale)
                            calRectBound(newCoord)
                            drawRecf(canvas, mRecf, Color.WHITE, f(2f))
                            // This is the length of the right edge, from top-right to
                            // bottom-right, so it stays correct for tilted areas. For example,
                            // corners (100,50) and (103,54) give sqrt(9+16)=5.
                            val height = Math.sqrt(((newCoord.topRightX - newCoord.downRightX) * (newCoord.topRightX - newCoord.downRightX) +
                                    (newCoord.topRightY - newCoord.downRightY) * (newCoord.topRightY - newCoord.downRightY)).toDouble())
                            //绘制底部索引图标
                            rect.set(newCoord.downRightX.toInt() - mAnalysisBitmapWidth - 1, newCoord.downRightY.toInt() - mAnalysisBitmapHeight - 1, newCoord.downRightX.toInt() - 1, newCoord.downRightY.toInt() - 1)
                            // Badge text height is 0.66 of the badge height; a 30px badge gives
                            // 19.8px text.
                            mTextPaint.textSize = (rect.height() * mAnalysisTextSize).toFloat()
                            drawBigAnswer(canvas, item, newCoord, rect, drawableBound, height, i)

                        }
                    }
                    else -> {
                        //避免异常情况下的Data错乱
                        val drawArea = if (i >= 0 && i < mDrawAreaData.size) mDrawAreaData[i] else DrawAreaData()
                        // Every type other than 0 and 10 is recorded as type 2 and outlined with
                        // an oval.
                        drawArea.type = 2
                        val needDrawItem = item.coordinate
                        if (needDrawItem != null) {
                            val newCoord  = HomeworkCorrectUtil.doScaleData(needDrawItem, imgScale)
                            // calPathBound builds the oval and also copies the scaled corners into
                            // drawArea.
                            drawPath(canvas, calPathBound(newCoord, drawArea), FuseDrawPath.pathColor, true, FuseDrawPath.fillColor)
                            //根据当前需要高亮的坐标来获取索引图标的底边和左边位置
                            if (isIdentical(mNeedHighLightCoordinate, needDrawItem)) {
                                // The match above compares against the unscaled coordinate, so the
                                // highlight coordinate must be in raw item units. The stored badge
                                // anchor, however, is in scaled units: the middle of the top edge.
                                mHightIndexIconLeft = newCoord.topLeftX + (newCoord.width / 2f)
                                mHightIndexIconBottom = newCoord.topLeftY.toFloat()
                            }
                        }
                        mDrawAreaData[i] = drawArea
                    }
                }
            }
            //绘制选中索引图标
            if (mNeedHighLightCoordinate != null && mHightIndexIconLeft > 0f &&
                    mHightIndexIconBottom > 0f && mHightIndexIconIndex > 0) {
                // The badge draws only when both anchors and the index are positive.
                // setNeedHighLightCoordinate(null) sets them to 0, 0 and -1, which hides it.
                // Otherwise the anchors keep their values from earlier frames.
                drawIndexBitmap(canvas, mHightIndexIconLeft, mHightIndexIconBottom, mHightIndexIconIndex)
            }

            // Demo drawing never shows the guide, even when one has been chosen.
            if (!mGuideShowed && !isDemo) {
                mGuideCoordinate?.let { drawGuide(canvas, drawableBound, it) }
            }
        }
        // Stickers are drawn after every area, so they sit on top; getting them drawn needs both
        // data and an open switch.
        if (mCorrectData.isNotEmpty() && HomeworkCorrectUtil.judgeShowCorrect(mShowCorrect)) {
            //只有开关为开的状态下才进行对错红勾的绘制
            for (i in 0 until mCorrectData.size) {
                drawCorrectArea(canvas, mCorrectData[i])
            }
        }
        // isStat starts true and nothing in this class sets it back, so the stat logging in
        // drawAnswerContentA runs only during the first drawAllA call.
        isStat = false
    }

    /**
     * This is the base sticker size of 28dp. It is reapplied before each measurement because the
     * previous sticker left the paint at its scaled size.
     */
    private var mOriginCorrectSize = 28f.f2px.toFloat()
    private fun drawCorrectArea(canvas: Canvas, item: HomeworkPaperDataManager.HomeWorkCorrectExpItem?){
        if(item?.coordinate != null){
            val coordinate = item.coordinate!!
            val newCoord = HomeworkCorrectUtil.doScaleData(coordinate, imgScale)
            mCorrectPaint.textSize = mOriginCorrectSize
            // expType 0 counts as right; any other value draws the error sticker.
            if(item.expType.toInt() == 0){
                mCorrectPaint.color = mCorrectRightColor
                val textWidth = mCorrectPaint.measureText(mCorrectRightText)
                // The factor from getCorrectScale, computed from the scaled area and the base-size
                // text width, multiplies the 28dp size.
                val stickerScaleSize = HomeworkCorrectUtil.getCorrectScale(newCoord, textWidth)
                mCorrectPaint.textSize = mOriginCorrectSize*stickerScaleSize
                // Lifting the baseline by the descent keeps the glyph's lowest point on the area's
                // bottom-left corner; when no metrics are returned, the offset is 0.
                val yOffset = BitmapRecycler.getFontMetricsInt(mCorrectPaint)?.descent?:0
                drawCorrectRight(canvas, newCoord.downLeftX.toFloat(), newCoord.downLeftY.toFloat() - yOffset)
            }else{
                mCorrectPaint.color = mCorrectErrorColor
                val textWidth = mCorrectPaint.measureText(mCorrectErrorText)
                val stickerScaleSize = HomeworkCorrectUtil.getCorrectScale(newCoord, textWidth)
                mCorrectPaint.textSize = mOriginCorrectSize*stickerScaleSize
                val yOffset = BitmapRecycler.getFontMetricsInt(mCorrectPaint)?.descent?:0
                drawCorrectError(canvas, newCoord.downLeftX.toFloat(), newCoord.downLeftY.toFloat() - yOffset)
            }
        }
    }

    /**
     * Draws the error sticker text with whatever size and color drawCorrectArea just set on
     * mCorrectPaint.
     */
    private fun drawCorrectError(canvas: Canvas, x: Float, y: Float){
        canvas.drawText(mCorrectErrorText, x, y, mCorrectPaint)
    }

    /**
     * Same as drawCorrectError, but with the right sticker text.
     */
    private fun drawCorrectRight(canvas: Canvas, x: Float, y: Float){
        canvas.drawText(mCorrectRightText, x, y, mCorrectPaint)
    }

    /**
     * This alpha drives a crossfade: the current highlight uses 255 minus it and the previous
     * highlight uses it directly. With alpha 64, the new badge gets 191 and the old one 64.
     */
    private var mBigTextAlphaValue = 255

    /**
     * Draws the badge and any answer content for a type 10 area; index is received but not read
     * here.
     */
    private fun drawBigAnswer(canvas: Canvas, areaItem: CalreVanResult.ExpAreasItem, scaledCoord: CalreVanResult.Coordinate, iconRect: Rect, drawableBound: Rect?, height: Double, index: Int) {
        var rotated = false
        // The badge is rotated by the negative tilt angle around the bottom-right corner; save and
        // restore bracket it so later drawing is not rotated.
        if (areaItem.ratote != 0.0) {
            canvas.save()
            canvas.rotate(-areaItem.ratote.toFloat(), scaledCoord.downRightX.toFloat(), scaledCoord.downRightY.toFloat())
            rotated = true
        }
        // With the rect built in drawAllA, the icon height equals mAnalysisBitmapHeight. For a
        // height of 30, 19.8 < 30, so the radius becomes a third of 6dp.
        val rx = if (iconRect.height()*mAnalysisTextSize < mAnalysisBitmapHeight) mAnalysisBitmapRadius/3 else mAnalysisBitmapRadius
        if (!iconRect.isEmpty) {
            // Colors change only when the area has a coordinate; otherwise the paints keep the
            // colors from the previous badge.
            areaItem.coordinate?.let {
                if (isIdentical(mNeedHighLightCoordinate, it)) {
                    mHightIndexIconLeft = iconRect.centerX().toFloat()
                    mHightIndexIconBottom = scaledCoord.topLeftY.toFloat()
                    //选中状态
                    mTextPaint.color = (255 - mBigTextAlphaValue shl 24) or 0x00ffffff
                    mBgPaint.color = (mBigTextBgColor and 0x00ffffff) or (255 - mBigTextAlphaValue shl 24)
                } else if (isIdentical(mPreNeedHighLightCoordinate, it)) {
                    // The previous highlight uses the alpha itself, so it starts opaque at 255 and
                    // fades out as the caller lowers the value.
                    mTextPaint.color = (mBigTextAlphaValue shl 24) or 0x00ffffff
                    mBgPaint.color = (mBigTextBgColor and 0x00ffffff) or (mBigTextAlphaValue shl 24)
                } else {
                    //非选中状态
                    mTextPaint.color = Color.WHITE
                    mBgPaint.color = mBigTextBgColor
                }
            }
            // Areas whose right edge is no taller than the badge get no badge at all.
            if (height > mAnalysisBitmapHeight) {
                canvas.drawRoundRect(RectF(iconRect), rx, rx, mBgPaint)
                BitmapRecycler.getFontMetricsInt(mTextPaint)?.run {
                    // This centers text vertically from integer font metrics. With top -20 and
                    // bottom 5, the baseline is centerY - (-10) - 2 = centerY + 8.
                    val fitTextSizeCenterY = iconRect.centerY() - top.div(2) - bottom.div(2)
                    canvas.drawText("", iconRect.centerX().toFloat(), fitTextSizeCenterY.toFloat(), mTextPaint)
                }
            }
        }
        if (rotated) {
            canvas.restore()
        }

        // Only answerType 2 draws answer content, and it is drawn after the rotation was restored.
        if (areaItem.answerType == 2) {
            drawAnswerContentA(canvas, areaItem.answerContent, drawableBound, areaItem.ratote)
        }
    }

    /**
     * The scale starts at 0, so every guide size and offset is 0 until setGuideScale is called.
     */
    private var mGuideScale = 0f

    fun setGuideScale(scale: Float) {
        mGuideScale = scale
    }

    /**
     * The hint is placed above or below the target and aligned left, right or center depending on
     * how close the target is to the canvas edges.
     */
    private fun drawGuide(canvas: Canvas, drawableBound: Rect?, guideCoordinate: CalreVanResult.Coordinate) {
        val newCoord  = HomeworkCorrectUtil.doScaleData(guideCoordinate, imgScale)
        var over = false
        mGuideIconPaint.textSize = f(51f)*mGuideScale
        mGuideIconPaint.color = Color.WHITE
        mGuideIconBGPaint.textSize = f(51f)*mGuideScale
        mGuideIconBGPaint.color = mGuideStringBgTextColor
        // The anchor is the midpoint of the top edge, raised by 5dp.
        var x = (newCoord.topLeftX + newCoord.topRightX)/2f
        var y = (newCoord.topLeftY + newCoord.topRightY)/2f - f(5f)*mGuideScale
        if (y > f(60f)*mGuideScale) {
            over = true
        }
        // Targets within 70dp of the left edge are left-aligned. Within 35dp the hint is pinned
        // 5dp from the edge; otherwise it shifts 25dp left. At scale 1 and density 1, x=50 becomes
        // 25.
        if (x < f(70f)*mGuideScale) {
            mGuideIconPaint.textAlign = Paint.Align.LEFT
            mGuideIconBGPaint.textAlign = Paint.Align.LEFT
            x = if (x < f(35f)*mGuideScale) {
                f(5f)*mGuideScale
            } else {
                x - f(25f)*mGuideScale
            }
            mGuideString = mContext.getString(if (over) R.string.fuse_result_guide_left_down else R.string.fuse_result_guide_left_top)
        } else if (x > drawableBound!!.right - f(70f)*mGuideScale) {
            mGuideIconPaint.textAlign = Paint.Align.RIGHT
            mGuideIconBGPaint.textAlign = Paint.Align.RIGHT
            x = if (x > drawableBound.right - f(35f)*mGuideScale) {
                drawableBound.right - f(5f)*mGuideScale
            } else {
                x + f(25f)*mGuideScale
            }
            mGuideString = mContext.getString(if (over) R.string.fuse_result_guide_right_down else R.string.fuse_result_guide_right_top)
        } else {
            mGuideIconPaint.textAlign = Paint.Align.CENTER
            mGuideIconBGPaint.textAlign = Paint.Align.CENTER
            mGuideString = mContext.getString(if (over) R.string.fuse_result_guide_center_down else R.string.fuse_result_guide_center_top)
        }
        if (!over) {
            // Below-target placement puts the baseline 47dp under the midpoint of the bottom edge.
            y = (newCoord.downLeftY + newCoord.downRightY)/2f + f(47f)*mGuideScale
        }
        // The background string is drawn first with the same alignment and position, so the
        // foreground text lands on top of it.
        canvas.drawText(mGuideStringBg, x, y, mGuideIconBGPaint)
        canvas.drawText(mGuideString, x, y, mGuideIconPaint)
    }

    /**
     * The guide target is the first item in list order whose type is exactly 10 or 2 and that has
     * a coordinate. Nothing is chosen when drawableBound is null.
     */
    private fun getGuideCoordinate(drawableBound: Rect?) {
        if (mGuideCoordinate == null && drawableBound != null) {
            for (i in mData.indices) {
                val item = mData[i]
                if ((10 == item.expType || 2 == item.expType)
                        && item.coordinate != null) {
                    mGuideCoordinate = item.coordinate
                    break
                }
            }
        }
    }

    private var mIndexMarginBottom: Float = 0f

    /**
     * The value is computed lazily, with 0f as the not-yet-computed sentinel, and then cached.
     * Later refreshIconSize calls do not update it, and reading it also changes mIconPaint's color
     * and size.
     */
    val indexMarginBottom: Float
        get() {
            if (mIndexMarginBottom == 0f) {
                mIconPaint.color = mIndexTextColor
                mIconPaint.textSize = mIndexBgTextSize
                mIndexMarginBottom = mIconPaint.measureText(mIndexString) + mIndexBgTextSize/7f
            }
            return mIndexMarginBottom
        }

    @Suppress("NAME_SHADOWING")
    private fun drawAnswerContentA(canvas: Canvas, answerContent: List<CalreVanResult.AnswerContent>?, drawableBound: Rect?, rotate: Double) {
        if (answerContent != null) {
            log.println(3, "Big Answer, Answer Content size:" + answerContent.size)
        } else {
            log.println(3, "Big Answer, Answer Content is null.")
        }
        answerContent?.forEach { content ->
            when (content.type) {
                0 -> {
                    // The coordinate is copied into a fresh Coordinate before scaling, so the
                    // content's own object is never passed on.
                    content.coordinate.let { coordinate ->
                        val coord = CalreVanResult.Coordinate(coordinate.topLeftX, coordinate.topLeftY,
                                coordinate.topRightX, coordinate.topRightY,
                                coordinate.downRightX, coordinate.downRightY,
                                coordinate.downLeftX, coordinate.downLeftY)
                        val newCoord  = HomeworkCorrectUtil.doScaleData(coord, imgScale)
                        // A non-empty style uses the padded oval from calRoundPath, with no corner
                        // record kept. Otherwise it uses the centered, capped oval from
                        // calRoundPathYYT.
                        if ("" != content.welvirex_style) {
                            drawPath(canvas, calPathBound(newCoord, null), FuseDrawPath.pathColor, true, FuseDrawPath.fillColor)
                        } else {
                            drawPath(canvas, calPathBoundYYT(newCoord), FuseDrawPath.pathColor, true, FuseDrawPath.fillColor)
                        }
                    }
                }
                1 -> {
                    content.coordinate.let {
                        val coord = CalreVanResult.Coordinate(it.topLeftX, it.topLeftY,
                                it.topRightX, it.topRightY,
                                it.downRightX, it.downRightY,
                                it.downLeftX, it.downLeftY)
                        val newCoord  = HomeworkCorrectUtil.doScaleData(coord, imgScale)
                        if ("" != content.welvirex_style) {
                            // As with the ovals, a non-empty style selects the fixed-offset tick
                            // and an empty one selects the size-dependent tick.
                            drawPath(canvas, calRightPath(newCoord), FuseDrawPath.PathRight.pathColor)
                        } else {
                            drawPath(canvas, calRightPathYYT(newCoord), FuseDrawPath.PathRight.pathColor)
                        }
                    }
                }
            }
            if (isStat) {
                // This logs each content entry's type and answer, but only while isStat is still
                // true.
                com.dradenor.parent.stat.log("FJST_WELVIREX_STAT", "", content.type.toString(), "fjstas", content.answer)
            }
        }
    }

    /**
     * Returns a new Coordinate with each corner divided by scale using integer division, so 7 with
     * scale 2 becomes 3. A scale of 0 throws ArithmeticException.
     */
    fun doScaleData(coordinate: CalreVanResult.Coordinate, scale: Int): CalreVanResult.Coordinate {
        val coordNumberScaled = CalreVanResult.Coordinate()
        coordNumberScaled.topLeftX = getImgScaleNum(coordinate.topLeftX, scale).toLong()
        coordNumberScaled.topLeftY = getImgScaleNum(coordinate.topLeftY, scale).toLong()

        coordNumberScaled.downLeftX = getImgScaleNum(coordinate.downLeftX, scale).toLong()
        coordNumberScaled.downLeftY = getImgScaleNum(coordinate.downLeftY, scale).toLong()

        coordNumberScaled.topRightX = getImgScaleNum(coordinate.topRightX, scale).toLong()
        coordNumberScaled.topRightY = getImgScaleNum(coordinate.topRightY, scale).toLong()

        coordNumberScaled.downRightX = getImgScaleNum(coordinate.downRightX, scale).toLong()
        coordNumberScaled.downRightY = getImgScaleNum(coordinate.downRightY, scale).toLong()

        return coordNumberScaled
    }

    /**
     * The background string is centered on left, with its baseline one seventh of its size above
     * bottom. The index number is then centered vertically within it: at 28 and 12 with density 1,
     * the baselines are at bottom-4 and bottom-12.
     */
    private fun drawIndexBitmap(canvas: Canvas, left: Float, bottom: Float, index: Int) {
        mIconPaint.color = mIndexTextColor
        mIconPaint.textSize = mIndexBgTextSize
        mIconPaint.textAlign = Paint.Align.CENTER
        canvas.drawText(mIndexString, left, bottom - mIndexBgTextSize/7f, mIconPaint)
        mTextPaint.color = Color.WHITE
        mTextPaint.textSize = mIndexTextSize
        // This changes the shared mTextPaint, and the fake-bold and center settings carry into the
        // badge text drawn on the next frame.
        mTextPaint.isFakeBoldText = true
        mTextPaint.textAlign = Paint.Align.CENTER
        canvas.drawText(index.toString(), left, bottom - (mIndexBgTextSize - mIndexTextSize)/2 - mIndexBgTextSize/7f, mTextPaint)
    }

    /**
     * Strokes the path with the circle paint set to pathColor.
     */
    private fun drawPath(canvas: Canvas, path: Path, pathColor: Int, needFill: Boolean = false, fillColor: Int = 0) {

        mCirClePaint.color = pathColor
        canvas.drawPath(path, mCirClePaint)
    }

    private fun drawRecf(canvas: Canvas, rectF: RectF, pathColor: Int, corner: Float) {
        mStrokePaint.color = pathColor
        canvas.drawRoundRect(rectF, corner, corner, mStrokePaint)
    }

    /**
     * This is Long division truncated toward zero, then narrowed to Int.
     */
    private fun getImgScaleNum(num: Long, scale: Int): Int {
        return (num / scale).toInt()
    }

    /**
     * The box is axis-aligned and built only from the top-left and bottom-right corners; the other
     * two corners are ignored.
     */
    private fun calRectBound(originalRect: CalreVanResult.Coordinate) {
        mRecf.set(originalRect.topLeftX.toFloat(), originalRect.topLeftY.toFloat(), originalRect.downRightX.toFloat(), originalRect.downRightY.toFloat())
    }

    /**
     * The tick template is offset 9dp left of the right edge and 28 raw pixels above the bottom
     * edge, not 28dp.
     */
    private fun calRightPath(originalRect: CalreVanResult.Coordinate): Path {
        mPath.reset()
        val left = originalRect.downRightX.toFloat() - f(9f)
        val top = (originalRect.downLeftY.toFloat() - 28f - 0)
        getCubicPath(FuseDrawPath.PathRight.pathPoint, left, top)
        return mPath
    }


    private fun calRightPathYYT(originalRect: CalreVanResult.Coordinate): Path {
        mPath.reset()
        // Areas taller than 300px get a template three times larger. A height of 400 puts the tick
        // at downRightX-108 and downLeftY-84.
        val scale = if (originalRect.getHeight() > 300) 3f else 1f
        val left = originalRect.downRightX.toFloat() - (45f * scale * 0.8f)
        val top = (originalRect.downLeftY.toFloat() - (28f * scale))
        getCubicPath(FuseDrawPath.PathRight.pathPoint, left, top, scale, scale)
        return mPath
    }

    private fun calRoundPath(originalRect: CalreVanResult.Coordinate) {
        //若宽高比大于1.5，则当作是横向的；反之，当作是纵向的
        mPath.reset()
        // A width-to-height ratio above 1.5 picks the 126x40 template; otherwise the 75x60 one. A
        // zero height gives an infinite ratio, which picks the wide template.
        val isWidthBig = originalRect.width.toFloat()/originalRect.height.toFloat() > 1.5f
        val piontsArr = if (isWidthBig) FuseDrawPath.PathBigWidth.pathPoint else FuseDrawPath.PathSmall.pathPoint
        val standWidth = if (isWidthBig) 126f else 75f
        val standHeight = if (isWidthBig) 40f else 60f
        // The oval spans 120% of the area and starts 10% before it on each axis, so it overhangs
        // every side by 10%. For a width of 200, scaleX is about 1.905 and left is x-20.
        val scaleX = originalRect.width * 1.2f/standWidth
        val scaleY = originalRect.height * 1.2f/standHeight
        val left = originalRect.topLeftX.toFloat() - originalRect.width * 0.1f
        val top = originalRect.topLeftY.toFloat() - originalRect.height * 0.1f
        getCubicPath(piontsArr, left, top, scaleX, scaleY)
    }

    private fun calRoundPathYYT(originalRect: CalreVanResult.Coordinate) {
        //若宽高比大于1.5，则当作是横向的；反之，当作是纵向的
        mPath.reset()
        val isWidthBig = originalRect.width.toFloat()/originalRect.height > 1.5
        val piontsArr = if (isWidthBig) FuseDrawPath.PathBigWidth.pathPoint else FuseDrawPath.PathSmall.pathPoint
        val rw = if (isWidthBig) 126f else 75f
        val rh = if (isWidthBig) 40f else 60f
        // The scale is area size over template size, capped at 4, and the oval is centered on the
        // area. Width 600 gives sx 4.76, capped to 4, so l = x - (504-600)/2 = x+48 and the oval
        // sits inside.
        var sx = originalRect.width/rw
        var sy = originalRect.height/rh
        sx = Math.min(sx, 4f)
        sy = Math.min(sy, 4f)
        val l = originalRect.topLeftX - (rw*sx - originalRect.width)/2f
        val t = originalRect.topLeftY - (rh*sy - originalRect.height)/2f
        getCubicPath(piontsArr, l, t, sx, sy)
    }

    /**
     * The first point only moves the pen. Each later point must hold six numbers, read as two
     * control points and an end point for a cubic segment. Points are appended to mPath, so
     * callers reset it first.
     */
    private fun getCubicPath(pathPoint: Array<Array<Float>>, x: Float, y: Float, scaleX : Float = 1f, scaleY : Float = 1f) {
        for ((i, point) in pathPoint.withIndex()) {
            if (i == 0) {
                mPath.moveTo(x + point[0] * scaleX, y + point[1] * scaleY)
            } else {
                mPath.cubicTo(x + point[0] * scaleX, y + point[1] * scaleY, x + point[2] * scaleX, y + point[3] * scaleY, x + point[4] * scaleX, y + point[5] * scaleY)
            }
        }
    }

    /**
     * Beyond building the oval, this copies the scaled corners into drawArea, which the type 2
     * branch stores in mDrawAreaData.
     */
    private fun calPathBound(originalRect: CalreVanResult.Coordinate, drawArea: DrawAreaData?): Path {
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

    private fun calPathBoundYYT(originalRect: CalreVanResult.Coordinate): Path {
        mPath.reset()
        calRoundPathYYT(originalRect)
        return mPath
    }

    /**
     * Each call multiplies the current sizes, so two calls with 2 quadruple them. The corner
     * radius and the cached indexMarginBottom are left unchanged.
     */
    fun refreshIconSize(scale: Float) {
        mAnalysisBitmapHeight = (mAnalysisBitmapHeight * scale).toInt()
        mAnalysisBitmapWidth = (mAnalysisBitmapWidth * scale).toInt()
        iconWidth = (iconWidth * scale).toInt()
        mIndexBgTextSize *= scale
        mIndexTextSize *= scale
    }

    //需要高亮显示的索引图标坐标
    var mNeedHighLightCoordinate: CalreVanResult.Coordinate? = null
    //上一次高亮显示的索引图标坐标
    var mPreNeedHighLightCoordinate: CalreVanResult.Coordinate? = null
    //当前需要高亮的坐标的编号
    var mHightIndexIconIndex = 0

    /**
     * The old coordinate becomes the previous one and alpha returns to 255, which restarts the
     * crossfade in drawBigAnswer.
     */
    fun setNeedHighLightCoordinate(highLightCoordinate: CalreVanResult.Coordinate?, index: Int) {
        mPreNeedHighLightCoordinate = mNeedHighLightCoordinate
        mNeedHighLightCoordinate = highLightCoordinate
        mHightIndexIconIndex = index
        mBigTextAlphaValue = 255
        if (mNeedHighLightCoordinate == null) {
            mHightIndexIconLeft = 0f
            mHightIndexIconBottom = 0f
            mHightIndexIconIndex = -1
        }
    }

    /**
     * Compares all eight corners by value rather than by reference; a null first argument is never
     * identical.
     */
    private fun isIdentical(coordinate1: CalreVanResult.Coordinate?, coordinate2: CalreVanResult.Coordinate): Boolean {
        return coordinate1 != null && coordinate1.topLeftX == coordinate2.topLeftX &&
                coordinate1.topLeftY == coordinate2.topLeftY &&
                coordinate1.topRightX == coordinate2.topRightX &&
                coordinate1.topRightY == coordinate2.topRightY &&
                coordinate1.downLeftX == coordinate2.downLeftX &&
                coordinate1.downLeftY == coordinate2.downLeftY &&
                coordinate1.downRightX == coordinate2.downRightX &&
                coordinate1.downRightY == coordinate2.downRightY

    }

    fun setBigTextAlphaValue(alpha: Int) {
        mBigTextAlphaValue = alpha
    }

    //左下角出答案图标的左边位置
    var mHightIndexIconLeft = 0f
    //左下角出答案图标的下边位置
    var mHightIndexIconBottom = 0f

    /**
     * Filled lazily by getGuideCoordinate; setting it to null makes the next frame pick a target
     * again.
     */
    var mGuideCoordinate: CalreVanResult.Coordinate? = null

    /**
     * mStrokeWidth must stay declared above mStrokePaint, because Kotlin runs property
     * initializers in order and the paint reads this value.
     */
    private var mStrokeWidth = 1f.f2px.toFloat()

    private val mStrokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = mStrokeWidth
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    /**
     * mCirCleStrokeWidth starts at 4dp and is replaced by setScale's result once that is called.
     */
    private var mCirCleStrokeWidth = 4f.f2px.toFloat()
    //对号小圈圈画笔
    private val mCirClePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = mCirCleStrokeWidth
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    //大题索引底色
    private val mBigColor = Color.parseColor("")
    //大题索引底色
    private val mBigTextBgColor = ContextCompat.getColor(mContext, R.color.textfont_results_bgcolor)
    private val mBigFillColor = Color.parseColor("")
    //填充画笔
    private val mFillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = mBigFillColor
    }
    //索引半透明背景绘制
    private val mBgPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        color = mBigColor
    }
    //索引文字绘制
    private val mTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(mContext, R.color.textfont_results_color)
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
    }

    //字体绘制
    private val mIconPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    //字体绘制引导绘制
    private val mGuideIconPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mGuideIconBGPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val mCorrectPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    //大题索引文字底色
    private val mIndexTextColor = ContextCompat.getColor(mContext, R.color.textfont_results_bgcolor)
    private    val mCorrectRightColor = Color.parseColor("")
    private    val mCorrectErrorColor = Color.parseColor("")
    //出答案处的底部索引图标
    private val mIndexString = mContext.getString(R.string.common_fuse_draw_index_bg)
    /**
     * The badge height is half the preference value, in dp, and the width keeps a 32:18 ratio. A
     * preference of 36 at density 2 gives 36px by 64px.
     */
    private var mAnalysisBitmapHeight = (DEF_ICONSIZE_ANALYSIS / 2f).f2px
    private var mAnalysisBitmapWidth = mAnalysisBitmapHeight*32/18
    private var mAnalysisBitmapRadius = 6f.f2px.toFloat()
    //底部索引图标文本与位图大小比例
    private var mAnalysisTextSize = 0.66
    private var mIndexTextSize = 12f.f2px.toFloat()
    private var mIndexBgTextSize = 28f.f2px.toFloat()
    //引导提示信息
    private val mGuideStringBg = mContext.getString(R.string.fuse_result_guide_bg)
    private var mGuideString = mContext.getString(R.string.fuse_result_guide_center_down)
    private val mGuideStringBgTextColor = Color.parseColor("")
    private val mCorrectRightText = HomeworkCorrectUtil.getCorrectRightStickerText(mContext)
    /**
     * mCorrectErrorText is built from the constructor's live-class flag; setLiveClass rebuilds it.
     */
    private var mCorrectErrorText = HomeworkCorrectUtil.getCorrectErrorStickerText(mContext, mIsLiveClass)
    //当前对错开关状态
    private var mShowCorrect = 0
    private var mTmpSelectItemFlag = false

    private val mMatrix = Matrix()
    private val mPath = Path()
    private val mRecf = RectF()
    private var iconWidth = (DEF_ICONSIZE_CORRECTION / 2f).f2px

    private var mImgPaddingRight = 1.f2px

    //实际绘制的区域
    val rect = Rect()
    private val log = LogHelper.getLogger("")
    /**
     * isStat gates the stat logging in drawAnswerContentA and is cleared at the end of drawAllA.
     */
    private var isStat = true

    init {
        // If any font fails to load, the error is printed and the remaining paints keep the
        // default typeface.
        try {
            mIconPaint.typeface = Typeface.createFromAsset(AppEnvironment.getContext().assets, "iconfont.ttf")
            mGuideIconPaint.typeface = Typeface.createFromAsset(AppEnvironment.getContext().assets, "iconfont_guide.ttf")
            mGuideIconBGPaint.typeface = Typeface.createFromAsset(AppEnvironment.getContext().assets, "iconfont_guide.ttf")
            mCorrectPaint.typeface = Typeface.createFromAsset(AppEnvironment.getContext().assets, "iconfont_correct.ttf")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // This repeats the field initializers with the same inputs, giving the same sizes.
        mAnalysisBitmapHeight = (DEF_ICONSIZE_ANALYSIS / 2f).f2px
        mAnalysisBitmapWidth = mAnalysisBitmapHeight*32/18
    }

    /**
     * f converts dp to pixels as a Float, while the f2px extensions below return Int pixels.
     */
    private fun f(size: Float): Float{
        return DensityUtils.dp2px(AppContext.getApplication(), size).toFloat()
    }

    private val Float.f2px: Int
        get() = DensityUtils.dp2px(AppContext.getApplication(), this)

    private val Int.f2px: Int
        get() = DensityUtils.dp2px(AppContext.getApplication(), this.toFloat())

    /**
     * type is -1 until drawn, then 0, 10 or 2. The corners are filled only for type 2 areas.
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

        // Restores the same defaults the constructor gives: type -1 and all corners 0.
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
