/*
 * Draws an overlay for recognized answer areas onto a Canvas: rounded borders with analysis
 * buttons or loading bubbles, green check-mark curves, wrong-answer ellipses, a dimmed mask with
 * the selected area cut out, a numbered badge above the selection and a guide hint. The caller
 * fills expAreas, sets scaleDivisor and then calls setScale, sets selectedCoordinate, markCount
 * and textScale, and calls drawItems on each frame. drawItems scales each raw coordinate through
 * scaleCoordinate, keeps drawAreas in step with expAreas by index, and writes the selected area's
 * top-edge midpoint into labelX and labelY for the badge. The paints, the path and the rectangles
 * are shared and changed in place, so a step sees whatever color, size or xfermode the previous
 * step left unless it sets them itself.
 */
package com.dradenor.calrevan.search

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
import appcontext.AppContextHolder as AppHolder
import com.dradenor.calrevan.R
import com.dradenor.parent.base.CommonPreference
import com.dradenor.calrevan.search.model.CalreVanResult.Coordinate
import com.dradenor.calrevan.search.model.CalreVanResult.ExpArea
import dimenUtils.DensityUtils
import app.task.Logger2
import app.prefs.PreferenceHelper
import app.search.ui.CalreVanHelper
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Strings and colors come from the given context, while typefaces and dp-to-pixel conversions go
 * through the application held by AppHolder.
 */
class FormulaRenderer(private val context: Context) {
    companion object {
        /**
         * Icon size read from preferences in dp; sizeSmall is half of it, converted to pixels.
         */
        private val analysisIconSize: Int
        /**
         * Both paddings are converted from dp to pixels once, when the class is first used, and
         * copied into the per-instance scaled fields.
         */
        private val paddingSmall: Int
        private val paddingLarge: Int

        /**
         * Runs once per process, so preference changes made after the first instance is created
         * are not picked up here.
         */
        init {
            PreferenceHelper.getInt(CommonPreference.KEY_ICONSIZE_CORRECTION)
            analysisIconSize = PreferenceHelper.getInt(CommonPreference.KEY_ICONSIZE_ANALYSIS)
            paddingSmall = DensityUtils.dpToPx(AppHolder.app, 20.0f)
            paddingLarge = DensityUtils.dpToPx(AppHolder.app, 65.5f)
        }
    }

    var baseScale: Float = 0f
    /**
     * Raw, unscaled corners of the selected area, compared corner by corner with each area's raw
     * coordinate; null means nothing is selected, which is also the only state in which loading
     * bubbles are drawn.
     */
    var selectedCoordinate: Coordinate? = null
    /**
     * Written by drawItems in scaled canvas units at the midpoint of the selected area's top edge
     * and read by the badge step; never cleared, so it keeps the last position written.
     */
    var labelX: Float = 0f
    var labelY: Float = 0f
    /**
     * Number printed in the badge and, minus one, the index into drawnAreas that picks the badge
     * colors; zero or less hides the badge.
     */
    var markCount: Int = 0
    /**
     * Raw coordinate the guide hint points at; drawItems fills it with the first wrong area only
     * while it is null, and it stays set until the caller clears it.
     */
    var guideCoordinate: Coordinate? = null
    /**
     * Gates both the analysis buttons and the loading bubbles of unselected type 2 areas.
     */
    var showMarks: Boolean = false
    /**
     * Multiplies every guide text size and offset; at zero the guide text is drawn with size zero.
     */
    var textScale: Float = 0f

    /**
     * Multiplied by setScale and converted to pixels on each draw for the border corner radius.
     */
    private var cornerRadiusDp = 4f

    /**
     * Each paint is reconfigured inside drawing steps; for example textPaint gets a size from
     * markRect for buttons and is later set to badgeTextSize for the badge.
     */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pathStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val guideTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val guideIconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Glyph drawn with iconPaint's icon font as the badge background; markCount is printed on top
     * of it.
     */
    val indexLabel: String = context.getString(R.string.fuse_result_index_icon)

    /**
     * Recomputed by setScale from 0.5dp, the scale and scaleDivisor.
     */
    private var borderStrokeWidth = DensityUtils.dpToPx(AppHolder.app, 0.5f).toFloat()
    private var pathStrokeWidth = DensityUtils.dpToPx(AppHolder.app, 2f).toFloat()

    private val badgeColor = ContextCompat.getColor(context, R.color.color_cc_ffc201)
    private val mask = ContextCompat.getColor(context, R.color.color_80_000000)
    private val textColor = ContextCompat.getColor(context, R.color.color_ffffff)
    /**
     * Translucent fill drawn inside unselected borders by drawRoundBorder.
     */
    private val fillColor = Color.parseColor("#22141414")
    private val transparentColor = Color.parseColor("#00000000")
    private val borderColor = ContextCompat.getColor(context, R.color.native_topic_main)
    private val correctColor = ContextCompat.getColor(context, R.color.fuse_result_area_exsis)

    private val defaultIndexColor = ContextCompat.getColor(context, R.color.color_ededf2)
    private val defaultIndexTextColor = ContextCompat.getColor(context, R.color.color_7d828a)
    /**
     * Start equal to the defaults and switch to the fixed colors in init when an account is
     * present; the badge picks active or default per draw from the area's expType.
     */
    private var activeIndexColor = defaultIndexColor
    private var activeIndexTextColor = defaultIndexTextColor

    /**
     * guideTitle is drawn with guideIconPaint and guideText with guideTextPaint at the same point,
     * the glyph first.
     */
    private val guideTitle = context.getString(R.string.fuse_guide_icon)
    /**
     * Reassigned on each guide draw according to which side of the screen the guide falls on and
     * whether it fits above the area.
     */
    private var guideText = context.getString(R.string.fuse_guide_description)
    private val analysisText = context.getString(R.string.fuse_result_area_analysis_button)

    private val guideIconColor =
        ContextCompat.getColor(context, R.color.color_7d828a)
    private val guideTextColor =
        ContextCompat.getColor(context, R.color.color_ededf2)

    /**
     * Single path reused by buildFormulaPath and buildMarkPath, both of which return it; a
     * returned path is overwritten by the next build, so it must be drawn before another is built.
     */
    private val curvePath = Path()
    /**
     * Shared rectangle filled by setBoundsFrom and read by the border, bubble and cut-out steps
     * that follow it.
     */
    private val bounds = RectF()

    /**
     * sizeSmall is the analysis button height and sizeLarge its width, both in pixels; init
     * recomputes both, so the width ratio in effect is 36/16.
     */
    private var sizeSmall = DensityUtils.dpToPx(AppHolder.app, analysisIconSize / 2.0f)
    private var sizeLarge = sizeSmall * 30 / 18
    private var scaledPaddingSmall = paddingSmall
    private var scaledPaddingLarge = paddingLarge
    private val markMargin = DensityUtils.dpToPx(AppHolder.app, 3f)

    /**
     * Button text size is this fraction of the button height; a 44 px high button gets 0.56 × 44 =
     * 24.64 px text.
     */
    private val textScaleRatio = 0.56
    /**
     * indexTextSize sizes the badge glyph and badgeTextSize the number inside it; their difference
     * centers the number vertically.
     */
    private val indexTextSize: Float = DensityUtils.dpToPx(AppHolder.app, 28f).toFloat()
    private val badgeTextSize: Float = DensityUtils.dpToPx(AppHolder.app, 12f).toFloat()
    /**
     * Input list, one entry per recognized area. drawAreas is padded to its size and indexed in
     * step with it, and drawnAreas is only read at markCount − 1 for the badge color.
     */
    val expAreas: ArrayList<ExpArea> = ArrayList<ExpArea>()
    val drawAreas: ArrayList<DrawAreaData> = ArrayList<DrawAreaData>()
    val drawnAreas: ArrayList<ExpArea> = ArrayList<ExpArea>()
    /**
     * Raw coordinates are divided by this and truncated to Int in toScaled; with 2.5, a raw x of
     * 1080 becomes 432. setScale also divides the stroke widths by it, so it must be set before
     * setScale.
     */
    var scaleDivisor = 1f
    /**
     * Set by setScale; scales the loading bubble size and its inset in drawItems. buildMarkPath
     * declares its own local of the same name.
     */
    private var scaleFactor = 1f
    /**
     * Analysis button rectangle, recomputed for each unselected type 2 area.
     */
    private val markRect = Rect()

    private val logger: Logger2 = Logger2.getLogger("LaTeXDebug")

    /**
     * Assigned unconditionally in init; drawItems registers the bubble rectangle with it and draws
     * its current frame bitmap.
     */
    val bubbleDrawer: FuseLoadingFrames?
    private val scaleMatrix: Matrix = Matrix()
    /**
     * When false, the index badge is not drawn even if an area is selected.
     */
    var anchorEnabled: Boolean = true

    private val bubbleRect = RectF()
    /**
     * DST_OUT keeps the destination only where the source is transparent, so drawing with an
     * opaque color erases that shape from what is already on the canvas; drawMask uses it to cut
     * the selected area out of the dim layer.
     */
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    /**
     * Switches between the dim color and opaque black: drawMask sets the dim color, fills, then
     * sets black plus clearXfermode, and resetMaskMode removes the xfermode again.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Configures the stroke, fill and text paints and loads the icon fonts before any draw.
     */
    init {
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderStrokeWidth
        borderPaint.strokeJoin = Paint.Join.ROUND
        borderPaint.strokeCap = Paint.Cap.ROUND
        pathStrokePaint.style = Paint.Style.STROKE
        pathStrokePaint.strokeWidth = pathStrokeWidth
        pathStrokePaint.strokeJoin = Paint.Join.ROUND
        pathStrokePaint.strokeCap = Paint.Cap.ROUND
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = fillColor
        badgePaint.setAntiAlias(true)
        badgePaint.color = badgeColor
        textPaint.color = ContextCompat.getColor(context, R.color.color_ffffff)
        textPaint.style = Paint.Style.FILL
        textPaint.textAlign = Paint.Align.CENTER

        // If any asset fails to load, the remaining fonts in this block are skipped and those
        // paints keep the default typeface; the Throwable is caught so construction still
        // completes.
        try {
            iconPaint.setTypeface(
                Typeface.createFromAsset(
                    AppHolder.app.getAssets(),
                    "fuse_reult_index_iconfont.ttf"
                )
            )
            guideTextPaint.setTypeface(
                Typeface.createFromAsset(
                    AppHolder.app.getAssets(),
                    "fuse_search_iconfont_guide.ttf"
                )
            )

            guideIconPaint.setTypeface(
                Typeface.createFromAsset(
                    AppHolder.app.getAssets(),
                    "fuse_search_iconfont_guide.ttf"
                )
            )
            // textPaint carries this icon font for both the analysis button text and the badge
            // number.
            textPaint.typeface = Typeface.createFromAsset(
                AppHolder.app.assets,
                "fuse_search_iconfont_jiexi_arrow.ttf"
            )
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        // Integer arithmetic: if sizeSmall is 44 px, sizeLarge is 44 × 36 / 16 = 99 px.
        sizeSmall = DensityUtils.dpToPx(AppHolder.app, analysisIconSize / 2.0f)
        sizeLarge = sizeSmall * 36 / 16
        // When an account is present the badge uses the fixed active colors.
        if (CalreVanHelper.account != null) {
            activeIndexColor = Color.parseColor("#FF725C")
            activeIndexTextColor = Color.parseColor("#FFFFFF")
        }
        bubbleDrawer = FuseLoadingFrames(context)
        maskPaint.style = Paint.Style.FILL
        // Same dim color that drawMask sets before filling the screen.
        maskPaint.color = Color.parseColor("#29000000")
        maskPaint.strokeWidth = 0f
    }

    /**
     * Resets the stroke width first because the selected wrong-area step leaves it one pixel
     * wider.
     */
    private fun drawStrokedPath(canvas: Canvas, path: Path, color: Int) {
        pathStrokePaint.strokeWidth = pathStrokeWidth
        pathStrokePaint.color = color
        canvas.drawPath(path, pathStrokePaint)
    }

    /**
     * Uses only the top-left and bottom-right corners, so a tilted area gets the axis-aligned box
     * between them; corners (10, 20) and (110, 60) give RectF(10, 20, 110, 60).
     */
    fun setBoundsFrom(coordinate: Coordinate) {
        val left = coordinate.topLeftX.toFloat()
        val top = coordinate.topLeftY.toFloat()
        val right = coordinate.downRightX.toFloat()
        val bottom = coordinate.downRightY.toFloat()
        this.bounds.set(left, top, right, bottom)
    }

    /**
     * Builds the wrong-answer ellipse into curvePath from one of two point tables, stretched to
     * the area's edge lengths, and copies the area's four corners as floats into the given
     * DrawAreaData.
     */
    fun buildFormulaPath(coordinate: Coordinate, area: DrawAreaData): Path {
        val path = curvePath
        path.reset()
        path.reset()
        val topW = coordinate.topEdgeLength.toFloat()
        val sideH = coordinate.rightEdgeLength.toFloat()
        // An area is wide when its top edge is more than 1.5 times its right edge; 200 by 80 gives
        // 2.5 and picks the wide table, 90 by 60 gives exactly 1.5 and picks the other. A right
        // edge of zero makes the ratio infinite, so the wide table is chosen.
        val isWide = topW / sideH > 1.5
        // Wide areas use the flat ellipse table, the rest the taller one
        val dataTable: Array<Array<Float>> =
            if (isWide) CalreVanColors.PathTable.PATH_COORDINATES else CalreVanColors.OrangePathTable.PATH_COORDINATES
        val baseW = if (isWide) 126.0f else 75.0f
        val baseH = if (isWide) 40.0f else 60.0f
        // Table units are stretched to the area size: 200 by 80 on the wide table gives scaleX =
        // 200 / 126 ≈ 1.59 and scaleY = 80 / 40 = 2.
        val scaleX = coordinate.topEdgeLength / baseW
        val scaleY = coordinate.rightEdgeLength / baseH
        buildCurvePath(dataTable, coordinate.topLeftX.toFloat(), coordinate.topLeftY.toFloat(), scaleX, scaleY)

        // The corners recorded in the DrawAreaData are the scaled ones passed in, not raw
        // coordinates.
        area.topLeftX = coordinate.topLeftX.toFloat()
        area.topLeftY = coordinate.topLeftY.toFloat()
        area.topRightX = coordinate.topRightX.toFloat()
        area.topRightY = coordinate.topRightY.toFloat()
        area.downRightX = coordinate.downRightX.toFloat()
        area.downRightY = coordinate.downRightY.toFloat()
        area.downLeftX = coordinate.downLeftX.toFloat()
        area.downLeftY = coordinate.downLeftY.toFloat()
        return path
    }

    /**
     * Appends to curvePath without resetting it, so callers reset first. The first row supplies a
     * moveTo point from its first two values; each later row holds two control points and an end
     * point for a cubic segment. Every x becomes x × scaleX + offsetX and every y becomes y ×
     * scaleY + offsetY; an empty table adds nothing.
     */
    private fun buildCurvePath(points: Array<Array<Float>>, offsetX: Float, offsetY: Float, scaleX: Float, scaleY: Float) {
        val segmentCount = points.size
        for (i in 0 until segmentCount) {
            val p = points[i]
            val current = curvePath
            if (i == 0) {
                current.moveTo(p[0] * scaleX + offsetX, p[1] * scaleY + offsetY)
            } else {
                current.cubicTo(
                    p[0] * scaleX + offsetX, p[1] * scaleY + offsetY,
                    p[2] * scaleX + offsetX, p[3] * scaleY + offsetY,
                    p[4] * scaleX + offsetX, p[5] * scaleY + offsetY
                )
            }
        }
    }

    /**
     * Builds the check mark near the area's bottom-right corner in scaled units, shifted left when
     * it would run past the right edge of drawArea.
     */
    fun buildMarkPath(coordinate: Coordinate, item: ExpArea, drawArea: Rect?): Path {
        val path = curvePath
        path.reset()
        var scaleFactor = 1.5f
        // Style 31 areas whose right edge exceeds 28 × 1.5 = 42 get a mark twice as large; a 60
        // high edge gives 60 / 28 ≈ 2.14 and a scale of 3.
        val iconMatches = item.style == 31 && coordinate.rightEdgeLength / 28.0f > 1.5
        if (iconMatches) {
            scaleFactor = 3.0f
        }
        // The mark starts 4dp times the scale left of the bottom-right corner and 28 table units
        // times the scale above it, so at 1.5 it starts 42 units above the bottom.
        var startX = coordinate.downRightX - (DensityUtils.dpToPx(
            AppHolder.app,
            4f
        ) * scaleFactor)
        val startY = coordinate.downRightY - 28.0f * scaleFactor - 0f
        val dataTable = CalreVanColors.GreenPathTable.PATH_COORDINATES
        // Without drawArea no clamp is applied. The mark is taken to be 45 table units wide: at
        // scale 1.5 a start of 1000 reaches 1067.5, and with a right edge of 1050 it moves left by
        // 17.5 to 982.5.
        if (drawArea != null) {
            val rightBound = drawArea.right
            val availableWidth = 45.0f * scaleFactor
            if (startX + availableWidth > rightBound) {
                val offset = startX + availableWidth - rightBound
                startX -= offset
            }
        }
        buildCurvePath(dataTable, startX, startY, scaleFactor, scaleFactor)
        return path
    }

    /**
     * Removes DST_OUT so the next drawMask fill dims instead of erasing; each selected-area branch
     * calls it after its cut-out.
     */
    fun resetMaskMode() {
        this.maskPaint.setXfermode(null)
    }

    /**
     * Returns a new Coordinate with each of the eight corner values divided by scaleDivisor and
     * truncated toward zero; with a divisor of 2, 1005 becomes 502.
     */
    fun scaleCoordinate(coordinate: Coordinate): Coordinate {
        val scaled = Coordinate()
        scaled.topLeftX = this.toScaled(coordinate.topLeftX).toLong()
        scaled.topLeftY = this.toScaled(coordinate.topLeftY).toLong()
        scaled.downLeftX = this.toScaled(coordinate.downLeftX).toLong()
        scaled.downLeftY = this.toScaled(coordinate.downLeftY).toLong()
        scaled.topRightX = this.toScaled(coordinate.topRightX).toLong()
        scaled.topRightY = this.toScaled(coordinate.topRightY).toLong()
        scaled.downRightX = this.toScaled(coordinate.downRightX).toLong()
        scaled.downRightY = this.toScaled(coordinate.downRightY).toLong()
        return scaled
    }

    /**
     * Draws in a fixed order: unselected borders and buttons, then the dim mask with the selected
     * area cut out, then check marks and unselected ellipses on top, then the badge without canvas
     * zoom, and last the guide hint. Moving a pass changes what ends up under the mask.
     */
    fun drawItems(
        canvas: Canvas,
        screenRect: Rect?,
        isFullScreen: Boolean,
        isGuided: Boolean
    ) {
        // With no areas nothing is drawn, including the badge and the guide.
        if (expAreas.isEmpty()) return
        // Pads drawAreas with default entries of type −1 so every index into it below is in range;
        // it never shrinks, so extra trailing entries stay when expAreas gets shorter.
        while (drawAreas.size < expAreas.size) drawAreas.add(DrawAreaData())

        // When this preference is true the guide is neither searched for nor drawn.
        val isShowMask = PreferenceHelper.getBoolean(CommonPreference.FUSE_RESULT_WRONG_GUIDE_IS_SHOW)

        // The guide points at the first wrong area
        if (guideCoordinate == null && !isShowMask && isGuided) {
            // Only searches when screenRect is present, and takes the first area whose expType or
            // type is 2 and that has a coordinate.
            if (guideCoordinate == null && screenRect != null) {
                for (area in expAreas) {
                    if ((area.expType == 2 || area.type == 2) && area.coordinate != null) {
                        guideCoordinate = area.coordinate
                        break
                    }
                }
            }
        }

        // Borders and analysis buttons of the unselected areas
        expAreas.forEachIndexed { index, flag ->
            if (flag.type == 2) {
                // drawAreas is indexed in step with expAreas; it was filled up to expAreas' size
                // above.
                drawAreas[index].type = 2
                val coordinate = flag.coordinate

                // The selected area is skipped here and drawn in the mask pass, so every border in
                // this pass takes the unselected style.
                if (coordinate != null && !isSameCoordinate(selectedCoordinate, coordinate)) {
                    val scaledCoordinate = scaleCoordinate(coordinate)
                    setBoundsFrom(scaledCoordinate)
                    val scaledRadius = DensityUtils.dpToPx(AppHolder.app, cornerRadiusDp).toFloat()

                    drawRoundBorder(
                        canvas,
                        bounds,
                        borderColor,
                        scaledRadius,
                        borderStrokeWidth,
                        isSameCoordinate(selectedCoordinate, coordinate)
                    )

                    // Length of the area's right edge in scaled units; topRight (100, 20) and
                    // downRight (103, 60) give √(9 + 1600) ≈ 40.1. A button is drawn only when
                    // this exceeds sizeSmall.
                    val deltaX = scaledCoordinate.topRightX - scaledCoordinate.downRightX
                    val deltaY = scaledCoordinate.topRightY - scaledCoordinate.downRightY
                    val heightSq = sqrt((deltaX * deltaX + deltaY * deltaY).toDouble())

                    // Button of sizeLarge by sizeSmall set 5 px inside the bottom-right corner;
                    // corner (500, 300) with sizes 99 and 44 gives (396, 251, 495, 295).
                    markRect.set(
                        scaledCoordinate.downRightX.toInt() - sizeLarge - 5,
                        scaledCoordinate.downRightY.toInt() - sizeSmall - 5,
                        scaledCoordinate.downRightX.toInt() - 5,
                        scaledCoordinate.downRightY.toInt() - 5
                    )

                    if (showMarks) {
                        // Areas with an icon show a loading bubble instead of a button, and only
                        // while nothing is selected.
                        if (flag.hasIcon) {
                            if (selectedCoordinate == null) {
                                val bubbleMargin = DensityUtils.dpToPx(AppHolder.app, 2.0f)
                                // The bubble is placed only when the box is larger than 2dp plus
                                // the icon size, times scaleFactor, in both directions; it then
                                // sits inset by 2dp × scaleFactor from the box's bottom-right
                                // corner.
                                if (bounds.right - bounds.left > (bubbleMargin + FuseLoadingFrames.iconSize) * scaleFactor &&
                                    bounds.bottom - bounds.top > (DensityUtils.dpToPx(AppHolder.app, 2.0f) + FuseLoadingFrames.iconSize) * scaleFactor
                                ) {
                                    val bubbleLeft = bounds.right - (DensityUtils.dpToPx(AppHolder.app, 2.0f) + FuseLoadingFrames.iconSize) * scaleFactor
                                    val bubbleTop = bounds.bottom - (DensityUtils.dpToPx(AppHolder.app, 2.0f) + FuseLoadingFrames.iconSize) * scaleFactor
                                    val bubbleRight = FuseLoadingFrames.iconSize * scaleFactor + bubbleLeft
                                    val bubbleBottom = FuseLoadingFrames.iconSize * scaleFactor + bubbleTop

                                    bubbleRect.set(bubbleLeft, bubbleTop, bubbleRight, bubbleBottom)
                                    // If currentIndex has no bitmap, getOrNull yields null and
                                    // nothing is drawn for this frame.
                                    bubbleDrawer?.let { drawer ->
                                        drawer.rects.add(bubbleRect)
                                        drawer.bitmaps.getOrNull(drawer.currentIndex)?.let { bmp ->
                                            canvas.drawBitmap(bmp, null, bubbleRect, bubblePaint)
                                        }
                                    }
                                }
                            }
                        } else {
                            // For a 44 px high button the text is 24.64 px.
                            textPaint.textSize = (textScaleRatio * markRect.height()).toFloat()

                            val accountFlag: Boolean? = if (CalreVanHelper.account != null) true else null
                            if (accountFlag != false) {
                                // A non-zero angle turns the canvas about the area's bottom-right
                                // corner by the negated angle so the button follows the tilted
                                // area; the matching restore follows the drawing.
                                val needsRotation = flag.ratote != 0
                                if (needsRotation) {
                                    canvas.save()
                                    canvas.rotate(
                                        -flag.ratote.toFloat(),
                                        scaledCoordinate.downRightX.toFloat(),
                                        scaledCoordinate.downRightY.toFloat()
                                    )
                                }

                                // Half the height as corner radius gives the button rounded ends.
                                val radius = markRect.height() / 2f

                                // The rectangle is empty when sizeSmall or sizeLarge has dropped
                                // to zero or below, and then no button is drawn.
                                if (!markRect.isEmpty()) {
                                    val item = flag.coordinate
                                    if (item != null) {
                                        val isSelected = isSameCoordinate(selectedCoordinate, item)

                                        if (isSelected) {
                                            labelX = scaledCoordinate.topEdgeLength / 2f + scaledCoordinate.topLeftX
                                            labelY = scaledCoordinate.topLeftY.toFloat()
                                            // Alpha cleared: the selected button turns invisible
                                            textPaint.color = textColor and 0xffffff
                                            badgePaint.color = badgeColor and 0xffffff
                                        } else {
                                            // Full opacity is set again for each button because
                                            // textPaint and badgePaint are shared with the badge
                                            // step, which changes textPaint's color.
                                            textPaint.color = textColor
                                            badgePaint.color = badgeColor
                                        }
                                    }

                                    // Areas whose right edge is not longer than the button height
                                    // get no button.
                                    if (heightSq > sizeSmall) {
                                        canvas.drawRoundRect(
                                            RectF(markRect),
                                            radius,
                                            radius,
                                            badgePaint
                                        )

                                        // If reading fontMetricsInt throws an Error, a fresh
                                        // FontMetricsInt is filled from the paint instead.
                                        var metrics: Paint.FontMetricsInt?
                                        try {
                                            metrics = textPaint.fontMetricsInt
                                        } catch (e: Error) {
                                            metrics = Paint.FontMetricsInt()
                                            textPaint.getFontMetricsInt(metrics)
                                        }

                                        metrics?.let {
                                            // Fake bold stays set on textPaint after this button.
                                            textPaint.isFakeBoldText = true
                                            val bottom = it.bottom
                                            // Centers the text vertically on the button: with top
                                            // −24 and bottom 6, the offset is 30 / 2 − 6 = 9, so a
                                            // center of 273 gives a baseline of 273 + 9 + 1 = 283.
                                            val baseline = markRect.centerY() + ((bottom - it.top) / 2 - bottom) + 1
                                            val centerX = markRect.centerX().toFloat()

                                            canvas.drawText(
                                                analysisText,
                                                centerX,
                                                baseline.toFloat(),
                                                textPaint
                                            )
                                        }
                                    }
                                }

                                if (needsRotation) {
                                    canvas.restore()
                                }
                            }
                        }
                    }
                }
            }
        }

        // The selected area is cut out of a dimmed mask
        if (screenRect != null && expAreas.isNotEmpty()) {
            // For each selected area the screen is dimmed, the area's shape is erased from the dim
            // layer with maskPaint in DST_OUT mode, and the mode is reset. If several areas match
            // the selection the dim layer is drawn once per match.
            expAreas.forEachIndexed { index, flag ->
                if (flag.type == 2) {
                    val coordinate = flag.coordinate
                    if (coordinate != null && isSameCoordinate(selectedCoordinate, coordinate)) {
                        drawMask(canvas, screenRect, isFullScreen)
                        drawAreas[index].type = 2
                        // When a screenshot coordinate is present it positions the cut-out and the
                        // badge anchor instead of the area coordinate.
                        val target = flag.screenshotCoordinate ?: coordinate
                        val scaledItem = scaleCoordinate(target)
                        labelX = scaledItem.topEdgeLength / 2f + scaledItem.topLeftX
                        labelY = scaledItem.topLeftY.toFloat()
                        setBoundsFrom(scaledItem)
                        val scaledRadius = DensityUtils.dpToPx(AppHolder.app, cornerRadiusDp).toFloat()
                        // The selection test is true here, so drawRoundBorder erases the rounded
                        // box with maskPaint and strokes it white at double width.
                        drawRoundBorder(
                            canvas,
                            bounds,
                            correctColor,
                            scaledRadius,
                            borderStrokeWidth,
                            isSameCoordinate(selectedCoordinate, coordinate)
                        )
                        resetMaskMode()
                    }
                } else if (flag.type == 1) {
                    if (flag.expType == 0) {
                        // Only styles 100, 101 and 103 of right answers get a cut-out when
                        // selected.
                        if (flag.style == 100 || flag.style == 101 || flag.style == 103) {
                            drawAreas[index].type = 0
                            val coordinate = flag.coordinate
                            if (coordinate != null && isSameCoordinate(selectedCoordinate, coordinate)) {
                                drawMask(canvas, screenRect, isFullScreen)
                                val scaledItem = scaleCoordinate(coordinate)
                                // The mark is stroked first and the area box is then erased with
                                // DST_OUT, which also removes any part of the mark inside the box;
                                // the third pass strokes every expType 0 mark again on top.
                                drawStrokedPath(canvas, buildMarkPath(scaledItem, flag, screenRect), CalreVanColors.GreenPathTable.greenColor)
                                setBoundsFrom(scaledItem)
                                val radiusX = DensityUtils.dpToPx(AppHolder.app, cornerRadiusDp).toFloat()
                                val radiusY = DensityUtils.dpToPx(AppHolder.app, cornerRadiusDp).toFloat()
                                canvas.drawRoundRect(bounds, radiusX, radiusY, maskPaint)
                                if (isSameCoordinate(selectedCoordinate, coordinate)) {
                                    labelX = scaledItem.topEdgeLength / 2f + scaledItem.topLeftX
                                    labelY = scaledItem.topLeftY.toFloat()
                                }
                                resetMaskMode()
                            }
                        }
                    } else if (flag.expType == 2) {
                        val coordinate = flag.coordinate
                        if (coordinate != null && isSameCoordinate(selectedCoordinate, coordinate)) {
                            // Dims the screen and switches maskPaint to erasing before the ellipse
                            // is drawn with it.
                            drawMask(canvas, screenRect, isFullScreen)

                            val areaData = if (index >= 0 && index < drawAreas.size) {
                                drawAreas[index]
                            } else {
                                DrawAreaData()
                            }
                            areaData.type = 2

                            val scaledItem = scaleCoordinate(coordinate)
                            // buildFormulaPath writes the scaled corners into areaData, which is
                            // stored back into drawAreas below.
                            val path = buildFormulaPath(scaledItem, areaData)
                            val strokeColor = CalreVanColors.mainColor
                            val translucentColor = CalreVanColors.translucentColor

                            fillPaint.color = translucentColor
                            // maskPaint is in DST_OUT mode here, so this erases the ellipse shape
                            // from the dim layer.
                            canvas.drawPath(path, maskPaint)
                            // The selected ellipse is stroked one pixel wider; drawStrokedPath and
                            // the third pass reset the width.
                            pathStrokePaint.strokeWidth = pathStrokeWidth + 1
                            pathStrokePaint.color = strokeColor
                            canvas.drawPath(path, pathStrokePaint)

                            if (isSameCoordinate(selectedCoordinate, coordinate)) {
                                labelX = scaledItem.topEdgeLength / 2f + scaledItem.topLeftX
                                labelY = scaledItem.topLeftY.toFloat()
                            }

                            drawAreas[index] = areaData
                            resetMaskMode()
                        }
                    }
                }
            }
        }

        // Check marks and wrong circles of the remaining areas
        var areaIndex = 0
        // Draws type 1 areas over the mask: check marks for every expType 0 area regardless of
        // style or selection, and ellipses for expType 2 areas other than the selected one.
        for (area in expAreas) {
            if (area.type == 1) {
                if (area.expType == 0) {
                    // areaIndex tracks the position in expAreas, so this writes the entry for the
                    // same area.
                    drawAreas[areaIndex].type = 0

                    val item = area.coordinate
                    if (item != null) {
                        val scaledItem = scaleCoordinate(item)
                        drawStrokedPath(canvas, buildMarkPath(scaledItem, area, screenRect), CalreVanColors.GreenPathTable.greenColor)

                        if (isSameCoordinate(selectedCoordinate, item)) {
                            labelX = scaledItem.topEdgeLength / 2f + scaledItem.topLeftX
                            labelY = scaledItem.topLeftY.toFloat()
                        }
                    }
                } else if (area.expType == 2) {
                    val areaData = if (areaIndex >= 0 && areaIndex < drawAreas.size) {
                        drawAreas[areaIndex]
                    } else {
                        DrawAreaData()
                    }
                    areaData.type = 2

                    val item = area.coordinate
                    if (item != null) {
                        // The selected ellipse was already cut out and stroked in the mask pass.
                        if (!isSameCoordinate(selectedCoordinate, item)) {
                            val s = scaleCoordinate(item)
                            val path = buildFormulaPath(s, areaData)
                            val paletteColor = CalreVanColors.mainColor
                            val isSelected = isSameCoordinate(selectedCoordinate, item)
                            val translucentColor = CalreVanColors.translucentColor

                            logger.debug("drawPathWrong mCirCleStrokeWidth=$pathStrokeWidth")
                            if (!isSelected) {
                                // Resets the width that the selected ellipse step may have
                                // widened.
                                pathStrokePaint.strokeWidth = pathStrokeWidth
                            } else {
                                pathStrokePaint.strokeWidth = pathStrokeWidth + 1
                            }
                            pathStrokePaint.color = paletteColor
                            // The ellipse is stroked first and then filled with the translucent
                            // color over it.
                            canvas.drawPath(path, pathStrokePaint)

                            if (!isSelected) {
                                fillPaint.color = translucentColor
                                canvas.drawPath(path, fillPaint)
                            }

                            if (isSameCoordinate(selectedCoordinate, item)) {
                                labelX = s.topEdgeLength / 2f + s.topLeftX
                                labelY = s.topLeftY.toFloat()
                            }
                        }
                    }
                    // Stored even for the selected area, where only type changes and the corners
                    // stay as written in the mask pass.
                    drawAreas[areaIndex] = areaData
                }
            }
            areaIndex++
        }

        // Index badge above the selected area, drawn without the canvas zoom
        if (selectedCoordinate != null && anchorEnabled) {
            // The inverse scale is concatenated onto the canvas and restored after the badge, so
            // anything drawn after this block keeps the original scale.
            val currentMatrix = canvas.matrix
            val inverseMatrix = scaleMatrix
            inverseMatrix.reset()

            val matrixValues = FloatArray(9)
            currentMatrix.getValues(matrixValues)

            // Uses 0.8 times the canvas scale, so the badge shows at 1 / 0.8 = 1.25 of its nominal
            // size at any zoom. At a canvas scale of 2, scaleX is 1.6 and the inverse 0.625.
            val scaleX = abs(matrixValues[0]) * 0.8f
            val scaleY = abs(matrixValues[4]) * 0.8f
            inverseMatrix.postScale(1f / scaleX, 1f / scaleY)
            canvas.save()
            canvas.concat(inverseMatrix)

            // The badge is skipped when the anchor is at or left of x = 0, more than one text
            // height above the top, or when markCount is zero or less.
            if (labelX > 0f && labelY > -badgeTextSize && markCount > 0) {
                // Multiplying by the same factor that the inverse matrix divides out keeps the
                // anchor where labelX and labelY sit under the canvas zoom: at scale 2, label
                // (100, 50) becomes (160, 80) and appears at (200, 100).
                val anchorX = labelX * scaleX
                val anchorY = labelY * scaleX

                // An out-of-range markCount gives null here, which selects the active colors.
                val lastDrawnArea = if (markCount - 1 >= 0 && markCount - 1 < drawnAreas.size) {
                    drawnAreas[markCount - 1]
                } else {
                    null
                }

                val areaType = lastDrawnArea?.expType

                // Only an area with expType 0 gets the default gray badge; any other or missing
                // type gets the active colors.
                val backgroundColor =
                    if (areaType == null || areaType != 0) activeIndexColor else defaultIndexColor
                iconPaint.color = backgroundColor
                iconPaint.textSize = indexTextSize
                iconPaint.textAlign = Paint.Align.CENTER

                // The glyph baseline sits 1dp above the anchor.
                val iconOffset = 1
                val iconBaseline =
                    anchorY - DensityUtils.dpToPx(
                        AppHolder.app,
                        iconOffset.toFloat()
                    )
                canvas.drawText(indexLabel, anchorX, iconBaseline, iconPaint)

                val textColor =
                    if (areaType == null || areaType != 0) activeIndexTextColor else defaultIndexTextColor
                textPaint.color = textColor
                textPaint.textSize = badgeTextSize
                textPaint.isFakeBoldText = true
                textPaint.textAlign = Paint.Align.CENTER

                // Centers the number in the glyph: if 1dp is 3 px, the sizes are 84 and 36, so the
                // number's baseline is anchorY − 24 + 3.
                val textOffset = (indexTextSize - badgeTextSize) / 2
                val badgeY = anchorY - textOffset + DensityUtils.dpToPx(
                    AppHolder.app, 1f
                )
                canvas.drawText(markCount.toString(), anchorX, badgeY, textPaint)
            }
            // Restores the canvas saved before the inverse scale.
            canvas.restore()
        }

        // Draw guide text bubble when not yet shown and not in full screen
        if (!isShowMask && !isFullScreen) {
            // Returning here only skips the guide, since it is the last step.
            val guide = guideCoordinate ?: return

            val scaledGuide = scaleCoordinate(guide)

            // Both guide paints use 51dp times textScale, so the glyph and the text share one
            // size.
            val indexFontSize = DensityUtils.dpToPx(
                AppHolder.app,
                51.0f
            ) * textScale
            guideTextPaint.textSize = indexFontSize
            guideTextPaint.color = guideTextColor

            val titleFontSize = DensityUtils.dpToPx(
                AppHolder.app,
                51.0f
            ) * textScale
            guideIconPaint.textSize = titleFontSize
            guideIconPaint.color = guideIconColor

            // Midpoint of the guide area's top edge in scaled units.
            val centerX = (scaledGuide.topLeftX + scaledGuide.topRightX) / 2f
            val topY = (scaledGuide.topLeftY + scaledGuide.topRightY) / 2f

            // Negative, so the text baseline starts 5dp × textScale above the top edge.
            val padding = -DensityUtils.dpToPx(
                AppHolder.app,
                5.0f
            ) * textScale
            var textY = topY + padding
            val threshold = DensityUtils.dpToPx(
                AppHolder.app,
                60.0f
            ) * textScale
            // The text goes above the area only when that baseline is more than 60dp × textScale
            // from the top; otherwise it is moved below the area further down.
            val isAbove = textY > threshold

            var textX = centerX
            val leftBound = DensityUtils.dpToPx(
                AppHolder.app,
                70.0f
            ) * textScale

            // Near the left edge the text is left-aligned and moved in; with 1dp = 3 px and
            // textScale 1, the bounds are 210 and 105, so a center of 90 becomes 15 and a center
            // of 150 becomes 75.
            if (textX < leftBound) {
                guideTextPaint.textAlign = Paint.Align.LEFT
                guideIconPaint.textAlign = Paint.Align.LEFT

                val farLeftThreshold = DensityUtils.dpToPx(
                    AppHolder.app,
                    35.0f
                ) * textScale
                textX = if (textX < farLeftThreshold) {
                    DensityUtils.dpToPx(AppHolder.app, 5.0f) * textScale
                } else {
                    textX - DensityUtils.dpToPx(AppHolder.app, 25.0f) * textScale
                }

                // The text variant depends on the side and on isAbove.
                guideText = context.getString(if (isAbove) 2131820976 else 2131820977)
            } else {
                // screenRect must be non-null when the guide is not near the left edge.
                val rect = screenRect!!
                if (textX > rect.right - DensityUtils.dpToPx(
                        AppHolder.app,
                        70.0f
                    ) * textScale
                ) {
                    guideTextPaint.textAlign = Paint.Align.RIGHT
                    guideIconPaint.textAlign = Paint.Align.RIGHT

                    val farRightThreshold = DensityUtils.dpToPx(
                        AppHolder.app,
                        35.0f
                    ) * textScale
                    // Near the right edge the text is right-aligned so it ends at textX; with a
                    // right edge of 1080, 1dp = 3 px and textScale 1, a center of 1000 becomes
                    // 1065 and a center of 900 becomes 975.
                    textX = if (textX > rect.right - farRightThreshold) {
                        rect.right - DensityUtils.dpToPx(
                            AppHolder.app,
                            5.0f
                        ) * textScale
                    } else {
                        DensityUtils.dpToPx(AppHolder.app, 25.0f) * textScale + textX
                    }

                    guideText = context.getString(if (isAbove) 2131820978 else 2131820979)
                } else {
                    // Otherwise the text is centered on the top edge's midpoint.
                    guideTextPaint.textAlign = Paint.Align.CENTER
                    guideIconPaint.textAlign = Paint.Align.CENTER
                    guideText = context.getString(if (isAbove) R.string.fuse_guide_description else 2131820975)
                }
            }

            // When there is no room above, the baseline is placed 47dp × textScale below the
            // midpoint of the bottom edge.
            if (!isAbove) {
                val bottomY = (scaledGuide.downLeftY + scaledGuide.downRightY) / 2f
                textY = DensityUtils.dpToPx(AppHolder.app, 47.0f) * textScale + bottomY
            }

            // The glyph is drawn first so the text appears over it at the same point and
            // alignment.
            canvas.drawText(guideTitle, textX, textY, guideIconPaint)
            canvas.drawText(guideText, textX, textY, guideTextPaint)
        }
    }

    /**
     * Float division then truncation; a divisor of 0 gives an infinite quotient, which toInt turns
     * into Int.MAX_VALUE, except for a value of 0, where the NaN result becomes 0.
     */
    private fun toScaled(coordValue: Long): Int {
        return (coordValue / scaleDivisor).toInt()
    }

    /**
     * True only when all eight corner values are equal; a null selection never matches. drawItems
     * always passes raw coordinates, so both sides are in the same units.
     */
    private fun isSameCoordinate(selected: Coordinate?, target: Coordinate): Boolean {
        if (selected != null && selected.topLeftX == target.topLeftX && selected.topLeftY == target.topLeftY) {
            if (selected.topRightX == target.topRightX && selected.topRightY == target.topRightY) {
                if (selected.downLeftX == target.downLeftX && selected.downLeftY == target.downLeftY) {
                    return selected.downRightX == target.downRightX && selected.downRightY == target.downRightY
                }
            }
        }
        return false
    }

    /**
     * Selected: erases the rounded box with maskPaint, which cuts a hole while drawMask's DST_OUT
     * mode is active, and strokes it white at double width. Unselected: fills it with the
     * translucent fill and strokes it in the given color.
     */
    private fun drawRoundBorder(
        canvas: Canvas,
        bounds: RectF,
        color: Int,
        radius: Float,
        strokeWidth: Float,
        isSelected: Boolean
    ) {
        val fillPaint = this.fillPaint
        val strokePaint = this.borderPaint
        if (isSelected) {
            strokePaint.setStrokeWidth(strokeWidth * 2)
            strokePaint.setColor(Color.WHITE)
            fillPaint.setColor(transparentColor)
            canvas.drawRoundRect(bounds, radius, radius, maskPaint)
        } else {
            strokePaint.setStrokeWidth(strokeWidth)
            strokePaint.setColor(color)
            fillPaint.setColor(fillColor)
            canvas.drawRoundRect(bounds, radius, radius, fillPaint)
        }
        canvas.drawRoundRect(bounds, radius, radius, strokePaint)
    }

    /**
     * Multiplies the button sizes, paddings and corner radius by the scale on each call, so
     * calling it twice with 2 makes sizeSmall four times larger. The stroke widths are instead
     * recomputed from dp: if 2dp is 6 px, a scale of 1.5 with a divisor of 3 gives 3 px.
     */
    fun setScale(scale: Float) {
        this.scaleFactor = scale
        this.sizeSmall = (this.sizeSmall * scale).toInt()
        this.sizeLarge = (this.sizeLarge * scale).toInt()
        this.scaledPaddingLarge = (this.scaledPaddingLarge * scale).toInt()
        this.scaledPaddingSmall = (this.scaledPaddingSmall * scale).toInt()
        this.cornerRadiusDp *= scale
        this.borderStrokeWidth *= scale
        this.borderStrokeWidth =
            DensityUtils.dpToPx(AppHolder.app, 0.5f) * scale / this.scaleDivisor
        this.borderPaint.setStrokeWidth(this.borderStrokeWidth)
        this.pathStrokeWidth =
            DensityUtils.dpToPx(AppHolder.app, 2.0f) * scale / this.scaleDivisor
        this.pathStrokePaint.setStrokeWidth(this.pathStrokeWidth)
    }

    /**
     * Fills the dim color over the screen rectangle, or in full screen over a rectangle reaching
     * 200 px past it on the left and right and 300 px past it on the top and bottom, then switches
     * maskPaint to opaque black in DST_OUT mode so the next draw with it erases. Callers must call
     * resetMaskMode afterwards.
     */
    private fun drawMask(canvas: Canvas, bounds: Rect, isFullScreen: Boolean) {
        val parsedColor = Color.parseColor("#29000000")
        this.maskPaint.setColor(parsedColor)
        if (isFullScreen) {
            canvas.drawRect(
                -200.0f,
                -300.0f,
                (bounds.right.toFloat() + 200),
                (bounds.bottom.toFloat() + 300),
                this.maskPaint
            )
        } else {
            canvas.drawRect(
                0.0f,
                0.0f,
                bounds.right.toFloat(),
                bounds.bottom.toFloat(),
                this.maskPaint
            )
        }
        this.maskPaint.setColor(Color.parseColor("#FF000000"))
        this.maskPaint.setXfermode(clearXfermode)
    }


    /**
     * Per-area record kept in drawAreas: type is −1 until drawn, 0 for check marks and 2 for
     * borders and ellipses; the corners are only filled by buildFormulaPath.
     */
    class DrawAreaData(
        var type: Int = -1,
        var topLeftX: Float = 0f, var topLeftY: Float = 0f,
        var topRightX: Float = 0f, var topRightY: Float = 0f,
        var downLeftX: Float = 0f, var downLeftY: Float = 0f,
        var downRightX: Float = 0f, var downRightY: Float = 0f
    ) {

        /**
         * Combines the same nine fields that equals compares, so equal records give equal hashes.
         */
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
         * Compares type, then each corner with compareTo, and stops at the first difference.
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

        override fun toString(): String {
            return "DrawAreaData(" +
                    "type=$type, " +
                    "topLeftX=$topLeftX, " +
                    "topLeftY=$topLeftY, " +
                    "topRightX=$topRightX, " +
                    "topRightY=$topRightY, " +
                    "downLeftX=$downLeftX, " +
                    "downLeftY=$downLeftY, " +
                    "downRightX=$downRightX, " +
                    "downRightY=$downRightY)"
        }
    }
}
