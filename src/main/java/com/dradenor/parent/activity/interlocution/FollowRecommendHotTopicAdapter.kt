/*
 * Supplies a FlowLayout with one inflated tag view per recommended discussion, showing its
 * discussName in the topic_follow_btn text view. Each call inflates a new view and does not use
 * position.
 */
package com.dradenor.parent.activity.interlocution

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.DiscussRecommend
import com.dradenor.parent.widget.flow.FlowLayout
import com.dradenor.parent.widget.flow.TagAdapter

class FollowRecommendHotTopicAdapter(datas: List<DiscussRecommend.ListItem>): TagAdapter<DiscussRecommend.ListItem>(datas) {
    override fun getView(parent: FlowLayout, position: Int, data: DiscussRecommend.ListItem): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.follow_recommend_topic_item, parent, false)

        val titleTv = view.findViewById<TextView>(R.id.topic_follow_btn)

        titleTv.text = data.discussName
        return view
    }
}
