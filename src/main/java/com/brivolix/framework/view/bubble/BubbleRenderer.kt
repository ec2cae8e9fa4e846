/*
 * Base for renderers that draw a list of bubbles of type T onto a Canvas for an
 * ImageDecorFuseContainer. It shares paints for white, bold, centred text and a translucent fill,
 * and subclasses fill bubbles and implement draw.
 */
package com.brivolix.framework.view.bubble

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import com.homework.handwriting.bubble.CorrectGuideImpl
import com.homework.handwriting.bubble.ImageDecorFuseContainer
import java.util.ArrayList

abstract class BubbleRenderer<Q, T : BaseBubble>(val mContext: Context, decorContainer: ImageDecorFuseContainer?) {
    /** The container this renderer draws for; renderers are made by their container, never without one. */
    val decorContainer: ImageDecorFuseContainer = decorContainer!!
    var guideImpl: CorrectGuideImpl? = null
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFFFFF")
        typeface = Typeface.DEFAULT_BOLD
        textSize = 22f
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
    }
    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        // #29000000 is black with alpha 0x29, about 16 percent opaque.
        color = Color.parseColor("#29000000")
        strokeWidth = 0f
    }
    val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val bubbles = ArrayList<T>()

    /**
     * Receives the target canvas and an optional Rect, and each subclass decides how to treat a
     * null show.
     */
    abstract fun draw(canvas: Canvas, show: Rect?)
}
