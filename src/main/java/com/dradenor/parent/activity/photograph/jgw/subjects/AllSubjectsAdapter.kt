/*
 * Binds PhotographSubjectItem entries into fixed-width cells for AllSubjectsActivity. setItems
 * replaces the whole backing list and redraws everything. onCreateViewHolder inflates a cell sized
 * to a quarter of the screen. onBindViewHolder fills the icon, title and mark from the item at
 * that position and attaches a SubjectItemClickListener.
 */
package com.dradenor.parent.activity.photograph.jgw.subjects

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.photograph.click.SubjectItemClickListener
import app.requests.ImageRequestBuilder2
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R
import com.dradenor.parent.utils.ScreenUtil

class AllSubjectsAdapter(val activity: AllSubjectsActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = java.util.ArrayList<PhotographSubjectItem>()
    /**
     * A quarter of the app screen width as a float, e.g. 1080 px gives 270.0, truncated to an Int
     * when each cell is created.
     */
    val itemWidth = ScreenUtil.getAppScreenWidth() / 4.0f

    fun setItems(list: List<PhotographSubjectItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: RecyclingImageView? = null
        var titleView: TextView? = null
        var markView: TextView? = null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(p0: RecyclerView.ViewHolder, p1: Int) {
        val holder = p0 as ViewHolder
        val imageView = holder.imageView
        val markView = holder.markView

        val position = p1
        // Positions outside the list leave the holder as it was.
        if (position < 0 || position >= items.size)
            return
        val item = items[position]
        val drawable = item.drawableResId
        val title = item.title
        // A positive resource id wins; otherwise the icon is fetched from imgUrl with no
        // placeholder, and any exception from building or loading the request is dropped so
        // binding carries on.
        if (drawable > 0) {
            imageView?.setImageResource(drawable)
        } else {
            try {
                ImageRequestBuilder2.create().apply {
                    url = item.imgUrl
                    placeholderResId = 0
                }.loadInto(imageView)
            } catch (e: Exception) {

            }
        }
        holder.titleView?.text = title
        holder.itemView?.tag = title

        // For showType 2, shouldShowMark may write to preferences, so binding can change stored
        // state.
        if (item.shouldShowMark()) {
            markView?.visibility = View.VISIBLE
            markView?.text = item.markText
        } else
            markView?.visibility = View.GONE

        holder.itemView.setOnClickListener(SubjectItemClickListener(item, this, position))
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        val layout = R.layout.view_all_subjects_item
        // Inflated without a parent, so the cell gets explicit layout params with the computed
        // width and content height.
        val itemView = View.inflate(activity, layout, null)
        val holder = ViewHolder(itemView)
        val layoutParams = ViewGroup.LayoutParams(itemWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        holder.itemView.setLayoutParams(layoutParams)
        holder.imageView = itemView.findViewById(R.id.iv_image)
        holder.titleView = itemView.findViewById(R.id.tv_title)
        holder.markView = itemView.findViewById(R.id.iv_mask)
        return holder
    }
}
