/*
 * Binds recitation article items to rows of recite_list_item through a holder pattern. It reads
 * the very list passed at construction, so changes the caller makes to that list show on the next
 * refresh. onCreateViewHolder looks up each row's views once, and bindView fills the title,
 * dynasty, author and brief. setScoreInfo shows a score badge only for positive scores and
 * forwards taps on it to mScoreClickListener.
 */
package com.dradenor.parent.activity.recite

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ReciteAritcleList

class ReciteListAdapter(context: Context, private var mData: List<ReciteAritcleList.ListItem>) :
HolderAdapter<ReciteAritcleList.ListItem, ReciteListAdapter.ViewHolder>(context, R.layout.recite_list_item) {
    /**
     * Set by the owner and invoked with the row's item when its score badge is tapped; while it is
     * null, taps do nothing.
     */
    var mScoreClickListener: ((ReciteAritcleList.ListItem) -> Unit)? = null

    override fun getItem(position: Int): ReciteAritcleList.ListItem {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(convertView: View, position: Int): ViewHolder {
        return ViewHolder().apply {
            titleTv = convertView.findViewById<TextView>(R.id.recite_list_item_title)
            dynastyTv = convertView.findViewById<TextView>(R.id.recite_list_item_dynasty)
            dynastyContainer = convertView.findViewById<View>(R.id.recite_list_item_dynasty_container)
            authorTv = convertView.findViewById<TextView>(R.id.recite_list_item_author)
            briefTv = convertView.findViewById<TextView>(R.id.recite_list_item_brief)
            scoreFl = convertView.findViewById<FrameLayout>(R.id.recite_item_score_framelayout)
            scoreTv = convertView.findViewById<TextView>(R.id.recite_item_score)
        }
    }

    override fun bindView(position: Int, holder: ViewHolder, entry: ReciteAritcleList.ListItem) {
        // The title is wrapped in book-title marks, so X becomes 《X》.
        holder.titleTv.text = "《" + entry.title + "》"
        // An empty or null dynasty hides the whole container; the else branch must restore VISIBLE
        // because rows are reused.
        if (TextUtils.isEmpty(entry.dynasty)) {
            holder.dynastyContainer.visibility = View.GONE
        } else {
            holder.dynastyContainer.visibility = View.VISIBLE
            holder.dynastyTv.text = entry.dynasty
        }
        holder.authorTv.text = entry.authorName
        // The relayout is posted so it runs after the current pass, once the new author text is in
        // place.
        holder.authorTv.post(object : Runnable {
            override fun run() {
                holder.authorTv.requestLayout()
            }
        })
        holder.briefTv.text = entry.brief
        setScoreInfo(holder, entry)
    }

    class ViewHolder : HolderAdapter.ViewHolder {
        lateinit var titleTv: TextView
        lateinit var dynastyTv: TextView
        lateinit var dynastyContainer: View
        lateinit var authorTv: TextView
        lateinit var briefTv: TextView
        lateinit var scoreFl: FrameLayout
        lateinit var scoreTv: TextView
    }

    private fun setScoreInfo(holder: ViewHolder, entry: ReciteAritcleList.ListItem) {
        // A score of 0 or less hides the badge, but INVISIBLE keeps its space so rows stay
        // aligned; a score of 85 shows 85分 on a tappable badge.
        if (entry.score <= 0) {
            holder.scoreFl.visibility = View.INVISIBLE
            holder.scoreTv.visibility = View.GONE
        } else {
            holder.scoreFl.visibility = View.VISIBLE
            holder.scoreTv.visibility = View.VISIBLE
            holder.scoreTv.text = "${entry.score}分"
            // The listener captures this entry, so it is set again on every bind to match the
            // reused row.
            holder.scoreFl.setOnClickListener {
                mScoreClickListener?.invoke(entry)
            }
        }
    }
}
