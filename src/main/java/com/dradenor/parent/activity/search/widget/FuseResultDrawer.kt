/*
 * Draws a search result's overlay onto a canvas the caller supplies: answer outlines, mark shapes,
 * labelled badges on type-10 areas, a count badge, guide text and a marker per correction item.
 * The caller loads data with setNewData and setDoCorrectItems, sets the mode, scale and selection
 * fields, then calls drawOverlay for each frame. drawItems walks the items, converts each
 * coordinate with transformMode and passes it to a builder that fills the one shared path, which
 * drawPath strokes right away. Paints, path, bounds and rawRect are reused on every call, so each
 * built path must be drawn before the next one is built.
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

import com.dradenor.parent.R
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.search.fuse.SearchResultManager
import com.baidu.homework.base.AppContext
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.utils.photo.BitmapUtil
import display.DensityUtils
import global.AppContextHolder
import app.task.Logger2
import app.prefs.PreferenceHelper
import app.adx.report.EventLogUtils

/**
 * isSimpleMode only picks the prompt text, here and in setLiveClassMode.
 */
class FuseResultDrawer(val context: Context, var isSimpleMode: Boolean) {

    /**
     * Markers are drawn only while this is 0.
     */
    var displayMode = 0

    /**
     * Checked with isSameItem against each item's raw, unscaled coordinate. While it is set, its
     * badge fades out and the count badge is drawn at its position.
     */
    var selectedItem: CalreVanResult.Coordinate? = null
    /**
     * The item whose badge fades in, using alpha directly while the selected badge uses 255 -
     * alpha.
     */
    var pendingItem: CalreVanResult.Coordinate? = null
    /**
     * Set while drawing the selected item and read after the loop. drawBadge runs only when both
     * coordinates are above zero and badgeCount is positive.
     */
    var badgeX = 0f
    var badgeY = 0f
    var badgeCount = 0
    /**
     * Found once by findWrongGuideItem and kept until something outside sets it back to null.
     */
    var wrongGuideItem: CalreVanResult.Coordinate? = null

    /**
     * Design scale from setDesignScale. The guide's text size and offsets are multiplied by it, so
     * at 0 the guide text has size 0.
     */
    var scale = 0f
    /**
     * Fade level from 0 to 255, placed in the top byte of the badge colors.
     */
    var alpha = 255

    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val pathPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val guideTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val correctPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val iconMatrix = Matrix()

    /**
     * Drawn with iconPaint, which has the icon font loaded in init, as the glyph behind the count
     * badge.
     */
    val label = context.getString(R.string.db_df_sear)
    /**
     * Unscaled widths. refreshStrokeForScale divides these, so repeated calls do not compound.
     */
    var strokeWidthThin = DensityUtils.dp(AppContextHolder.app, 1f).toFloat()
    var strokeWidthThick = DensityUtils.dp(AppContextHolder.app, 4f).toFloat()
    val strokeColor = Color.parseColor("#FFFF9900")
    val strokeColorThin = ContextCompat.getColor(context, R.color.theme_main_blue_color)
    val fillColor = Color.parseColor("#33FF9900")
    val badgeColor = ContextCompat.getColor(context, R.color.theme_main_blue_color)
    val correctColor = Color.parseColor("#CC10C772")
    val wrongColor = Color.parseColor("#CCE4301E")
    val titleText = context.getString(R.string.fuse_result_guide_title)
    var hintText = context.getString(R.string.fuse_result_guide_hint)
    val guideColor = Color.parseColor("#1A92FF")
    val emptyText = FuseCoordinateHelper.getEmptyText(context)
    var promptText = FuseCoordinateHelper.getPromptText(context, isSimpleMode)
    /**
     * Shared by every build method. Each one resets it and returns this same instance, so a
     * returned path is overwritten by the next build.
     */
    val path = Path()

    /**
     * Holds the current type-10 area's outline for drawBorder.
     */
    val bounds = RectF()
    /**
     * Half of analysisIconSize in dp, as pixels. boxWidth keeps a 32:18 ratio with integer
     * division: a boxHeight of 36 gives a width of 64.
     */
    var boxHeight = DensityUtils.dp(AppContextHolder.app, (analysisIconSize / 2f)).toInt()
    var boxWidth = boxHeight * 32 / 18
    val cornerRadius = DensityUtils.dp(AppContextHolder.app, 6f).toFloat()
    /**
     * The badge text size as a fraction of the badge height. A 36 px badge gets 23.76 px text.
     */
    val textAdjustFactor = 0.66
    val largeTextSize = DensityUtils.dp(AppContextHolder.app, (correctionIconSize / 2f))
    var middleTextSize = DensityUtils.dp(AppContextHolder.app, 28f).toFloat()
    var smallTextSize = DensityUtils.dp(AppContextHolder.app, 12f).toFloat()
    val listTextSize = DensityUtils.dp(AppContextHolder.app, 28f).toFloat()
    /**
     * The source list for drawItems, replaced as a whole by setNewData.
     */
    val items = ArrayList<CalreVanResult.ExpAreasItem>()
    /**
     * Holds the caller's list itself, as assigned in setDoCorrectItems.
     */
    var markers: List<SearchResultManager.CorrectExpItem> = ArrayList()
    /**
     * Indexed like items. It is padded up to items' size before drawing and never shrinks, so
     * entries past the current size may be left over from earlier data.
     */
    val drawAreas = ArrayList<DrawAreaData>()
    /**
     * Passed to FuseCoordinateHelper.scaleCoordinate for every coordinate before it is drawn.
     */
    var transformMode = 1
    val padding = DensityUtils.dp(AppContextHolder.app, 1f)
    /**
     * The badge rectangle for the current type-10 item, reused between items.
     */
    val rawRect = Rect()
    /**
     * True from setNewData until the end of the next drawItems, so the event in drawBigAnswer is
     * logged once per data set.
     */
    var firstDraw = true

    companion object {
        /**
         * Read from preferences when the companion is first initialised, not again for each
         * drawer.
         */
        val correctionIconSize = PreferenceHelper.getInt(CommonPreference.KEY_ICONSIZE_CORRECTION)
        val analysisIconSize = PreferenceHelper.getInt(CommonPreference.KEY_ICONSIZE_ANALYSIS)
    }

    val logger = Logger2.getLogger("LaTeXDebug")

    /**
     * Sets up the two stroke paints with round joins and caps, one thin and one thick. If a font
     * asset fails to load, the error is only printed and the paints keep their default typeface.
     */
    init {
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.strokeCap = Paint.Cap.ROUND
        strokePaint.strokeWidth = strokeWidthThin
        pathPaint.style = Paint.Style.STROKE
        pathPaint.strokeJoin = Paint.Join.ROUND
        pathPaint.strokeCap = Paint.Cap.ROUND
        pathPaint.strokeWidth = strokeWidthThick
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = fillColor
        badgePaint.isAntiAlias = true
        badgePaint.color = strokeColor
        textPaint.color = ContextCompat.getColor(context, R.color.text_main_color)
        textPaint.style = Paint.Style.FILL
        textPaint.textAlign = Paint.Align.CENTER
        try {
            val typeface = Typeface.createFromAsset(AppContext.getApplication().assets, "iconfont.ttf")
            iconPaint.typeface = typeface
            guidePaint.typeface = Typeface.createFromAsset(AppContext.getApplication().assets, "iconfont_guide.ttf")
            guideTextPaint.typeface = Typeface.createFromAsset(AppContext.getApplication().assets, "iconfont_guide.ttf")
            correctPaint.typeface = Typeface.createFromAsset(AppContext.getApplication().assets, "iconfont_correct.ttf")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        boxHeight = DensityUtils.dp(AppContextHolder.app, (analysisIconSize / 2f)).toInt()
        boxWidth = boxHeight * 32 / 18
    }

    /**
     * Builds the enlarged box outline for an item. When target is given, it also copies the item's
     * eight corners into it, so drawAreas holds the drawn geometry for answer items.
     */
    fun buildAnswerPath(item: CalreVanResult.Coordinate, target: DrawAreaData?): Path {
        path.reset()
        appendBoxPath(item)
        target?.apply {
            topLeftX = item.topLeftX.toFloat()
            topLeftY = item.topLeftY.toFloat()
            topRightX = item.topRightX.toFloat()
            topRightY = item.topRightY.toFloat()
            downRightX = item.downRightX.toFloat()
            downRightY = item.downRightY.toFloat()
            downLeftX = item.downLeftX.toFloat()
            downLeftY = item.downLeftY.toFloat()
        }
        return path
    }

    // Box outline enlarged by 20% around the coordinate, using the wide shape for flat areas
    private fun appendBoxPath(item: CalreVanResult.Coordinate) {
        path.reset()
        // Float divided by a Long edge: a right edge of 0 gives Infinity, which counts as wide.
        val isWide = item.topEdgeLength.toFloat() / item.rightEdgeLength > 1.5
        val pathData = if (isWide) ResultStyles.FirstStyle.PROVIDER.getShapes() else ResultStyles.ThirdStyle.PROVIDER.getShapes()
        val baseWidth = if (isWide) 126f else 75f
        val baseHeight = if (isWide) 40f else 60f
        // For a wide area with a 252 top edge and an 80 right edge: scaleX = 252 × 1.2 / 126 = 2.4
        // and scaleY = 80 × 1.2 / 40 = 2.4. The start moves up and left by 10% of each edge (25.2
        // and 8), which is half of the 20% growth.
        val scaleX = item.topEdgeLength * 1.2f / baseWidth
        val scaleY = item.rightEdgeLength * 1.2f / baseHeight
        appendPathSegments(
            pathData,
            item.topLeftX - item.topEdgeLength * 0.1f,
            item.topLeftY - item.rightEdgeLength * 0.1f,
            scaleX,
            scaleY
        )
    }

    /**
     * Draws the mark shape at its natural size, 9 dp left of the bottom-right x and 28 units above
     * the bottom y.
     */
    fun buildCorrectPath(item: CalreVanResult.Coordinate): Path {
        val path = this.path
        path.reset()
        appendPathSegments(
            ResultStyles.SecondStyle.PROVIDER.getShapes(),
            item.downRightX.toFloat() - DensityUtils.dp(AppContextHolder.app, 9f),
            item.downLeftY - 28f - 0f
        )
        return path
    }

    // Mark scaled by the item height, anchored to the bottom right corner
    private fun buildLargeCorrectPath(item: CalreVanResult.Coordinate): Path {
        path.reset()
        // Areas taller than 300 get a mark three times larger. At factor 3 the offsets are 45 × 3
        // × 0.8 = 108 left and 28 × 3 = 84 up; at factor 1 they are 36 and 28.
        val factor = if (item.rightEdgeLength > 300L) 3f else 1f
        val offsetX = 45f * factor * 0.8f
        val offsetY = 28f * factor
        appendPathSegments(
            ResultStyles.SecondStyle.PROVIDER.getShapes(),
            item.downRightX - offsetX,
            item.downLeftY - offsetY,
            factor,
            factor
        )
        return path
    }

    private fun buildLargeAnswerPath(item: CalreVanResult.Coordinate): Path {
        path.reset()
        appendLargeBoxPath(item)
        return path
    }

    // Box outline centered on the coordinate, scaled at most four times
    private fun appendLargeBoxPath(item: CalreVanResult.Coordinate) {
        path.reset()
        val isWide = item.topEdgeLength.toFloat() / item.rightEdgeLength > 1.5
        val pathData = if (isWide) ResultStyles.FirstStyle.PROVIDER.getShapes() else ResultStyles.ThirdStyle.PROVIDER.getShapes()
        val baseWidth = if (isWide) 126f else 75f
        val baseHeight = if (isWide) 40f else 60f
        // Example: a 600 × 500 area has a ratio of 1.2, so it uses the 75 × 60 shape. Both scales,
        // 8 and about 8.3, are capped to 4, giving a 300 × 240 outline. Its start is topLeftX +
        // 150 and topLeftY + 130, so it stays centred inside the larger area.
        val scaleX = Math.min(item.topEdgeLength / baseWidth, 4f)
        val scaleY = Math.min(item.rightEdgeLength / baseHeight, 4f)
        appendPathSegments(
            pathData,
            item.topLeftX - (baseWidth * scaleX - item.topEdgeLength) / 2f,
            item.topLeftY - (scaleY * baseHeight - item.rightEdgeLength) / 2f,
            scaleX,
            scaleY
        )
    }

    /**
     * Entry point for each frame. rect is the visible bounds used by the guide. hideGuide
     * suppresses only the guide, and findGuide allows searching for one.
     */
    fun drawOverlay(canvas: Canvas, rect: Rect?, hideGuide: Boolean, findGuide: Boolean) {
        drawItems(canvas, rect, hideGuide, findGuide)
    }

    private fun drawItems(canvas: Canvas, rect: Rect?, hideGuide: Boolean, findGuide: Boolean) {
        if (items.isNotEmpty()) {
            // Pads drawAreas so that every index used below exists.
            while (drawAreas.size < items.size) drawAreas.add(DrawAreaData())
            // Once the preference is true, the guide is neither searched for nor drawn.
            val isShowWrongGuide = PreferenceHelper.getBoolean(CommonPreference.FUSE_RESULT_WRONG_GUIDE_IS_SHOW)
            if (!isShowWrongGuide && findGuide && wrongGuideItem == null) {
                findWrongGuideItem(rect)
            }

            // Walks backwards, so items earlier in the list are painted last and appear on top.
            for (index in items.lastIndex downTo 0) {
                val item = items[index]
                when (item.expType) {
                    0 -> {
                        // drawAreas is indexed like items; it was filled up to items' size above.
                        drawAreas[index].type = 0
                        item.coordinate?.let { coord ->
                            val scaled = FuseCoordinateHelper.scaleCoordinate(coord, transformMode)
                            val path = buildCorrectPath(scaled)
                            drawPath(canvas, path, ResultStyles.SecondStyle.PROVIDER.getColor(), false)
                        }
                    }
                    10 -> {
                        drawAreas[index].type = 10
                        item.coordinate?.let { coord ->
                            val scaled = FuseCoordinateHelper.scaleCoordinate(coord, transformMode)
                            updateRect(scaled)
                            // The type-10 outline is drawn with color -1 (all bits set, opaque
                            // white) and a 2 dp corner radius.
                            val radius = DensityUtils.dp(AppContextHolder.app, 2f).toFloat()
                            drawBorder(canvas, bounds, -1, radius)
                            val dx = scaled.topRightX - scaled.downRightX
                            val dy = scaled.topRightY - scaled.downRightY
                            // Length of the right edge, from top-right to bottom-right.
                            // drawAnalysisBadge draws the badge only when this is longer than
                            // boxHeight.
                            val edgeLength = Math.sqrt((dy * dy + dx * dx).toDouble())
                            // Places a boxWidth × boxHeight box inside the bottom-right corner,
                            // inset 1 px. Its height always equals boxHeight.
                            rawRect.set(
                                scaled.downRightX.toInt() - boxWidth - 1,
                                scaled.downRightY.toInt() - boxHeight - 1,
                                scaled.downRightX.toInt() - 1,
                                scaled.downRightY.toInt() - 1
                            )
                            textPaint.textSize = (rawRect.height() * textAdjustFactor).toFloat()
                            drawAnalysisBadge(canvas, item, scaled, rawRect, rect, edgeLength, index)
                        }
                    }
                    else -> {
                        // Falls back to a new entry if the index is missing, then stores it back
                        // at that index.
                        val drawArea = drawAreas.getOrNull(index) ?: DrawAreaData()
                        drawArea.type = 2
                        item.coordinate?.let { coord ->
                            val scaled = FuseCoordinateHelper.scaleCoordinate(coord, transformMode)
                            val path = buildAnswerPath(scaled, drawArea)
                            drawPath(canvas, path, ResultStyles.colorProvider.getPrimaryColor(), true, ResultStyles.colorProvider.getTranslucentColor())
                            // When this item is selected, the count badge is anchored at the
                            // middle of its top edge.
                            if (isSameItem(selectedItem, coord)) {
                                badgeX = scaled.topLeftX + (scaled.topEdgeLength / 2f)
                                badgeY = scaled.topLeftY.toFloat()
                            }
                        }
                        drawAreas[index] = drawArea
                    }
                }
            }

            // Drawn after the loop, so the count badge sits above every item shape.
            if (selectedItem != null && badgeX > 0f && badgeY > 0f && badgeCount > 0) {
                drawBadge(canvas, badgeX, badgeY, badgeCount)
            }

            if (!isShowWrongGuide && !hideGuide) {
                wrongGuideItem?.let { guide ->
                    drawGuide(canvas, rect, guide)
                }
            }
        }

        // Markers are drawn last, over everything else, and only in display mode 0.
        if (markers.isNotEmpty() && displayMode == 0) {
            for (index in markers.indices) {
                drawMarker(canvas, markers[index])
            }
        }
        firstDraw = false
    }

    /**
     * Does nothing once a guide item exists or while rect is null. Otherwise it takes the first
     * item of type 10 or 2 that has a coordinate. If none match, indexOfFirst gives -1 and
     * getOrNull leaves the guide item null.
     */
    private fun findWrongGuideItem(rect: Rect?) {
        if (wrongGuideItem != null || rect == null) return
        val index = items.indexOfFirst { item ->
            (item.expType == 10 || item.expType == 2) && item.coordinate != null
        }
        wrongGuideItem = items.getOrNull(index)?.coordinate
    }

    private fun updateRect(item: CalreVanResult.Coordinate) {
        bounds.set(item.topLeftX.toFloat(), item.topLeftY.toFloat(), item.downRightX.toFloat(), item.downRightY.toFloat())
    }

    private fun drawBorder(canvas: Canvas, rect: RectF, color: Int, radius: Float) {
        strokePaint.color = color
        canvas.drawRoundRect(rect, radius, radius, strokePaint)
    }

    /**
     * Rotates the canvas by the negative item angle around the bottom-right corner, where the
     * badge sits, then draws the rounded badge and its centred text and restores the canvas. Big
     * answers are drawn after the restore, so they are not rotated.
     */
    private fun drawAnalysisBadge(
        canvas: Canvas,
        item: CalreVanResult.ExpAreasItem,
        coord: CalreVanResult.Coordinate,
        badgeRect: Rect,
        rect: Rect?,
        edgeLength: Double,
        index: Int
    ) {
        var rotated = false
        if (item.ratote != 0.0) {
            canvas.save()
            canvas.rotate(-item.ratote.toFloat(), coord.downRightX.toFloat(), coord.downRightY.toFloat())
            rotated = true
        }
        var radius = cornerRadius
        // The badge height equals boxHeight, so with boxHeight 36 the test is 23.76 < 36 and the
        // radius becomes a third of cornerRadius.
        if (badgeRect.height() * textAdjustFactor < boxHeight) {
            radius /= 3f
        }
        if (!badgeRect.isEmpty) {
            val itemCoordinate = item.coordinate
            if (itemCoordinate != null) {
                // Selected and pending badges fade in opposite directions
                if (isSameItem(selectedItem, itemCoordinate)) {
                    badgeX = badgeRect.centerX().toFloat()
                    badgeY = itemCoordinate.topLeftY.toFloat()
                    // Builds white with a fade level in the top byte. At alpha 64, the selected
                    // badge gets opacity 191 and the pending badge gets 64.
                    textPaint.color = ((255 - alpha) shl 24) or 0xffffff
                    badgePaint.color = (strokeColorThin and 0xffffff) or ((255 - alpha) shl 24)
                } else if (isSameItem(pendingItem, itemCoordinate)) {
                    textPaint.color = (alpha shl 24) or 0xffffff
                    badgePaint.color = (strokeColorThin and 0xffffff) or (alpha shl 24)
                } else {
                    textPaint.color = -1
                    badgePaint.color = strokeColorThin
                }
            }
            if (edgeLength > boxHeight) {
                canvas.drawRoundRect(RectF(badgeRect), radius, radius, badgePaint)
                val fontMetrics = BitmapUtil.getFontMetricsSafe(textPaint)
                if (fontMetrics != null) {
                    // Moves from the box centre by half the top and bottom font metrics, which
                    // vertically centres the glyphs in the badge.
                    val baseline = badgeRect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2
                    canvas.drawText("\u89e3\u6790", badgeRect.centerX().toFloat(), baseline.toFloat(), textPaint)
                }
            }
        }
        if (rotated) {
            canvas.restore()
        }
        if (item.answerType == 2) {
            drawBigAnswer(canvas, item.answerContent, rect, item.ratote)
        }
    }

    /**
     * Draws each answer part of an item whose answerType is 2. Type 0 draws a box outline and type
     * 1 draws a mark. Parts styled "yyt" use the capped, centred variants.
     */
    private fun drawBigAnswer(canvas: Canvas, answerList: List<CalreVanResult.AnswerContent>?, rect: Rect?, angle: Double) {
        if (answerList != null) {
            logger.log(3, "Big Answer, Answer Content size:${answerList.size}")
        } else {
            logger.log(3, "Big Answer, Answer Content is null.")
        }
        answerList?.forEach { answer ->
            if (answer.type == 0) {
                val src = answer.coordinate
                val scaled = FuseCoordinateHelper.scaleCoordinate(
                    CalreVanResult.Coordinate(
                        src.topLeftX, src.topLeftY, src.topRightX, src.topRightY,
                        src.downRightX, src.downRightY, src.downLeftX, src.downLeftY
                    ),
                    transformMode
                )
                // "yyt" answers use the enlarged shapes
                val answerPath = if (answer.welvirex_style == "yyt") buildLargeAnswerPath(scaled) else buildAnswerPath(scaled, null)
                drawPath(canvas, answerPath, ResultStyles.colorProvider.getPrimaryColor(), true, ResultStyles.colorProvider.getTranslucentColor())
            } else if (answer.type == 1) {
                val src = answer.coordinate
                val scaled = FuseCoordinateHelper.scaleCoordinate(
                    CalreVanResult.Coordinate(
                        src.topLeftX, src.topLeftY, src.topRightX, src.topRightY,
                        src.downRightX, src.downRightY, src.downLeftX, src.downLeftY
                    ),
                    transformMode
                )
                val answerPath = if (answer.welvirex_style == "yyt") buildLargeCorrectPath(scaled) else buildCorrectPath(scaled)
                drawPath(canvas, answerPath, ResultStyles.SecondStyle.PROVIDER.getColor(), false)
            }
            // Logged once per answer on the first frame after setNewData.
            if (firstDraw) {
                EventLogUtils.logEvent("FJST_WELVIREX_STAT", "fjsttp", answer.type.toString(), "fjstas", answer.answerStatus)
            }
        }
    }

    /**
     * Draws the label glyph in the icon font at middleTextSize, then the count in white bold over
     * it. With middleTextSize 28 and smallTextSize 12, the label baseline is y - 4 and the count
     * baseline is y - 8 - 4 = y - 12.
     */
    private fun drawBadge(canvas: Canvas, x: Float, y: Float, count: Int) {
        iconPaint.color = badgeColor
        iconPaint.textSize = middleTextSize
        iconPaint.textAlign = Paint.Align.CENTER
        canvas.drawText(label, x, y - middleTextSize / 7f, iconPaint)
        textPaint.color = -1
        textPaint.textSize = smallTextSize
        textPaint.isFakeBoldText = true
        textPaint.textAlign = Paint.Align.CENTER
        canvas.drawText(count.toString(), x, y - (middleTextSize - smallTextSize) / 2 - middleTextSize / 7f, textPaint)
    }

    /**
     * Places the guide text at the middle of the item's top edge, 5 dp × scale above it, or 47 dp
     * × scale below the bottom edge when the top is within 60 dp × scale of the canvas top. Within
     * 70 dp × scale of either side, the text is aligned to that side and moved in.
     */
    private fun drawGuide(canvas: Canvas, rect: Rect?, guide: CalreVanResult.Coordinate) {
        val scaled = FuseCoordinateHelper.scaleCoordinate(guide, transformMode)
        guidePaint.textSize = DensityUtils.dp(AppContextHolder.app, 51f) * scale
        guidePaint.color = -1
        guideTextPaint.textSize = DensityUtils.dp(AppContextHolder.app, 51f) * scale
        guideTextPaint.color = guideColor
        var x = (scaled.topRightX + scaled.topLeftX) / 2f
        val topCenterY = (scaled.topRightY + scaled.topLeftY) / 2f
        var y = topCenterY - DensityUtils.dp(AppContextHolder.app, 5f) * scale
        // Draw above the item when there is room, below it otherwise
        val isAbove = y > DensityUtils.dp(AppContextHolder.app, 60f) * scale
        if (x < DensityUtils.dp(AppContextHolder.app, 70f) * scale) {
            guidePaint.textAlign = Paint.Align.LEFT
            guideTextPaint.textAlign = Paint.Align.LEFT
            // Within 35 dp × scale of the edge, the text is pinned 5 dp × scale from it. Otherwise
            // it is moved 25 dp × scale outward.
            x = if (x < DensityUtils.dp(AppContextHolder.app, 35f) * scale) {
                DensityUtils.dp(AppContextHolder.app, 5f) * scale
            } else {
                x - DensityUtils.dp(AppContextHolder.app, 25f) * scale
            }
            // The hint string depends on the side band and on above or below, giving six choices
            // across the three branches.
            hintText = context.getString(if (isAbove) 2131820960 else 2131820961)
        } else if (x > rect!!.right - DensityUtils.dp(AppContextHolder.app, 70f) * scale) {
            guidePaint.textAlign = Paint.Align.RIGHT
            guideTextPaint.textAlign = Paint.Align.RIGHT
            x = if (x > rect.right - DensityUtils.dp(AppContextHolder.app, 35f) * scale) {
                rect.right - DensityUtils.dp(AppContextHolder.app, 5f) * scale
            } else {
                DensityUtils.dp(AppContextHolder.app, 25f) * scale + x
            }
            hintText = context.getString(if (isAbove) 2131820962 else 2131820963)
        } else {
            guidePaint.textAlign = Paint.Align.CENTER
            guideTextPaint.textAlign = Paint.Align.CENTER
            hintText = context.getString(if (isAbove) R.string.fuse_result_guide_hint else 2131820959)
        }
        if (!isAbove) {
            val bottomCenterY = (scaled.downRightY + scaled.downLeftY) / 2f
            y = DensityUtils.dp(AppContextHolder.app, 47f) * scale + bottomCenterY
        }
        // Both strings are drawn at the same point with the same guide font. The hint, drawn
        // second in white, lies over the title drawn in guideColor.
        canvas.drawText(titleText, x, y, guideTextPaint)
        canvas.drawText(hintText, x, y, guidePaint)
    }

    /**
     * Draws the text for a correction marker at its bottom-left corner. expType 0 uses emptyText
     * in correctColor, and other values use promptText in wrongColor.
     */
    private fun drawMarker(canvas: Canvas, marker: SearchResultManager.CorrectExpItem?) {
        if (marker == null) return
        val markerCoordinate = marker.coordinate ?: return
        val scaled = FuseCoordinateHelper.scaleCoordinate(markerCoordinate, transformMode)
        // The text is measured at listTextSize first, so getScaleRatio works from the base width
        // before the size is replaced.
        correctPaint.textSize = listTextSize
        if (marker.expType.toInt() == 0) {
            correctPaint.color = correctColor
            correctPaint.textSize = FuseCoordinateHelper.getScaleRatio(scaled, correctPaint.measureText(emptyText)) * listTextSize
            // Lifts the baseline by the font's descent, so the lowest glyph parts end at the
            // corner.
            val descent = BitmapUtil.getFontMetricsSafe(correctPaint)?.descent ?: 0
            drawCorrectMark(canvas, scaled.downLeftX.toFloat(), scaled.downLeftY.toFloat() - descent)
        } else {
            correctPaint.color = wrongColor
            correctPaint.textSize = FuseCoordinateHelper.getScaleRatio(scaled, correctPaint.measureText(promptText)) * listTextSize
            val descent = BitmapUtil.getFontMetricsSafe(correctPaint)?.descent ?: 0
            drawWrongMark(canvas, scaled.downLeftX.toFloat(), scaled.downLeftY.toFloat() - descent)
        }
    }

    private fun drawCorrectMark(canvas: Canvas, x: Float, y: Float) {
        canvas.drawText(emptyText, x, y, correctPaint)
    }

    private fun drawWrongMark(canvas: Canvas, x: Float, y: Float) {
        canvas.drawText(promptText, x, y, correctPaint)
    }

    /**
     * Strokes the path with pathPaint, whose width comes from refreshStrokeForScale.
     */
    fun drawPath(canvas: Canvas, path: Path, color: Int, enableClip: Boolean, clipColor: Int = 0) {
        pathPaint.color = color
        canvas.drawPath(path, pathPaint)
    }

    /**
     * Adds to the shared path without resetting it, so callers reset it first. The first row is a
     * moveTo from its first two values. Each later row needs six values, a cubic curve's two
     * control points and its end point. Every x is scaled and then offset: 10 × 2 + 5 = 25.
     */
    fun appendPathSegments(append: Array<Array<Float>>, startX: Float, startY: Float, scaleX: Float = 1f, scaleY: Float = 1f) {
        for ((index, data) in append.withIndex()) {
            val currentPath = path
            var x = data[0]
            var y = data[1]
            if (index == 0) {
                x = (x * scaleX) + startX
                y = (y * scaleY) + startY
                currentPath.moveTo(x, y)
            } else {
                var x2 = data[2]
                var y2 = data[3]
                var x3 = data[4]
                val y3 = data[5]
                x = (x * scaleX) + startX
                y = (y * scaleY) + startY
                x2 = (x2 * scaleX) + startX
                y2 = (y2 * scaleY) + startY
                x3 = (x3 * scaleX) + startX
                val y4 = (y3 * scaleY) + startY
                currentPath.cubicTo(x, y, x2, y2, x3, y4)
            }
        }
    }

    /**
     * Equal only when all eight corner values match. A null mark never matches.
     */
    fun isSameItem(mark: CalreVanResult.Coordinate?, addr: CalreVanResult.Coordinate): Boolean =
        mark != null && mark.topLeftX == addr.topLeftX && mark.topLeftY == addr.topLeftY
                && mark.topRightX == addr.topRightX && mark.topRightY == addr.topRightY
                && mark.downLeftX == addr.downLeftX && mark.downLeftY == addr.downLeftY
                && mark.downRightX == addr.downRightX && mark.downRightY == addr.downRightY

    /** Bitmap pixels per view pixel of the page that shows the image. */
    var viewScale = 1f

    /** The bitmap's width against the 360dp design, which the guide's text and offsets scale by. */
    fun setDesignScale(designScale: Float) {
        // Affects only the guide's size and offsets.
        scale = designScale
    }

    /**
     * Replaces items in place and re-enables first-draw logging. drawAreas is not cleared here.
     */
    fun setNewData(data: List<CalreVanResult.ExpAreasItem>) {
        items.clear()
        items.addAll(data)
        firstDraw = true
    }

    fun setDoCorrectItems(correctItems: List<SearchResultManager.CorrectExpItem>) {
        markers = correctItems
    }

    /** The live class draws in the simple mode, with its own prompt text. */
    fun setLiveClassMode(isLiveClass: Boolean) {
        isSimpleMode = isLiveClass
        promptText = FuseCoordinateHelper.getPromptText(context, isLiveClass)
    }

    /** Keeps the strokes' on-screen width while the canvas is scaled by the image matrix. */
    fun refreshStrokeForScale(currentScale: Float) {
        if (currentScale <= 0f) return
        // Divides by the canvas scale so the stroke keeps its on-screen width: a 3 px thin width
        // at scale 2 becomes 1.5 canvas units. Scales of zero or below are ignored, which avoids
        // dividing by zero.
        strokePaint.strokeWidth = strokeWidthThin / currentScale
        pathPaint.strokeWidth = strokeWidthThick / currentScale
    }

    /**
     * Multiplies the current values, so repeated calls compound. Box sizes truncate to Int, so 35
     * × 0.5 becomes 17.
     */
    fun applyScale(factor: Float) {
        boxHeight = (boxHeight * factor).toInt()
        boxWidth = (boxWidth * factor).toInt()
        middleTextSize *= factor
        smallTextSize *= factor
    }

    /**
     * Type -1 means the entry has not been set. Drawing sets it to 0, 10 or 2, and only answer
     * items receive corners.
     */
    class DrawAreaData {
        var type = -1
        var topLeftX = 0f
        var topLeftY = 0f
        var topRightX = 0f
        var topRightY = 0f
        var downLeftX = 0f
        var downLeftY = 0f
        var downRightX = 0f
        var downRightY = 0f

        override fun hashCode(): Int {
            var result = type
            result = 31 * result + topLeftX.hashCode()
            result = 31 * result + topLeftY.hashCode()
            result = 31 * result + topRightX.hashCode()
            result = 31 * result + topRightY.hashCode()
            result = 31 * result + downLeftX.hashCode()
            result = 31 * result + downLeftY.hashCode()
            result = 31 * result + downRightX.hashCode()
            result = 31 * result + downRightY.hashCode()
            return result
        }

        /**
         * Compares floats with compareTo, so NaN equals NaN and 0.0 differs from -0.0. This
         * matches the Float hashCode used above.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DrawAreaData) return false
            if (type != other.type) return false
            if (topLeftX.compareTo(other.topLeftX) != 0) return false
            if (topLeftY.compareTo(other.topLeftY) != 0) return false
            if (topRightX.compareTo(other.topRightX) != 0) return false
            if (topRightY.compareTo(other.topRightY) != 0) return false
            if (downLeftX.compareTo(other.downLeftX) != 0) return false
            if (downLeftY.compareTo(other.downLeftY) != 0) return false
            if (downRightX.compareTo(other.downRightX) != 0) return false
            if (downRightY.compareTo(other.downRightY) != 0) return false
            return true
        }

        override fun toString(): String =
            "DrawAreaData(type=$type, topLeftX=$topLeftX, topLeftY=$topLeftY, topRightX=$topRightX, topRightY=$topRightY, downLeftX=$downLeftX, downLeftY=$downLeftY, downRightX=$downRightX, downRightY=$downRightY)"
    }
}
