/*
 * Binds system message items to rows of message_list_item, reading from the same list the activity
 * fills and notifies. Each row shows time, title and content. The divider and look label show only
 * when the item has a url, the same condition under which the activity reacts to a click.
 */
package com.dradenor.parent.activity.message

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.MessageList
import com.dradenor.parent.user.MessageUtil

class MessageListAdapter : HolderAdapter<MessageList.ListItem, MessageListAdapter.ViewHolder> {
    private var mData: MutableList<MessageList.ListItem>

    /**
     * Keeps the caller's list itself rather than a copy, so the activity's changes appear after
     * notifyDataSetChanged.
     */
    constructor(context: Context, data: MutableList<MessageList.ListItem>) : super(context, com.dradenor.parent.R.layout.message_list_item)  {
        this.mData = data
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun getItem(position: Int): MessageList.ListItem? {
        return mData.get(position)
    }

    override fun onCreateViewHolder(containerView: View?, viewType: Int): ViewHolder? {
        // A null container yields no holder, and bindView then skips the row.
        return if (containerView != null) ViewHolder(containerView) else null
    }

    override fun bindView(position: Int, holder: ViewHolder?, item: MessageList.ListItem?) {
        if (holder == null || item == null) {
            return
        }
        bindSystemView(position, holder, item)
    }

    private fun bindSystemView(position: Int, holder: ViewHolder, item: MessageList.ListItem) {
        // Only the last row gets extra bottom padding; every other row is set back to 0, so a view
        // reused from the last position does not keep it.
        if (position == (count - 1)) {
            val tmpView = holder.containerView
            tmpView.setPadding(tmpView.paddingLeft, tmpView.paddingTop,
                    tmpView.paddingRight, com.baidu.homework.common.ui.a.ScreenMetrics.a(24))
        } else {
            val tmpView = holder.containerView
            tmpView.setPadding(tmpView.paddingLeft, tmpView.paddingTop,
                    tmpView.paddingRight, 0)
        }
        holder.dateTimeTv.text = MessageUtil.formatMessageTime(item.sendTime)
        holder.titleTv.text = item.detail.nt.title
        holder.contentTv.text = item.detail.nt.content
        // The line and look views appear only for a non-empty url.
        if (item.detail.nt.url != null && item.detail.nt.url.isNotEmpty()) {
            holder.lineView.visibility = View.VISIBLE
            holder.lookTv.visibility = View.VISIBLE
        } else {
            holder.lineView.visibility = View.GONE
            holder.lookTv.visibility = View.GONE
        }
    }

    /**
     * Finds each child view once, so binding a row does no lookups.
     */
    class ViewHolder(itemView: View) : HolderAdapter.ViewHolder {
        val containerView: ViewGroup = itemView.findViewById<View>(R.id.message_item_container) as ViewGroup
        val dateTimeTv: TextView = itemView.findViewById<View>(R.id.message_item_datetime) as TextView
        val titleTv: TextView = itemView.findViewById<View>(R.id.message_item_title) as TextView
        val contentTv: TextView = itemView.findViewById<View>(R.id.message_item_content) as TextView
        val lineView: View = itemView.findViewById<View>(R.id.message_item_line) as View
        val lookTv: TextView = itemView.findViewById<View>(R.id.message_item_look) as TextView
    }
}
