/*
 * Binds one score cell of the feedback rating row and highlights it against a score read from the
 * caller.
 */
package com.dradenor.parent.activity.feedback

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import app.ui.click.ItemClickListener
import com.dradenor.parent.R
import com.dradenor.parent.adapter.holder.BaseViewHolder

class FeedbackScoreHolder(
    context: Context,
    parent: ViewGroup,
    val scoreProvider: () -> Int
) : BaseViewHolder<Int>(context, parent) {

    private val scoreText = itemView.findViewById<TextView>(R.id.score_text)

    override fun bindClickListener(clickListener: ItemClickListener<Int>) {
        itemView.setOnClickListener(clickListener)
    }

    override fun onBindItem(position: Int, data: Int?) {
        // positions up to the current score are highlighted
        scoreText.isSelected = position <= scoreProvider.invoke()
        // A null item shows as the text "null".
        scoreText.text = data.toString()
    }
}
