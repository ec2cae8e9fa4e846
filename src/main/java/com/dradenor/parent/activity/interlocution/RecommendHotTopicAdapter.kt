/*
 * Turns a mutable list of recommended discussion items into RecyclerView rows, each inflated from
 * one layout that holds an image and a text label. Rows for items whose mType is 1 hide the label
 * and log a show event carrying the discussion id and url. All other rows show discussName.
 */
package com.dradenor.parent.activity.interlocution

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.DiscussRecommend
import com.dradenor.parent.stat.log
import com.dradenor.parent.widget.RoundImageView

class RecommendHotTopicAdapter(context: Context, data: MutableList<DiscussRecommend.ListItem>) :
    RecyclerView.Adapter<RecommendHotTopicAdapter.ViewHolder>() {

    private val mContext: Context = context

    /**
     * Held by reference, not copied, so changes the caller makes to the list appear only once the
     * adapter is notified.
     */
    private var mData: MutableList<DiscussRecommend.ListItem> = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.recommend_hot_topic_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder?.run {
            val item = mData[position]
            ivHotTopic.bind(item.pic, R.drawable.p_bg_3_round_5_bg, R.drawable.p_bg_3_round_5_bg)
            // Visibility is set in both branches because holders are recycled; a row last bound to
            // a type-1 item would otherwise keep its label hidden.
            if (item.mType == 1) {
                val url = item.url
                log("INTERLOCUTION_RECOMMEND_TOPIC_AD_SHOW",
                    "discussId", item.discussId.toString(),
                    "url", url
                )
                tvHotTopic.visibility = View.GONE
            }else {
                tvHotTopic.visibility = View.VISIBLE
                tvHotTopic.text = item.discussName
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivHotTopic: RoundImageView = itemView.findViewById(R.id.iv_hot_topic)
        val tvHotTopic: TextView = itemView.findViewById(R.id.tv_hot_topic)
    }
}
