/*
 * Shows recommendation cards that each hold one rounded image, sized to a width fixed at
 * construction from the screen width. setItems replaces the list and rebinds all cards.
 * onCreateViewHolder finds the cover view once, and full binds go through bindItem, while a
 * NOTIFY_ITEMWIDTH payload only reapplies the width.
 */
package com.dradenor.parent.activity.user

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog2.RecommendItem
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.widget.RoundedTransformation
import dimenUtils.DensityUtils
import AppHolder.AppContextHolder

class UserInfoInitRecommendAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<RecommendItem>()
    /**
     * The screen width minus DensityUtils' value for 32dp, fixed at construction; if that value is
     * 96 on a 1080 px screen, each card is 984 px wide.
     */
    val itemWidth = ScreenUtil.getAppScreenWidth().toFloat() -
            DensityUtils.dp2px(AppContextHolder.appContext, 32)

    /**
     * Clearing first makes this a replacement, so repeated calls never duplicate cards.
     */
    fun setItems(items: List<RecommendItem>) {
        this.items.clear()
        this.items.addAll(items)

        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var coverImage: RecyclingImageView? = null
    }

    fun bindItem(holder: ViewHolder, position: Int) {
        if (position < 0 || position >= items.size) return
        val item = items[position]

        val lpi = ViewGroup.LayoutParams(itemWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        holder.itemView.layoutParams = lpi

        // A new transformation with 16dp corners is created on every bind rather than being kept
        // in a field.
        val imageOptions = RoundedTransformation(
            context,
            ScreenUtil.dpToPxOfApp(16f).toInt(),
            15
        )

        // The item's defaultDrawable is passed for both drawable arguments, and a missing cover
        // view skips the load entirely.
        holder.coverImage?.bind(item.imgUrl, item.defaultDrawable, item.defaultDrawable, imageOptions)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With no parent, the root's XML layout params are dropped, so the explicit params below
        // give the card its width.
        val view = View.inflate(context, R.layout.user_info_init_recommend_item, null)

        val viewHolder = ViewHolder(view)
        val params = ViewGroup.LayoutParams(itemWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        viewHolder.itemView.layoutParams = params

        viewHolder.coverImage = view.findViewById(R.id.user_info_init_recommend_item_cover)

        return viewHolder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ViewHolder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val viewHolder = holder as ViewHolder
        if (payloads.isEmpty()) {
            bindItem(viewHolder, position)
        } else {
            // Only the first payload is read; a non-String payload throws ClassCastException,
            // which is printed and leaves the card unchanged.
            try {
                // A width-only payload just resizes the item
                val flag = payloads[0] as String
                if (flag == "NOTIFY_ITEMWIDTH"){
                    val params = ViewGroup.LayoutParams(itemWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                    viewHolder.itemView.layoutParams = params
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
