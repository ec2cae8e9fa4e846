/*
 * RecyclerView adapter for recommended expert cards. Each newly inflated card gets a fixed card
 * background. Each bind fills the avatar, name and post line from the item at that position in
 * mData, and the item count is the list size.
 */
package com.dradenor.parent.activity.interlocution

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ExpertRecommend
import com.dradenor.parent.widget.NoDecorAvatarView

class RecommendExpertGroupAdapter(private val mContext: Context, private var mData: List<ExpertRecommend.ListItem>)
    : RecyclerView.Adapter<RecommendExpertGroupAdapter.ViewHolder>() {
    class ViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        val expertAvatar: NoDecorAvatarView = convertView.findViewById(R.id.head_expert_avatar)
        val expertName: TextView = convertView.findViewById(R.id.head_expert_name)
        val expertPost: TextView = convertView.findViewById(R.id.head_expert_post)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(mContext)
                .inflate(R.layout.recommend_authoritative_expert_group_item, parent, false).apply {
                    setBackgroundResource(R.drawable.recommend_authoritative_expert_cara_bg)
                }
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder?.apply {
            // Indexes mData directly, so position must stay below mData.size, which is what
            // getItemCount reports.
            val getExpertItem = mData[position]
            holder.expertAvatar.bind(getExpertItem.avatar)
            holder.expertName.text = getExpertItem.followName
            // tagInner is shown as the expert's post line under the name.
            holder.expertPost.text = getExpertItem.tagInner

        }

    }

    override fun getItemCount(): Int {
        return mData.size
    }
}
