/*
 * Handles a tap on one recommended topic tag. A topic whose entry in the adapter's topicHashMap is
 * non-zero goes to disFollowAction. A topic with no entry, or an entry of 0, is logged and passed
 * to followAction.
 */
package com.dradenor.parent.activity.interlocution

import android.view.View
import com.baidu.homework.base.MultiTypeAdapter
import com.dradenor.parent.common.net.model.v1.DiscussRecommend
import com.dradenor.parent.stat.log
import com.dradenor.parent.widget.flow.FlowLayout
import com.dradenor.parent.widget.flow.TagFlowLayout

class FollowListAdapterBindViewInlinedLetLambda3 internal constructor(
    val list: List<DiscussRecommend.ListItem>,
    val adapter: FollowListAdapter,
    val viewHolder: MultiTypeAdapter.ViewHolder,
    val listItem: CustomFollowListItem
) : TagFlowLayout.OnTagClickListener {
    override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
        // Taps outside list do nothing, and every tap returns true.
        if (list.size > position && position >= 0) {
            val discussId = list[position].discussId
            if (adapter.topicHashMap.get(discussId) != null) {
                val followState = adapter.topicHashMap.get(discussId)

                if (followState == null || followState != 0) {
                    adapter.disFollowAction(discussId)
                    return true
                }
            }
            log("INTERLOCUTION_RECOMMEND_TOPIC_FOLLOW_CLICK", "discussId", discussId.toString())
            adapter.followAction(discussId)

        }
        return true
    }
}
