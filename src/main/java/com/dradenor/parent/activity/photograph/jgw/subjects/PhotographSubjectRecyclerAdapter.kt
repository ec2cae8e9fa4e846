/*
 * Shows PhotographSubjectItem entries as cells sized so four fit across the current activity's
 * width minus a fixed margin. setItems swaps the full list and redraws. onCreateViewHolder
 * inflates a cell against the parent and caches its image, title and mark views. onBindViewHolder
 * resizes the cell, loads its icon, sets the title and mark, and attaches a
 * MultiActionClickListener holding the position and item.
 */
package com.dradenor.parent.activity.photograph.jgw.subjects

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppContextHolder
import density.DensityUtils
import app.wrong.listeners.MultiActionClickListener
import app.requests.ImageRequestBuilder2
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R
import com.dradenor.parent.base.ActivityTracker
import com.dradenor.parent.utils.ScreenUtil

class PhotographSubjectRecyclerAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = java.util.ArrayList<PhotographSubjectItem>()

    fun setItems(list: List<PhotographSubjectItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: RecyclingImageView? = null
        var titleView: TextView? = null
        var markView: TextView? = null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * 80 dp in pixels, computed once from the app context when the companion is first used.
         */
        private val reservedWidth = DensityUtils.dpToPx(AppContextHolder.context, 80)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(p0: RecyclerView.ViewHolder, p1: Int) {
        val holder = p0 as ViewHolder
        val imageView = holder.imageView
        val markView = holder.markView

        if (p1 < 0 || p1 >= items.size)
            return
        val item = items[p1]
        holder.itemView.layoutParams?.let {
            // Recomputed on every bind from the currently tracked activity: 1080 px minus 240 px
            // (80 dp at density 3) divided by 4 gives 210 px.
            it.width = ((ScreenUtil.getActivityScreenWidth(ActivityTracker.getCurrentActivity()) - reservedWidth) / 4).toInt()
            it.height = RecyclerView.LayoutParams.WRAP_CONTENT
            holder.itemView.layoutParams = it
        }
        val drawable = item.drawableResId
        val title = item.title
        // A positive resource id is used directly; otherwise the image comes from imgUrl with no
        // placeholder, and load exceptions are swallowed.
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

        // For showType 2, this may write a fresh MarkLocalInfo to preferences during binding.
        if (item.shouldShowMark()) {
            markView?.visibility = View.VISIBLE
            markView?.text = item.markText
        } else
            markView?.visibility = View.GONE

        holder.itemView.setOnClickListener(MultiActionClickListener(p1, item, 1, this))
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        val layout = 2131493638
        // Inflating against the parent without attaching gives the cell layout params; if they
        // were null, the bind-time resize would be skipped.
        val itemView = LayoutInflater.from(p0.context).inflate(layout, p0, false)
        val holder = ViewHolder(itemView)
        holder.imageView = itemView.findViewById(R.id.iv_image)
        holder.titleView = itemView.findViewById(R.id.tv_title)
        holder.markView = itemView.findViewById(R.id.iv_mask)
        return holder
    }
}
