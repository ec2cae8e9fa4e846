/*
 * Backs a RecyclerView list of feedback options whose last entry uses a separate layout and
 * holder. getItemViewType decides the type by position, onCreateViewHolder picks the layout from
 * that type, and onBindViewHolder works out the type again to cast the holder. Ordinary rows show
 * a check icon driven by selectedPosition, while the last row shows its title plus a fixed hint
 * text. The click listeners of both holder types are built with this adapter.
 */
package com.homework.fastad.flow.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.homework.fastad.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.whole.widget.TranslateDialogClickListener
import app.dispatch.ClickDispatcher2

internal class AlraToFeedBackFuncAdapter(@JvmField val itemList: MutableList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 matches no bound position, so no ordinary row shows the checked icon until this is set.
     */
    @JvmField var selectedPosition = -1
    @JvmField var selectionListener: FeedBackCallback? = null

    override fun getItemCount(): Int {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3493, arrayOf<Class<*>?>(), Int::class.javaPrimitiveType)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        return itemList.size
    }

    override fun getItemViewType(i: Int): Int {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(i), this, changeQuickRedirect, false, 3494, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
        if (proxy.isSupported) {
            return proxy.result as Int
        }

        // Example: with four items, positions 0 to 2 get type 0 and position 3 gets type 1; in a
        // single-item list the only row is the last one.
        return if (i == itemList.size - 1) {
            1
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(parent, i), this, changeQuickRedirect, false, 3491, arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType), RecyclerView.ViewHolder::class.java)
        if (proxy.isSupported) {
            return (proxy.result as RecyclerView.ViewHolder?)!!
        }

        val inflater = LayoutInflater.from(parent.context)
        // Any type other than 0 gets the last-row layout.
        if (i == 0) {
            return NormalVH(inflater.inflate(R.layout.flow_fast_ad_feedback_func_item, parent, false))
        }

        return LastVH(inflater.inflate(R.layout.flow_fast_ad_feedback_func_item_call, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (PatchProxy.proxy(arrayOf(holder, i), this, changeQuickRedirect, false, 3492, arrayOf(RecyclerView.ViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The type comes from the current position, using the same rule that chose the layout in
        // onCreateViewHolder.
        if (getItemViewType(i) == 0) {
            (holder as NormalVH).bind(itemList[i], i)
        } else {
            (holder as LastVH).bind(itemList[i])
        }
    }

    inner class NormalVH(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.title)

        val checkIcon: ImageView

        init {
            checkIcon = itemView.findViewById(R.id.check_icon)

            // Set once when the holder is created, so the same listener stays in place when the
            // holder is rebound to another position.
            itemView.setOnClickListener(TranslateDialogClickListener(1, this, this@AlraToFeedBackFuncAdapter))
        }

        /**
         * @param data 标题内容。
         * @param position 当前项的索引，用于决定是否选中状态。
         */
        fun bind(data: String, position: Int) {
            if (PatchProxy.proxy(arrayOf(data, Integer.valueOf(position)), this, changeQuickRedirect, false, 3498, arrayOf(String::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            titleView.text = data
            // Only the row whose position equals selectedPosition gets the checked image, and
            // every other row is reset to unchecked, which matters when holders are recycled.
            checkIcon.setImageResource(if (position == selectedPosition) R.drawable.flow_fast_ad_feedback_fun_checked else R.drawable.flow_fast_ad_feedback_fun_uncheck)
        }
    }

    inner class LastVH(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val moreView: TextView = itemView.findViewById(R.id.more)

        fun bind(data: String) {
            if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 3496, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            titleView.text = data
            moreView.text = "色情低俗，内容质量差等 >"
            // Unlike NormalVH, this holder replaces its click listener on every bind.
            itemView.setOnClickListener(ClickDispatcher2(this@AlraToFeedBackFuncAdapter, 10))
        }
    }

    interface FeedBackAdapterListener

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
