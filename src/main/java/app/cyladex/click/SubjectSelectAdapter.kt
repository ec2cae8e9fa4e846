/*
 * Binds a list of ConfigBean options into rows, each with a text label and a divider, and
 * highlights every row whose text matches the selected option. setData must run first: it stores
 * the selection and the list, then calls notifyDataSetChanged. After that, getCount and getItem
 * read modelData, and bindItem styles each row through the SelectViewHolder that createViewHolder
 * built from the row view. Every method first checks the shared static changeQuickRedirect, and
 * when PatchProxy reports the call as supported, the method returns that result instead of running
 * its own body.
 */
package app.cyladex.click

import AppHolder.BaseListAdapter
import AppHolder.BaseListAdapter.ItemHolder
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import app.practice.ConfigBean

class SubjectSelectAdapter(context: Context?, resId: Int) : BaseListAdapter<Any?, ItemHolder>(context, resId) {
    /**
     * The hook is shared by all instances and starts as null, so every PatchProxy check is skipped
     * and each plain body runs.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Both fields stay unset until setData is called. Calling getCount, getItem or
     * bindViewHolder before that throws UninitializedPropertyAccessException.
     */
    lateinit var selectModel: ConfigBean

    lateinit var modelData: List<ConfigBean>

    override fun createViewHolder(position: Int, view: View?): ItemHolder? {
        if (changeQuickRedirect != null) {
            val PatchProxyResult = PatchProxy.proxy(arrayOf(view, position), this, changeQuickRedirect, false, 25153, arrayOf(View::class.java, Int::class.javaPrimitiveType), ItemHolder::class.java)
            if (PatchProxyResult.isSupported) {
                return PatchProxyResult.result as ItemHolder?
            }
        }
        if (changeQuickRedirect != null) {
            val PatchProxyResult = PatchProxy.proxy(arrayOf(view, position), this, changeQuickRedirect, false, 25150, arrayOf(View::class.java, Int::class.javaPrimitiveType), SelectViewHolder::class.java)
            if (PatchProxyResult.isSupported) {
                return PatchProxyResult.result as SelectViewHolder?
            }
        }
        val holder = SelectViewHolder()
        // If view is null, both holder fields stay null and bindItem's safe calls leave the row
        // unchanged; a found view that is not a TextView makes the cast throw ClassCastException.
        holder.titleView = view?.findViewById<View>(R.id.pr_text) as TextView?
        holder.dividerView = view?.findViewById<View>(R.id.pr_divider)as TextView?
        return holder
    }

    override fun bindItem(pos: Int, holder: ItemHolder?, item: Any?) {
        if (changeQuickRedirect != null) {
            val PatchProxyResult = PatchProxy.proxy(arrayOf(pos, holder, item), this, changeQuickRedirect, false, 25152, arrayOf(Int::class.java, ItemHolder::class.java, Any::class.java), Void.TYPE)
            if (PatchProxyResult.isSupported) {
                return
            }
        }
        // The holder must be a SelectViewHolder, as built by createViewHolder, or the cast throws;
        // item must be a ConfigBean or null.
        val viewHolder = holder as SelectViewHolder?
        val model = item as ConfigBean?
        if (changeQuickRedirect != null) {
            val PatchProxyResult = PatchProxy.proxy(arrayOf(pos, viewHolder, model), this, changeQuickRedirect, false, 25149, arrayOf(Int::class.java, SelectViewHolder::class.java, ConfigBean::class.java), Void.TYPE)
            if (PatchProxyResult.isSupported) {
                return
            }
        }
        // Positions outside the list return without drawing, so for a three-item list pos 3 or -1
        // leaves the row as it was.
        if (pos < 0 || pos >= modelData!!.size) return
        if (viewHolder == null) return
        // model!! throws if item is null even when pos is in range.
        viewHolder.titleView?.text = model!!.text
        // The divider reads the list entry at pos rather than the item argument, and it is visible
        // only when that entry's level equals 21.
        viewHolder.dividerView?.visibility=if(modelData[pos].level!=21)View.GONE else View.VISIBLE
        // Selection is matched by text, not identity, so if two rows share the selected text, both
        // get the white text and orange shape.
        if (model!!.text == selectModel.text) {
            viewHolder.titleView?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            viewHolder.titleView?.setBackgroundResource(R.drawable.zyb_cyladex_subject_small_orange_select_shape)
        } else {
            viewHolder.titleView?.setTextColor(ContextCompat.getColor(context!!, R.color.color_black1))
            viewHolder.titleView?.setBackgroundResource(R.drawable.zyb_cyladex_subject_small_select_shape)
        }
    }

    /**
     * Both fields are replaced together before the redraw, so changing only the selection still
     * means passing the list again.
     */
    fun setData(selectModel: ConfigBean, modelData: List<ConfigBean>) {
        if (changeQuickRedirect != null) {
            val PatchProxyResult = PatchProxy.proxy(arrayOf(selectModel, modelData), this, changeQuickRedirect, false, 25146, arrayOf(ConfigBean::class.java, List::class.java), Void.TYPE)
            if (PatchProxyResult.isSupported) {
                return
            }
        }
        this.selectModel = selectModel
        this.modelData = modelData
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        if (changeQuickRedirect != null) {
            val PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25147, arrayOf(), Int::class.javaPrimitiveType)
            if (PatchProxyResult.isSupported) {
                return PatchProxyResult.result as Int
            }
        }
        return modelData!!.size
    }

    override fun getItem(position: Int): Any? {
        if (changeQuickRedirect != null) {
            val PatchProxyResult = PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 25151, arrayOf(Int::class.java), Any::class.java)
            if (PatchProxyResult.isSupported) {
                return PatchProxyResult.result
            }
        }
        if (changeQuickRedirect != null) {
            val PatchProxyResult = PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 25148, arrayOf(Int::class.java), ConfigBean::class.java)
            if (PatchProxyResult.isSupported) {
                return PatchProxyResult.result as ConfigBean?
            }
        }
        // Out-of-range positions yield null instead of throwing: with three items, position 3 or
        // -1 returns null.
        if (position < 0 || position >= modelData!!.size) return null
        return modelData!![position]
    }



    /**
     * Holds the label and divider of one row, and bindItem casts the base ItemHolder back to this
     * type to reach them.
     */
    class SelectViewHolder : ItemHolder {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        var titleView: TextView? = null
        var dividerView: TextView? = null
}
}
