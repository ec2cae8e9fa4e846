/*
 * Shows a list of ReportInfo reasons as rows from item_reason_table, each with a reason label and
 * a checked or unchecked box. getCount and getItem read the list given to the constructor.
 * onCreateViewHolder caches each row's two views, and bindView fills them from one item. Every
 * override first checks changeQuickRedirect: when it is set and PatchProxy reports the call
 * supported, the proxy's result is returned and the body below is skipped.
 */
package com.dradenor.parent.activity.report

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.base.HolderAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R

class ReportReasonsListAdapter(context: Context, private var mData: List<ReportInfo>) : HolderAdapter<ReportInfo, ReportReasonsListAdapter.ReportReasonsViewHolder>(context, R.layout.item_reason_table) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getItem(position: Int): ReportInfo? {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 22955, arrayOf<Class<*>>(Integer.TYPE), ReportInfo::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as ReportInfo
            }
        }
        // position must lie in 0 until mData.size, or the list throws.
        return mData[position]
    }

    override fun onCreateViewHolder(view: View, itemViewType: Int): ReportReasonsViewHolder {
        val viewHolder: ReportReasonsViewHolder
        if (changeQuickRedirect != null) {
            val PatchProxy = PatchProxy.proxy(arrayOf<Any>(view, itemViewType), this, changeQuickRedirect, false, 22954, arrayOf<Class<*>>(View::class.java, Integer.TYPE), ReportReasonsViewHolder::class.java)
            if (PatchProxy.isSupported) {
                return PatchProxy.result as ReportReasonsViewHolder
            }
        }
        viewHolder = ReportReasonsViewHolder()
        // The casts fail if the inflated layout lacks either id.
        viewHolder.tv_reason_name = view.findViewById(R.id.tv_reason_name) as TextView
        viewHolder.tv_choice_box = view.findViewById(R.id.tv_choice_box) as ImageView
        return viewHolder
    }

    override fun bindView(position: Int, viewHolder: ReportReasonsViewHolder, item: ReportInfo): Unit {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(position, viewHolder, item), this, changeQuickRedirect, false, 22956, arrayOf<Class<*>>(Integer.TYPE,ReportReasonsViewHolder::class.java,ReportInfo::class.java), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // item.type is the lookup key into ReportUtil.reportType for the label text.
        viewHolder.tv_reason_name.text = ReportUtil.reportType[item.type]
        // Both branches set a background, so a recycled row never keeps the previous item's box
        // state.
        if (item.selected) {
            viewHolder.tv_choice_box.setBackgroundResource(R.drawable.icon_chapter_checked)
        } else {
            viewHolder.tv_choice_box.setBackgroundResource(R.drawable.icon_chapter_check)
        }

    }

    override fun getCount(): Int {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 22957, arrayOfNulls<Class<*>>(0), Integer.TYPE)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            }
        }
        // The count comes from the same list getItem indexes, so the two always agree.
        return mData.size
    }

    /**
     * These lateinit views are set only in onCreateViewHolder; reading them earlier throws.
     */
    inner class ReportReasonsViewHolder : HolderAdapter.ViewHolder {
        lateinit var tv_reason_name: TextView
        lateinit var tv_choice_box: ImageView
    }

}
