/*
 * Toggles a feedback tag when it is tapped. It flips the TextView's selected flag, swaps its text
 * colour and background, and adds the tag's label to the dialog's selectedTags or removes it from
 * them.
 */
package com.dradenor.parent.activity.feedback

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dradenor.parent.R
import com.dradenor.parent.ext.bind
import com.dradenor.parent.widget.flow.FlowLayout
import com.dradenor.parent.widget.flow.TagFlowLayout

class TagClickListener(private val dialog: FeedbackDialog) : TagFlowLayout.OnTagClickListener {
    override fun onTagClick(view: View, position: Int, parent: FlowLayout?): Boolean {
        val _this = dialog
        val tags = _this.selectedTags

        val tvTag = view.bind<TextView>(R.id.tvFeedbackTag)

        // The view's own selected flag is the source of truth, so repeated taps alternate between
        // selected and unselected.
        val isSelected = tvTag.isSelected
        val nextSelected = !isSelected

        val textColor = if (nextSelected) "#DEFF725C" else "#DE000000"
        tvTag.setTextColor(Color.parseColor(textColor))
        val bgRes = if (nextSelected) R.drawable.bg_feedback_tag_selected else R.drawable.bg_feedback_tag_unselected
        tvTag.background = ContextCompat.getDrawable(tvTag.context, bgRes)

        tvTag.isSelected = nextSelected

        val adapter = _this.tagAdapter
        // If the dialog has no adapter, the safe call yields null and toString turns it into the
        // string "null".
        val label = adapter?.getItem(position).toString()

        if (nextSelected) {
            tags.add(label)
        } else {
            tags.remove(label)
        }

        // The listener returns false in both directions of the toggle.
        return false

    }

}
