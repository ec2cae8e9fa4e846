/*
 * Shows a row of overlapping round avatars from a list of image URLs. setAvatarList hides the view
 * for a null or empty list. Otherwise it reuses, inflates or removes children until one exists per
 * URL. Every child then goes through bindItemView, which offsets it by its index and binds its
 * URL.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.utils.ImageUrlUtils
import common.AppContextHolder
import display.DensityUtils

class AvatarListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    /**
     * Inflated with this view as layout parent but not attached, so the item gets
     * FrameLayout.LayoutParams and has no parent until addView.
     */
    private fun getAvatarItemView(): View {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32151, arrayOf(), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        return LayoutInflater.from(context).inflate(R.layout.layout_avatar_item_view, this, false)
    }

    private fun bindItemView(itemView: View, position: Int, url: String) {
        if (PatchProxy.proxy(arrayOf(itemView, position, url), this, changeQuickRedirect, false, 32152, arrayOf(View::class.java, Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The item layout's root must be a NoDecorAvatarView, or this cast throws
        // ClassCastException.
        val holder = itemView as NoDecorAvatarView
        var lp = holder.layoutParams as? FrameLayout.LayoutParams
        if (lp == null) {
            lp = FrameLayout.LayoutParams(DensityUtils.dp2px(AppContextHolder.appContext, 25f), DensityUtils.dp2px(AppContextHolder.appContext, 25f))
        }
        // Each avatar is shifted so that neighbours overlap by 5dp
        lp.leftMargin = (lp.width - DensityUtils.dp2px(AppContextHolder.appContext, 5f)) * position
        // Reassigning the params applies the new margin. For example, with a width of 50 and 5dp
        // converting to 10, position 2 gets (50 - 10) * 2 = 80.
        holder.layoutParams = lp
        holder.bind(ImageUrlUtils.getImageUrl(url))
    }

    fun setAvatarList(data: List<String>?) {
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 32150, arrayOf(List::class.java), Void.TYPE).isSupported) {
            return
        }
        // Clearing all children here means the next non-empty list takes the childCount == 0 path.
        if (data.isNullOrEmpty()) {
            removeAllViews()
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            val newDataSize = data.size
            // Snapshot taken before any addView, so below, index < childCount means an original
            // child even while new ones are added.
            val childCount = childCount
            if (childCount == 0) {
                for (index in 0 until newDataSize) {
                    val child = getAvatarItemView()
                    bindItemView(child, index, data[index])
                    addView(child)
                }
            } else {
                // Reuse existing children, create the missing ones and drop the surplus
                if (childCount >= newDataSize) {
                    // For example, with 5 children and 3 URLs, children 0 to 2 are rebound and the
                    // check below removes 3 and 4.
                    for (index in 0 until newDataSize) {
                        val child = getChildAt(index)
                        bindItemView(child, index, data[index])
                    }
                } else {
                    for (index in 0 until newDataSize) {
                        val child = if (index < childCount) getChildAt(index) else getAvatarItemView()
                        bindItemView(child, index, data[index])
                        // Only freshly inflated items lack a parent; adding an attached child
                        // again would throw.
                        if (child.parent == null) {
                            addView(child)
                        }
                    }
                }
                if (childCount > newDataSize) {
                    removeViews(newDataSize, childCount - newDataSize)
                }
            }
        }
        invalidate()
    }
}
