/*
 * Adapts a list of TopicHistoryInfo to rows of the history layout, putting each entry's name into
 * tv_topic_name. Count and items are read by position straight from the list given to the
 * constructor.
 */
package com.dradenor.parent.activity.interlocution

import android.content.Context
import android.view.View
import android.widget.TextView

import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R

class TopicSearchHistoryAdapater(
    context: Context,
    private var mData: List<TopicHistoryInfo>
) : HolderAdapter<TopicHistoryInfo, TopicSearchHistoryAdapater.TopicSearchHistoryViewHolder>(context, R.layout.topic_search_history_iten_layout) {

    inner class TopicSearchHistoryViewHolder : HolderAdapter.ViewHolder {
        lateinit var topicName: TextView
    }

    /**
     * Finds the name view once per created row, so bindView only has to set its text.
     */
    override fun onCreateViewHolder(view: View, position: Int): TopicSearchHistoryViewHolder {
        val viewHolder = TopicSearchHistoryViewHolder()
        viewHolder.topicName = view.findViewById(R.id.tv_topic_name) as TextView
        return viewHolder
    }

    override fun getItem(position: Int): TopicHistoryInfo {
        return mData[position]
    }

    override fun bindView(position: Int, viewHolder: TopicSearchHistoryViewHolder, item: TopicHistoryInfo) {
        viewHolder.topicName.text = item.name
    }


    override fun getCount(): Int {
        return mData.size
    }


}
