/*
 * Draws rounded highlight boxes over the question regions of a page, plus a numbered badge above
 * the selected one. Callers set items, scale, selectedBounds, hoverBounds, alpha and markerNumber,
 * then call drawMarkers from a draw pass. Each item's Coordinate is divided by scale, filled and
 * stroked, and the selected item's top-center point is saved in markerCenterX and markerCenterY.
 * After the loop the canvas is counter-scaled, and drawMarker paints an icon-font label with the
 * number at that saved point. All paints, rects and the matrix are shared fields that are
 * overwritten on every call.
 */
package app.exercise.result

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import app.welvirex.Book
import app.welvirex.Book.Coordinate
import base.AppContextHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.R
import util.DensityUtils

class AnswerMarkerPainter(context: Context) {
	/**
	 * Bounds of the selected item, matched by sameBounds against each item's unscaled coordinate.
	 * While this is null no item is highlighted as selected and no badge is drawn.
	 */
	var selectedBounds: Coordinate? = null
	/**
	 * Bounds of the hovered item. It only affects the alpha chosen for textPaint and circlePaint.
	 */
	var hoverBounds: Coordinate? = null
	/**
	 * Number shown in the badge. The badge is skipped unless it is above 0.
	 */
	var markerNumber = 0
	/**
	 * Badge anchor in scaled item units. It is written only when a selected item is found in
	 * drawMarkers, so otherwise it keeps its last value.
	 */
	var markerCenterX = 0f
	var markerCenterY = 0f
	var markerTop = 0f

	var items = mutableListOf<Book.QuestionInfo>()
	/**
	 * Range 0..255. It is inverted for the selected item and used as-is for the hovered one when
	 * text and circle colors are built.
	 */
	var alpha = 255
	/**
	 * Divisor for every coordinate in scaleBounds. A scale of 2 halves each value.
	 */
	var scale: Float = 1.0f

	private val tempRect = RectF()

	/**
	 * Default line width for drawStrokeRoundRect, 0.5dp converted to pixels.
	 */
	private val strokeWidth = DensityUtils.dpToPx(AppContextHolder.appContext, 0.5f).toFloat()
	private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val defaultStrokeColor = ContextCompat.getColor(context, R.color.result_answer_unselect_color)
	private val selectedStrokeColor = ContextCompat.getColor(context, R.color.result_answer_select_color)

	private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val badgeTextSize = DensityUtils.dpToPx(AppContextHolder.appContext, 28f).toFloat()
	/**
	 * Text drawn with the asset icon font under the count in drawMarker.
	 */
	private val badgeLabel = context.getString(2131820971)
	private val countTextSize = DensityUtils.dpToPx(AppContextHolder.appContext, 12f).toFloat()
	private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val textColor = ContextCompat.getColor(context, R.color.color_bd000000)
	private val circleColor = Color.parseColor("#FFFF9900")
	private val shadowColor = Color.parseColor("#22141414")
	private val fillColor = Color.parseColor("#1eff8e65")
	private val labelColor = ContextCompat.getColor(context, R.color.color_a66CF9B)
	private val countColor = ContextCompat.getColor(context, R.color.color_6fcf_9)
	private val hoverTextColor = ContextCompat.getColor(context, R.color.color_bd000000)

	private val tempRectInt = Rect()
	private val tempMatrix = Matrix()

	init {
		strokePaint.style = Paint.Style.STROKE
		strokePaint.strokeWidth = strokeWidth
		strokePaint.strokeJoin = Paint.Join.ROUND
		strokePaint.strokeCap = Paint.Cap.ROUND

		fillPaint.style = Paint.Style.FILL
		fillPaint.color = fillColor

		circlePaint.isAntiAlias = true
		circlePaint.color = circleColor

		textPaint.color = ContextCompat.getColor(context, R.color.color_black)
		textPaint.style = Paint.Style.FILL
		textPaint.textAlign = Paint.Align.CENTER

		// If the asset font fails to load, the error is only printed and iconPaint keeps its
		// default typeface.
		try {
			iconPaint.typeface = Typeface.createFromAsset(AppContextHolder.appContext
					.getAssets(), "fuse_reult_index_iconfont.ttf")
		} catch (e: Throwable) {
			e.printStackTrace()
		}
	}

	/**
	 * Two bounds match only when all eight corner values are equal. A null source never matches.
	 */
	private fun sameBounds(source: Coordinate?, target: Coordinate): Boolean {
		val result = PatchProxy.proxy(arrayOf(source, target), this, changeQuickRedirect, false, 13664, arrayOf(Coordinate::class.java, Coordinate::class.java), Boolean::class.java)
		if (result.isSupported) {
			return result.result as Boolean
		}
		return source != null
				&& source.topLeftX == target.topLeftX
				&& source.topLeftY == target.topLeftY
				&& source.topRightX == target.topRightX
				&& source.topRightY == target.topRightY
				&& source.downLeftX == target.downLeftX
				&& source.downLeftY == target.downLeftY
				&& source.downRightX == target.downRightX
				&& source.downRightY == target.downRightY
	}

	/**
	 * Divides by scale and truncates toward zero. With scale 2, a value of 301 becomes 150.
	 */
	private fun scaleValue(value: Long): Int {
		return (value / scale).toInt()
	}


	/**
	 * Builds a new Coordinate with all four corners passed through scaleValue. The source object
	 * is left unchanged.
	 */
	fun scaleBounds(source: Coordinate): Coordinate {
		val result = PatchProxy.proxy(arrayOf(source), this, changeQuickRedirect, false, 13666, arrayOf(Coordinate::class.java), Coordinate::class.java)
		if (result.isSupported) {
			return result.result as Coordinate
		}
		val target = Coordinate()
		target.topLeftX = scaleValue(source.topLeftX).toLong()
		target.topLeftY = scaleValue(source.topLeftY).toLong()
		target.downLeftX = scaleValue(source.downLeftX).toLong()
		target.downLeftY = scaleValue(source.downLeftY).toLong()

		target.topRightX = scaleValue(source.topRightX).toLong()
		target.topRightY = scaleValue(source.topRightY).toLong()
		target.downRightX = scaleValue(source.downRightX).toLong()
		target.downRightY = scaleValue(source.downRightY).toLong()

		return target
	}

	/**
	 * Only the top-left and bottom-right corners are used, so tempRect is the axis-aligned box
	 * between them.
	 */
	private fun updateTempRect(coordinate: Coordinate) {
		if (PatchProxy.proxy(arrayOf(coordinate), this, changeQuickRedirect, false, 13667, arrayOf(Coordinate::class.java), Void.TYPE).isSupported) {
			return
		}
		tempRect.set(
				coordinate.topLeftX.toFloat(),
				coordinate.topLeftY.toFloat(),
				coordinate.downRightX.toFloat(),
				coordinate.downRightY.toFloat()
		)
	}

	/**
	 * Paints every item's box, records the selected item's badge anchor, then counter-scales the
	 * canvas and draws the badge.
	 */
	fun drawMarkers(canvas: Canvas, layoutBounds: Rect) {
		if (PatchProxy.proxy(arrayOf(canvas, layoutBounds), this, changeQuickRedirect, false, 13663, arrayOf(Canvas::class.java, Rect::class.java), Void.TYPE).isSupported) {
			return
		}
		// With no items, the method returns before anything is drawn and before the canvas is
		// counter-scaled.
		if (items.isNullOrEmpty()) {
			return
		}
		val it = items
		// Walks the list from last to first, so earlier items are painted over later ones.
		for (n in it.size - 1 downTo 0) {
			it[n].coordinate?.let {
				val coordinate = scaleBounds(it)
				updateTempRect(coordinate)

				// Compares against the unscaled coordinate, because selectedBounds is kept in the
				// items' own units.
				if (sameBounds(selectedBounds, it)) {
					drawFillRoundRect(canvas, tempRect, fillColor, DensityUtils.dpToPx(AppContextHolder.appContext, 4f).toFloat())
					drawStrokeRoundRect(canvas, tempRect, selectedStrokeColor, DensityUtils.dpToPx(AppContextHolder.appContext, 4f).toFloat())
				} else {
					// Unselected boxes get the shadow fill and the default stroke. The corner
					// radius is 4dp in both branches.
					drawFillRoundRect(canvas, tempRect, shadowColor, DensityUtils.dpToPx(AppContextHolder.appContext, 4f).toFloat())
					drawStrokeRoundRect(canvas, tempRect, defaultStrokeColor, DensityUtils.dpToPx(AppContextHolder.appContext, 4f).toFloat())
				}

				val left = coordinate.topLeftX.toInt()
				val top = coordinate.topLeftX.toInt()
				val right = coordinate.downRightX.toInt()
				val bottom = coordinate.downRightY.toInt()
				tempRectInt.set(left, top, right, bottom)

				// For the selected item, the anchor becomes the box's horizontal center and its
				// top edge in scaled units.
				if (sameBounds(selectedBounds, it)) {
					markerCenterX = tempRectInt.centerX().toFloat()
					markerCenterY = coordinate.topLeftY.toFloat()
					// The alpha byte is inverted for the selected item. With alpha 255 the text
					// becomes fully transparent; with alpha 0 it becomes fully opaque.
					textPaint.color = hoverTextColor and 0xffffff or ((255 - alpha) shl 24)
					circlePaint.color = 0xffffff or ((255 - alpha) shl 24)
				} else {
					if (sameBounds(hoverBounds, it)) {
						// The hovered item uses alpha directly. The hover and selected colors
						// therefore fade in opposite directions as alpha changes.
						textPaint.color = hoverTextColor and 0xffffff or (alpha shl 24)
						circlePaint.color = 0xffffff or (alpha shl 24)
					} else {
						textPaint.color = hoverTextColor
						circlePaint.color = Color.WHITE
					}
				}
			}
		}
		// Cancels most of the canvas scale so the badge grows only slightly when zoomed. With a
		// canvas scale of 2, stretch is 1.6 and the concat scale is 0.625, which leaves an
		// effective scale of 1.25.
		val scaleX = 0.8f
		val scaleY = 0.8f
		// Undo most of the canvas scale so the marker keeps a steady size
		val mat = canvas.matrix
		tempMatrix.reset()
		val m = FloatArray(9)
		mat.getValues(m)
		// Reads matrix entries 0 and 4, the x and y scale terms.
		val stretchX = Math.abs(m.get(0)) * scaleX
		val stretchY = Math.abs(m.get(4)) * scaleY
		val realScaleX = 1f / stretchX
		val realScaleY = 1f / stretchY
		tempMatrix.postScale(realScaleX, realScaleY)
		canvas.concat(tempMatrix)

		// Multiplying the anchor by stretch maps it back to its original screen spot. At canvas
		// scale 2, x times 1.6 times the effective 1.25 equals the original 2x.
		if (selectedBounds != null && markerCenterX > 0 && markerCenterY > 0 && markerNumber > 0) {
			drawMarker(canvas, markerCenterX * stretchX, markerCenterY * stretchX, markerNumber)
		}
	}

	/**
	 * markerNumber显示的图标
	 */
	private fun drawMarker(c: Canvas, centerX: Float, centerY: Float, number: Int) {
		if (PatchProxy.proxy(arrayOf(c, centerX, centerY, number), this, changeQuickRedirect, false, 13665, arrayOf(Canvas::class.java, Float::class.java, Float::class.java, Int::class.java), Void.TYPE).isSupported) {
			return
		}
		// The badge label is drawn first and the count on top of it.
		val count = number.toString()

		iconPaint.color = labelColor
		iconPaint.textSize = badgeTextSize
		iconPaint.textAlign = Paint.Align.CENTER
		// Lifts the label baseline by a seventh of its size, which is 4dp for the 28dp label.
		c.drawText(badgeLabel, centerX, centerY - badgeTextSize / 7, iconPaint)

		textPaint.color = countColor
		textPaint.textSize = countTextSize
		textPaint.isFakeBoldText = true
		textPaint.textAlign = Paint.Align.CENTER
		// The count baseline sits half the size difference plus 1.5dp above centerY: (28dp - 12dp)
		// / 2 + 1.5dp = 9.5dp. Fake bold stays on in textPaint after this call.
		c.drawText(
				count,
				centerX,
				centerY - (badgeTextSize - countTextSize) / 2 - DensityUtils.dpToPx(AppContextHolder.appContext, 1.5f).toFloat(),
				textPaint
		)
	}

	/**
	 * Width and color are set on the shared strokePaint on every call, because one paint serves
	 * both selected and unselected boxes.
	 */
	private fun drawStrokeRoundRect(canvas: Canvas, target: RectF, color: Int, radius: Float, strokeWidth: Float = this.strokeWidth) {
		if (PatchProxy.proxy(arrayOf(canvas, target, color, radius, strokeWidth), this, changeQuickRedirect, false, 13668, arrayOf(Canvas::class.java, RectF::class.java, Int::class.java, Float::class.java, Float::class.java), Void.TYPE).isSupported) {
			return
		}
		strokePaint.strokeWidth = strokeWidth
		strokePaint.color = color
		canvas.drawRoundRect(target, radius, radius, strokePaint)
	}

	private fun drawFillRoundRect(canvas: Canvas, target: RectF, color: Int, radius: Float) {
		if (PatchProxy.proxy(arrayOf(canvas, target, color, radius), this, changeQuickRedirect, false, 13670, arrayOf(Canvas::class.java, RectF::class.java, Int::class.java, Float::class.java), Void.TYPE).isSupported) {
			return
		}
		// The shared fillPaint is recolored on each call, so its color is whatever the last box
		// used.
		fillPaint.color = color
		canvas.drawRoundRect(target, radius, radius, fillPaint)
	}

	/**
	 * Passed to PatchProxy in each method. When the proxy reports a call as supported, that method
	 * returns the proxy's result and skips its own body.
	 */
	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}
