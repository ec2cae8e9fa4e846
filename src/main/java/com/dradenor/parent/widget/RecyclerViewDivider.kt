/*
 * Item decoration that adds horizontal gaps between RecyclerView items. It leaves the outer edge
 * of the first and last items flush and adds no vertical offset.
 */
package com.dradenor.parent.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import l4.DensityUtils
import z3.AppContextHolder

class RecyclerViewDivider : RecyclerView.ItemDecoration() {

    /**
     * Gap for each inner side, passed to DensityUtils.dpToPx on every call. Neighbours each
     * contribute one side, so the gap between two items is twice the converted value.
     */
    var spacing = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildLayoutPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position != RecyclerView.NO_POSITION) {
            val left: Int
            val right: Int
            // Branches are tried in order, so a lone item (position 0, count 1) takes the first
            // branch and keeps its right gap.
            when (position) {
                0 -> {
                    left = DensityUtils.dpToPx(AppContextHolder.application, 0f)
                    right = DensityUtils.dpToPx(AppContextHolder.application, spacing.toFloat())
                }
                count - 1 -> {
                    left = DensityUtils.dpToPx(AppContextHolder.application, spacing.toFloat())
                    right = DensityUtils.dpToPx(AppContextHolder.application, 0f)
                }
                else -> {
                    left = DensityUtils.dpToPx(AppContextHolder.application, spacing.toFloat())
                    right = DensityUtils.dpToPx(AppContextHolder.application, spacing.toFloat())
                }
            }
            outRect.set(left, 0, right, 0)
        }
    }
}
