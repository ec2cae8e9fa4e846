/*
 * Binds the score strings to rows of a holder-based list adapter, adds extra text to the first and
 * last rows, and marks one row with a selected drawable. The activity sets currentSelection and
 * then calls notifyDataSetChanged to redraw the rows.
 */
package com.dradenor.parent.activity.satisfaction

import android.content.Context
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R

class SatisfactionListAdapter(context: Context, private var mData: List<String>) : HolderAdapter<String, SatisfactionListAdapter.SatisfactionViewHolder>(
        context, R.layout.satisfaction_item_layout
) {

    /**
     * A value of -1 matches no position, so no row shows the selected drawable until the activity
     * assigns an index.
     */
    internal var currentSelection = -1

    override fun onCreateViewHolder(view: View?, type: Int): SatisfactionViewHolder {
        val sh = SatisfactionViewHolder()
        sh.tvSatisfaction = view?.let { it.findViewById<View>(R.id.tv_satisfaction) as TextView }
        sh.ivChoice = view?.let { it.findViewById<View>(R.id.iv_satisfaction_choice) as ImageView }
        return sh
    }

    override fun getItem(position: Int): String {
        return mData[position]
    }

    override fun bindView(position: Int, holder: SatisfactionViewHolder?, item: String?) {
        // A null holder or item leaves the row unbound.
        if (holder == null || item == null) return
        if (position == 0) {
            holder.tvSatisfaction?.text = "$item 非常愿意"
        } else if (position == (mData.size - 1)) {
            holder.tvSatisfaction?.text = "$item 非常不愿意"
        } else {
            holder.tvSatisfaction?.text = item
        }


        // Both branches set the background, so a reused view never keeps a stale selection mark.
        if (position == currentSelection) {
            holder.ivChoice?.background = ContextCompat.getDrawable(context, R.drawable.already_choice)
        } else {
            holder.ivChoice?.background = ContextCompat.getDrawable(context, R.drawable.not_choice)
        }
    }

    inner class SatisfactionViewHolder : HolderAdapter.ViewHolder {
        var tvSatisfaction: TextView? = null
        var ivChoice: ImageView? = null
    }

    override fun getCount(): Int {
        return mData.size
    }
}
