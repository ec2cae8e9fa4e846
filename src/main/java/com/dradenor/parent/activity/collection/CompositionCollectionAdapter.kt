/*
 * Binds favorited composition items to rows of one list-item layout, taking count and item lookups
 * straight from the list passed in. Each row shows a follow date built from seconds, the trimmed
 * content, the title and two optional markers. CompositionUtil decides from the item's qualityFlag
 * whether each marker shows and how it looks. The list is held by reference, so its owner changes
 * it and then calls notifyDataSetChanged.
 */
package com.dradenor.parent.activity.collection

import android.content.Context
import android.view.View
import android.widget.TextView
import com.baidu.homework.base.MultiTypeAdapter
import com.baidu.homework.common.utils.ServerTimeUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.composition.CompositionUtil
import com.dradenor.parent.common.net.model.v1.CompositionFavorList

/**
 * mData is read directly by getItem and getCount, so changes the owner makes to the same list show
 * up once the adapter is notified.
 */
class CompositionCollectionAdapter(context: Context, val mData: List<CompositionFavorList.ListItem>) :
    MultiTypeAdapter<CompositionFavorList.ListItem, CompositionCollectionAdapter.ViewHolder>(context, intArrayOf(0, R.layout.composition_collect_list_item)) {

    inner class ViewHolder(itemView: View) : MultiTypeAdapter.ViewHolder {
       var dateTextView:TextView = itemView.findViewById(R.id.tv_composition_collection_date)
        var summaryTextView: TextView = itemView.findViewById(R.id.tv_composition_material_summary)
        var labelTextView: TextView = itemView.findViewById(R.id.search_list_tv_label)
        var titleTextView: TextView = itemView.findViewById(R.id.tv_composition_material_title)
        var matterTextView: TextView = itemView.findViewById(R.id.search_list_tv_matter)
    }

    override fun getItem(position: Int): CompositionFavorList.ListItem {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(view: View?, viewType: Int): ViewHolder? {
        // A null view yields a null holder, which bindView treats as nothing to bind.
        return view?.let { ViewHolder(it) }
    }

    override fun bindView(pos: Int, viewHolder: ViewHolder?, item: CompositionFavorList.ListItem?) {
        // Rows with no holder or no item are left as they are instead of failing.
        if (viewHolder == null || item == null) {
            return
        }
        // followTime is taken as seconds and scaled to milliseconds in Long arithmetic; for
        // example, 60 becomes 60000.
        val followTime = item.followTime.toLong()*1000
        val formatFollowTime = ServerTimeUtils.formatDate(followTime)
        viewHolder.apply {
            dateTextView.text = formatFollowTime
            summaryTextView.text = item.content.trim()
            // Both branches set visibility so a reused row does not keep the label of the item it
            // showed before; the matter marker below follows the same rule.
            if (CompositionUtil.isShowLabel(item.qualityFlag)) {
                labelTextView.visibility = View.VISIBLE
                labelTextView.setBackgroundResource(CompositionUtil.getLabelBackground(item.qualityFlag))
                labelTextView.text = CompositionUtil.getLabelContent(context, item.qualityFlag)
                labelTextView.setTextColor(CompositionUtil.getLabelColor(context, item.qualityFlag))
            }else {
                labelTextView.visibility = View.GONE
            }
            titleTextView.text = item.title
            if (CompositionUtil.isShowLabel1(item.qualityFlag)){
                matterTextView.visibility = View.VISIBLE
            } else {
                matterTextView.visibility = View.GONE
            }
        }
    }
}
