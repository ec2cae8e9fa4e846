/*
 * Spaces items in a grid of spanCount columns. Items in the first row get no top gap and later
 * rows get 20dp above them, while left and right insets are split by column so every item gives up
 * the same width.
 */
package com.dradenor.parent.activity.cyladex

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import dimenUtils.DensityUtils
import AppHolder.AppContextHolder

class GradeItemDecoration(@JvmField val spacing: Int, @JvmField val spanCount: Int) :
    RecyclerView.ItemDecoration() {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(outRect, view, parent, state),
                this,
                changeQuickRedirect,
                false,
                24975,
                arrayOf<Class<*>>(
                    Rect::class.java,
                    View::class.java,
                    RecyclerView::class.java,
                    RecyclerView.State::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }


        val itemPosition: Int = parent.getChildLayoutPosition(view)

        if (itemPosition < spanCount) {
            outRect.top = 0
        } else {
            outRect.top = DensityUtils.dp2px(AppContextHolder.context, 20)
        }

        val p: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
        val i: Int = p.viewLayoutPosition
        // 每个item分到的左右间距之和
        val eachWidth = (spanCount - 1) * spacing / spanCount
        // 每往右一列，左间距增加的值
        val dl = spacing - eachWidth
        val left = dl * (i % spanCount) // 按这个child 所在的列计算左间距
        outRect.left = left
        outRect.right = eachWidth - left
    }


}
