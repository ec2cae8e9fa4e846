/*
 * Binds question items into the rows of a list built on HolderAdapter. onCreateViewHolder wraps
 * each inflated row, and bindView fills the title, an icon-led description, the like count and the
 * view count for the item at that position in mData. Row padding depends on position, so only the
 * top and bottom of the list get extra space.
 */
package com.dradenor.parent.activity.interlocution

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.TextView

import com.baidu.homework.base.HolderAdapter
import com.baidu.homework.common.ui.util.DensityUtils
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.articleQuestions

class InterlocutionListAdapter(context : Context, private var mData: List<articleQuestions.ListItem>)
    : HolderAdapter<articleQuestions.ListItem, InterlocutionListAdapter.InterlocutionListViewHolder>(context, R.layout.interlocution_list_item_layout) {

    /**
     * Looks up the four child views once per inflated row so binds can reuse them.
     */
    inner class InterlocutionListViewHolder(convertView: View) : HolderAdapter.ViewHolder {
        val container: View = convertView
        var title: TextView = convertView.findViewById(R.id.tv_interlocution_title)
        var description: TextView = convertView.findViewById(R.id.tv_interlocution_description)
        var favorNum: TextView = convertView.findViewById(R.id.tv_interlocution_favorNum)
        var pageView: TextView = convertView.findViewById(R.id.tv_interlocution_pageView)
    }

    override fun onCreateViewHolder(convertView: View?, type: Int): InterlocutionListViewHolder? {
        // Returns null when no row view is supplied.
        return convertView?.let {
            InterlocutionListViewHolder(it)
        }
    }

    override fun getItem(position: Int): articleQuestions.ListItem {
        return mData[position]
    }

    override fun bindView(position: Int, holder: InterlocutionListViewHolder?, itemData: articleQuestions.ListItem?) {
        if (itemData == null || holder == null)
            return

        // when takes the first match. With one item (count 1), position 0 gets only the 8dp top
        // padding. With five items, position 4 gets the 8dp bottom padding and positions 1–3 get
        // none.
        when (position) {
            0 -> {
                holder.container.setPadding(holder.container.paddingLeft, DensityUtils.dp2px(8), holder.container.paddingRight, 0)
            }
            count -1 -> {
                holder.container.setPadding(holder.container.paddingLeft, 0, holder.container.paddingRight, DensityUtils.dp2px(8))
            }
            else -> {
                holder.container.setPadding(holder.container.paddingLeft, 0, holder.container.paddingRight, 0)
            }
        }
        holder.title.text = itemData.title

        // Two leading spaces: the icon span covers the first, and the second leaves a gap before
        // the text.
        val des = "  ${itemData.descriptionStr}"
        val spannableStr = SpannableString(des)                                 // 创建 SpannableString对象
        spannableStr.setSpan(CenterAlignImageSpan(context, R.drawable.answer_icon), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)    // 用ImageSpan替换掉空格
        holder.description.text = spannableStr

        // Both counts are shown with a fixed unit character appended directly after the number.
        holder.favorNum.text = "${itemData.favorNum}赞"
        holder.pageView.text = "${itemData.pageView}浏览"
    }

    override fun getCount(): Int {
        return mData.size
    }
}
