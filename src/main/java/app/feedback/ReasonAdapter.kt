/*
 * Supplies the report screen's reason list, drawing each ReportInfo in items as a row with a name
 * and a choice box. createViewHolder looks up the row's two views once into a ViewHolder2, and
 * bindItem then fills that holder from the item. The name comes from FeedbackHelper.reasonNames
 * keyed by the item's type, and the box background comes from its selected flag. bindItem,
 * createViewHolder and getItem each consult PatchProxy twice, under two ids, and return a patch's
 * result if either call handles it.
 */
package app.feedback

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.ext.bind
import AppHolder.BaseListAdapter
import feedback.FeedbackHelper

class ReasonAdapter : BaseListAdapter<Any?, BaseListAdapter.ItemHolder> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Casts holder to ViewHolder2 and item to ReportInfo, so it works only with holders made by
     * createViewHolder and items of that class.
     */
    override fun bindItem(position: Int, holder: BaseListAdapter.ItemHolder, item: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(position, holder, item), this, changeQuickRedirect, false, 23907, arrayOf<Class<*>>(Int::class.java, BaseListAdapter.ItemHolder::class.java, Any::class.java), Void.TYPE).isSupported) {
            return
        }
        val newHolder = holder as ViewHolder2
        val type = item as ReportInfo
        if (PatchProxy.proxy(arrayOf<Any?>(position, newHolder, type), this, changeQuickRedirect, false, 23903, arrayOf<Class<*>>(Int::class.java, ViewHolder2::class.java, ReportInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        newHolder.tv_reason_name.text = FeedbackHelper.reasonNames[type.getType()]
        // The selected flag picks one of two backgrounds, so the box follows ItemClickListener's
        // changes once it calls notifyDataSetChanged.
        if (type.isSelected()) {
            newHolder.getChoiceBox().setBackgroundResource(2131232500)
        } else {
            newHolder.getChoiceBox().setBackgroundResource(2131232501)
        }
    }

    override fun createViewHolder(position: Int, convertView: View): BaseListAdapter.ItemHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(convertView, position), this, changeQuickRedirect, false, 23905, arrayOf<Class<*>>(View::class.java, Int::class.java), BaseListAdapter.ItemHolder::class.java)
        if (result.isSupported) {
            return result.result as BaseListAdapter.ItemHolder
        }
        val holderResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(convertView, position), this, changeQuickRedirect, false, 23901, arrayOf<Class<*>>(View::class.java, Int::class.java), ViewHolder2::class.java)
        if (holderResult.isSupported) {
            return holderResult.result as ViewHolder2
        }
        val holder: ViewHolder2 = ViewHolder2()
        // The row's name and box views are found once here, and bindItem reuses them on every
        // bind.
        holder.tv_reason_name = convertView.bind(2131299708)
        holder.tv_choice_box = convertView.bind(2131299610)
        return holder
    }

    override fun getCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23904, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        // items is lateinit, so calling this before items is assigned throws
        // UninitializedPropertyAccessException.
        return items.size
    }

    override fun getItem(position: Int): Any? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(position), this, changeQuickRedirect, false, 23906, arrayOf<Class<*>>(Int::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        val itemResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(position), this, changeQuickRedirect, false, 23902, arrayOf<Class<*>>(Int::class.java), ReportInfo::class.java)
        if (itemResult.isSupported) {
            return itemResult.result as ReportInfo
        }
        // There is no bounds check: position must lie within items.
        return items[position]
    }

    /**
     * Holds the row views that createViewHolder finds, so binding does not search the row again.
     */
    class ViewHolder2 : BaseListAdapter.ItemHolder {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }


        lateinit var tv_reason_name: TextView
        lateinit var tv_choice_box: ImageView

        /**
         * Returns the box view unless a patch supplies one.
         */
        fun getChoiceBox(): ImageView {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23910, arrayOf<Class<*>>(), ImageView::class.java)
            if (result.isSupported) {
                return result.result as ImageView
            }
            return tv_choice_box
        }

    }

    /**
     * Must be assigned before the list is shown, because getCount and getItem read it directly.
     */
    lateinit var items:ArrayList<ReportInfo>

    constructor(ctx: Context, layoutResId: Int) : super(ctx, layoutResId) {
    }
}
