/*
 * Base for renderers that draw a list of BaseBubble subtypes onto a Canvas. Callers pass bubbles
 * in through setItems, which copies the elements into the shared items list, and draw reads that
 * list. setItems first calls the Robust PatchProxy, and it leaves items untouched when the proxy
 * reports the call as supported. Subclasses decide how the bounds passed to draw are used, and
 * they must handle a null value.
 */
package com.homework.translate.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import utils.DensityUtils

/**
 * Subclasses implement draw() using items, the two paints and the container.
 */
abstract class BubbleRenderer<Q, T : BaseBubble>(mContext: Context, container: BaseImageDecorContainer<*>) {
    /* 伴生对象 */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @JvmField
    val items: ArrayList<T> = ArrayList()
    @JvmField
    val container: BaseImageDecorContainer<*> = container
    @JvmField
    val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * A filled paint with zero stroke width, shared by all draws of this renderer.
     */
    @JvmField
    val shadowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#29000000")
        strokeWidth = 0f
    }

    init {
        // text paint is configured here but not kept
        val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#FFFFFF")
            typeface = Typeface.DEFAULT_BOLD
            textSize = DensityUtils.dpToPx(11f).toFloat()
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
        }
    }

    fun setItems(items: List<T>?) {
        if (PatchProxy.proxy(arrayOf(items), this, changeQuickRedirect, false, 5415, arrayOf(MutableList::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null list keeps the current items rather than clearing them. A non-null list, even an
        // empty one, replaces the whole contents, so passing an empty list is how to clear.
        if (items == null) {
            return
        }
        val targetList = this.items
        targetList.clear()
        targetList.addAll(items)
    }

    abstract fun draw(canvas: Canvas, bounds: Rect?)
}
