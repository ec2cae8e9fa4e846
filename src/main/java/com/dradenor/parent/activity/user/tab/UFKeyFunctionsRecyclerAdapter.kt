/*
 * Feeds the key-function grid, where each cell shows an icon, a title and an optional badge. Items
 * are replaced as a whole through updateItems, which triggers a full rebind. Each cell is forced
 * to one third of the screen width minus side padding, and the width is computed once, when the
 * adapter is built. Clicks go to a KeyFunctionClickListener built from the holder, this adapter
 * and the item.
 */
package com.dradenor.parent.activity.user.tab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.requests.ImageRequestBuilder2
import com.baidu.homework.common.net.RecyclingImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.base.ActivityTracker
import com.dradenor.parent.utils.ScreenUtil

class UFKeyFunctionsRecyclerAdapter(val context: Context) : RecyclerView.Adapter<UFKeyFunctionsRecyclerAdapter.ViewHolder>() {
    /**
     * Public and mutable; changing it directly skips the notify that updateItems does.
     */
    val items: ArrayList<UFKeyFunctionItem> = ArrayList()

    /** Shows these items in place of the current ones. */
    fun updateItems(list: List<UFKeyFunctionItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
    var itemWidth = 0f
    /**
     * Read from the activity that is current when the adapter is built; later size changes are not
     * picked up.
     */
    val screenWidth: Int =
        ScreenUtil.getActivityScreenWidth(ActivityTracker.getCurrentActivity())

    init {
        val padding = UFKeyFunctionsView.getSidePadding()
        // Three cells span the padded width: a screen of 1080 with padding 30 gives (1080 - 60) /
        // 3 = 340 per cell.
        itemWidth = ((screenWidth - padding * 2) / 3).toFloat()
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        // Each PatchProxy check lets a patch supply the holder; the inflation below runs only if
        // none does.
        val result = PatchProxy.proxy(arrayOf(parent, position), this, changeQuickRedirect, false, 25898,
            arrayOf(ViewGroup::class.java, Integer.TYPE), RecyclerView.ViewHolder::class.java)
        if (result.isSupported) return result.result as ViewHolder
        val result1 = PatchProxy.proxy(arrayOf(parent, position), this, changeQuickRedirect, false, 25894,
            arrayOf(ViewGroup::class.java, Integer.TYPE), ViewHolder::class.java)
        if (result1.isSupported) return result1.result as ViewHolder

        val view = LayoutInflater.from(parent.context).inflate(R.layout.user_fragment_tab_key_function_item, parent, false)
        val itemView = ViewHolder(view)
        itemView.iconView = view.findViewById(R.id.recycle_item_icon)
        itemView.titleView = view.findViewById(R.id.recycle_item_title)
        itemView.badgeView = view.findViewById(R.id.recycle_item_badge)
        return itemView
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 25899,
                arrayOf(RecyclerView.ViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) return

        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 25895,
                arrayOf(ViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) return

        val iconView = holder.iconView
        val badgeView = holder.badgeView
        // Guards against stale positions after the list shrinks; such a holder keeps its old
        // content.
        if (position < 0 || position >= items.size) return
        val item = items[position]
        val drawableId = item.drawableResId
        val title = item.title
        // A positive drawable resource id wins; otherwise the icon loads from imgUrl with no
        // placeholder.
        if (drawableId > 0) {
            iconView?.setImageResource(drawableId)
        } else {
            ImageRequestBuilder2.create().apply {
                url = item.imgUrl
                placeholderResId = 0
            }.loadInto(iconView)
        }
        holder.titleView?.text = title
        // The title doubles as the view tag, so other code can identify the cell from the view
        // alone.
        holder.itemView.tag = title
        // UFJiaoBiaoUtils.showJiaoBiao decides visibility; a hidden badge keeps its old text.
        val isBadgeVisible = UFJiaoBiaoUtils.showJiaoBiao(item)
        if (isBadgeVisible) {
            badgeView?.visibility = View.VISIBLE
            badgeView?.text = item.jiaobiaotext
        } else {
            badgeView?.visibility = View.GONE
        }
        holder.itemView.setOnClickListener(KeyFunctionClickListener(holder, this, item))
        // Width is reset on every bind so recycled views keep the third-of-screen size; if
        // layoutParams is null, the size is left as it is.
        holder.itemView.layoutParams?.let {
            it.width = itemWidth.toInt()
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.layoutParams = it
        }
    }

    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 25896,
            emptyArray(), Integer.TYPE)
        if (result.isSupported) return result.result as Int
        return items.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconView: RecyclingImageView? = null
        var titleView: TextView? = null
        var badgeView: TextView? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
