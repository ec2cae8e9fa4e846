/*
 * Backs a RecyclerView list of report options with one layout for every row. Each row shows its
 * string and a background that marks the row at selectedPosition. getItemCount, onCreateViewHolder
 * and onBindViewHolder each consult PatchProxy first and return its result when supported. The
 * last two consult it twice, under different ids, before running their own code. Row clicks go to
 * a listener built with the holder and this adapter.
 */
package com.homework.fastad.flow.feedback

import com.homework.alrato.flow.feedback.FeedbackAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.homework.fastad.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.correct.v3.legacyui.LegacyMultiClickListener

internal class AlraToReportFuncAdapter(val moduleList: MutableList<String>) : RecyclerView.Adapter<AlraToReportFuncAdapter.ViewHolder>() {

    /**
     * -1 means no row is highlighted, since bound positions start at 0.
     */
    var selectedPosition = -1
    var reportListener: FeedbackAdapter? = null

    override fun getItemCount(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3528, arrayOf<Class<*>?>(), Int::class.javaPrimitiveType)
        return if (proxy.isSupported) proxy.result as Int else moduleList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(parent, i), this, changeQuickRedirect, false, 3529, arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType), RecyclerView.ViewHolder::class.java)
        // The proxy result must be a non-null ViewHolder, or the non-null assertion throws.
        if (proxy.isSupported) return (proxy.result as ViewHolder?)!!

        val iproxy = PatchProxy.proxy(arrayOf<Any?>(parent, i), this, changeQuickRedirect, false, 3526, arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType), ViewHolder::class.java)
        if (iproxy.isSupported) {
            return iproxy.result as ViewHolder
        }
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.flow_fast_ad_report_func_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        if (PatchProxy.proxy(arrayOf(holder, i), this, changeQuickRedirect, false, 3530, arrayOf(RecyclerView.ViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (PatchProxy.proxy(arrayOf(holder, i), this, changeQuickRedirect, false, 3527, arrayOf(ViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The position is passed along so the holder can compare it with selectedPosition.
        holder.bind(moduleList[i], i)
    }

    interface ReportAdapterListener

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.title)

        init {
            // Attached once at creation, so recycled holders keep the same listener.
            itemView.setOnClickListener(LegacyMultiClickListener(1, this, this@AlraToReportFuncAdapter))
        }

        fun bind(data: String, position: Int) {
            if (PatchProxy.proxy(arrayOf(data, Integer.valueOf(position)), this, changeQuickRedirect, false, 3531, arrayOf(String::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            titleView.text = data
            // One of the two backgrounds is set on every bind, so a recycled view never keeps
            // another row's highlight.
            titleView.setBackgroundResource(if (position == selectedPosition) R.drawable.flow_fast_ad_feedback_func_bg_checked else R.drawable.flow_fast_ad_feedback_func_bg_uncheck)
        }
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
