/*
 * Shows a grid of sub-section example images at a fixed size with rounded corners, and marks only
 * the sub-section whose id matches the adapter's sectionId. The base adapter inflates the item
 * layout, asks onCreateViewHolder for the two views, then calls bindView for each position, taking
 * count and items from subSectionsItem.
 */
package com.dradenor.parent.activity.practice.adapter

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.homework.base.HolderAdapter
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeMathinitiationchapters
import com.dradenor.parent.utils.CommonParamUtil
import com.dradenor.parent.widget.RoundedCornerTransform

class PracticeMathInitiationGridAdapter(
    context: Context,
    var subSectionsItem: List<ParentarithPracticeMathinitiationchapters.PreChaptersItem.PreSubSectionsItem>,
    var imageWidth: Int,
    var imageHeight: Int,
    var sectionId: Long
) : HolderAdapter<ParentarithPracticeMathinitiationchapters.PreChaptersItem.PreSubSectionsItem, PracticeMathInitiationGridAdapter.ViewHolder>(
    context,
    R.layout.activity_practice_math_initiation_grid_item
) {

    /**
     * Built on first use and then shared by every bound image, so the corner transform is not
     * recreated per row.
     */
    private val mTransformation by lazy {
        RoundedCornerTransform(context, CommonParamUtil.dp2px(8.0f), 15)
    }

    override fun getCount(): Int {
        return subSectionsItem.size
    }

    override fun getItem(position: Int): ParentarithPracticeMathinitiationchapters.PreChaptersItem.PreSubSectionsItem {
        return subSectionsItem[position]
    }

    override fun onCreateViewHolder(view: View, type: Int): ViewHolder {
        return ViewHolder().apply {
            initiationState = view.findViewById<TextView>(R.id.initiationState)
            iv = view.findViewById<RecyclingImageView>(R.id.initiationContent)
        }
    }

    override fun bindView(
        position: Int,
        holder: ViewHolder,
        item: ParentarithPracticeMathinitiationchapters.PreChaptersItem.PreSubSectionsItem
    ) {
        // Copies the view's current layout params with only width and height replaced, then
        // assigns them back, so a reused view always gets this adapter's image size.
        FrameLayout.LayoutParams(holder.iv.layoutParams).apply {
            width = imageWidth
            height = imageHeight
            holder.iv.layoutParams = this
        }
        holder.iv.bind(item.preExampleImage?.url, 0, 0, mTransformation)
        // The label is set to GONE for every non-matching item, so a recycled view never keeps a
        // label from an earlier row.
        val isCurrentSubSection = item.sectionId == sectionId
        holder.initiationState.visibility = if (isCurrentSubSection) View.VISIBLE else View.GONE
    }

    class ViewHolder : HolderAdapter.ViewHolder {
        lateinit var iv: RecyclingImageView
        lateinit var initiationState: TextView
    }
}
