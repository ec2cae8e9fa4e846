/*
 * Binds a list of hot-discussion articles into rows of topic_hot_list_item, each showing title,
 * description, image, view and favor counts, creation time and reply avatars. Rows come from the
 * list given at construction. ViewHolder looks up the child views once per row view, and bindItem
 * fills them for each position.
 */
package com.dradenor.parent.activity.photograph

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import AppHolder.BaseListAdapter
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.ui.util.DensityUtils
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ArticleHotDiscuss
import com.dradenor.parent.stat.log
import com.dradenor.parent.widget.AvatarListView

class TopicHotListAdapter(context: Context, data: List<ArticleHotDiscuss.ListItem>) :
    BaseListAdapter<ArticleHotDiscuss.ListItem, TopicHotListAdapter.ViewHolder>(context, R.layout.topic_hot_list_item) {

    private var mData = data

    override fun getItem(position: Int): ArticleHotDiscuss.ListItem {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun createViewHolder(position: Int, itemView: View): ViewHolder {
        return ViewHolder(itemView)
    }

    override fun bindItem(position: Int, holder: ViewHolder?, item: ArticleHotDiscuss.ListItem?) {
        // Returns without binding when either is null, which leaves the row's previous contents in
        // place.
        if (item == null || holder == null) {
            return
        }
        // Logged on every bind, so a row that is bound again is logged again.
        log("HOT_DISCUSSION_ARTICLE_EXHIBITION", "articleId", item.aid.toString())
        // Only the first row gets 10dp top padding and only the last gets 10dp bottom padding.
        // With one item just the top is added, because position 0 is checked first. Each branch
        // zeroes the other vertical side.
        if (position == 0) {
            holder.container.setPadding(holder.container.paddingLeft, DensityUtils.dip2px(10f), holder.container.paddingRight, 0)
        } else if (position == count - 1) {
            holder.container.setPadding(holder.container.paddingLeft, 0, holder.container.paddingRight, DensityUtils.dip2px(10f))
        } else {
            holder.container.setPadding(holder.container.paddingLeft, 0, holder.container.paddingRight, 0)
        }
        holder.title.text = item.title
        holder.desc.text = item.descriptionStr

        holder.image.setScaleTypes(ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_CROP)
        holder.image.bind(item.img, R.drawable.topic_occupy_bitmap, R.drawable.topic_occupy_bitmap)

        // Counts are shown as raw numbers without formatting.
        holder.browse.text = item.pageView.toString()
        holder.praise.text = item.favorNum.toString()
        holder.time.text = item.createdTime

        holder.avatarList.setAvatarList(HotUtil.INSTANCE.transformHotDiscuss(item.replyImgs))
        // Null or empty replyImgs shows the entry prompt; any reply image switches to the
        // in-discussion label.
        if (item.replyImgs == null || item.replyImgs.isEmpty()) {
            holder.discuss.setText(R.string.photograph_hot_discuss_entry)
        } else {
            holder.discuss.setText(R.string.photograph_hot_discussing)
        }
    }

    class ViewHolder(itemView: View) : BaseListAdapter.ItemHolder {
        /**
         * The row root itself, whose padding bindItem adjusts.
         */
        val container: View = itemView
        val title: TextView = itemView.findViewById(R.id.thl_item_title)
        val image: RecyclingImageView = itemView.findViewById(R.id.thl_item_img)
        val desc: TextView = itemView.findViewById(R.id.thl_item_desc)
        val browse: TextView = itemView.findViewById(R.id.thl_item_browse)
        val praise: TextView = itemView.findViewById(R.id.thl_item_praise)
        val time: TextView = itemView.findViewById(R.id.thl_item_time)
        val avatarList: AvatarListView = itemView.findViewById(R.id.thl_item_avatar_list)
        val discuss: TextView = itemView.findViewById(R.id.thl_item_discuss)
    }
}
