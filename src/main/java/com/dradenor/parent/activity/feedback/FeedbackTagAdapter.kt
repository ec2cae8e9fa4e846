/*
 * Adapts a list of feedback tag strings for a flow layout, inflating one TextView per tag and
 * setting its text to that string.
 */
package com.dradenor.parent.activity.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dradenor.parent.R
import com.dradenor.parent.widget.flow.FlowLayout
import com.dradenor.parent.widget.flow.TagAdapter

class FeedbackTagAdapter(context: Context?, listData: List<String>) : TagAdapter<String>(listData) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    override fun getView(parent: FlowLayout?, position: Int, itemData: String): View {
        // The view is inflated with attachToRoot false so the flow layout can add it itself, and
        // the cast requires the root of the item layout to be a TextView.
        val tvFeedbackTag =
            inflater.inflate(R.layout.item_feedback_tag, parent, false) as TextView
        tvFeedbackTag.text = itemData
        return tvFeedbackTag
    }
}
