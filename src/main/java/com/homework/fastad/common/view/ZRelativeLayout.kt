package com.homework.fastad.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

/**
 * A RelativeLayout that draws its children in the order of their zOrder (higher on top); children
 * with the same zOrder keep the order they were added in.
 */
class ZRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    init {
        isChildrenDrawingOrderEnabled = true
    }

    class LayoutParams(width: Int, height: Int) : RelativeLayout.LayoutParams(width, height) {
        var zOrder: Int = 0
    }

    private fun zOrderOf(child: View): Int = (child.layoutParams as? LayoutParams)?.zOrder ?: 0

    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        val order = (0 until childCount).sortedBy { zOrderOf(getChildAt(it)) }
        return order[drawingPosition]
    }
}
