/*
 * Tracks handle overlays and the selected one, turning handles on only for the selected overlay
 * and off for all the others.
 */
package com.dradenor.parent.activity.search.widget

import android.graphics.Matrix

class ZoomViewManager {
    private val items: ArrayList<SelectionHandleOverlay> = ArrayList()
    private var selected: SelectionHandleOverlay? = null
    private val matrix = Matrix()
    private val pointsA = FloatArray(2)
    private val pointsB = FloatArray(2)

    fun addItem(item: SelectionHandleOverlay?) {
        if (item != null) {
            items.add(item)
        }
    }

    fun clearSelection() {
        selected = null
        items.forEach { it.handlesVisible = false }
    }

    /**
     * A null target changes nothing. A target not in the list still becomes selected, while every
     * listed overlay hides its handles.
     */
    fun select(targetItem: SelectionHandleOverlay?) {
        if (targetItem == null) return
        selected = targetItem
        items.forEach { item ->
            item.handlesVisible = item == targetItem
        }
    }
}
