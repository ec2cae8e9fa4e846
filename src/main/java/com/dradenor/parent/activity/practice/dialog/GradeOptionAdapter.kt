/*
 * Supplies the cells of a grid of PracticeDialogTitleInfo items, each shown as a StateTextView
 * whose text, colours and background depend on whether the list is enabled and whether the item
 * matches the selected one. Callers load state through updateItems, which replaces the list, the
 * selection and the flag together; getCount, getItem and bindItem read that state when the base
 * adapter asks for cells. createViewHolder builds a ViewHolder2 per cell view, and the untyped
 * bindItem passes to the typed one. Every method first offers its call to PatchProxy.proxy and
 * returns that result early when it reports isSupported.
 */
package com.dradenor.parent.activity.practice.dialog

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.dialog.PracticeDialogData.PracticeDialogTitleInfo
import com.dradenor.parent.widget.StateTextView
import AppHolder.BaseListAdapter
import java.util.LinkedList

class GradeOptionAdapter(context: Context, selectedLeafGrade: PracticeDialogTitleInfo?) : BaseListAdapter<Any?, BaseListAdapter.ItemHolder>(context, 2131493661) {
    /**
     * Backing list read by getCount and getItemAt; only updateItems changes it, clearing and
     * refilling it in place rather than swapping the reference.
     */
    val items: MutableList<PracticeDialogTitleInfo> = LinkedList()
    var selectedLeafGrade: PracticeDialogTitleInfo? = null
    /**
     * Only the exact string "1" enables the cells in bindItem; any other value, such as the "0"
     * the dialogs pass when the parent group has no summary, draws every cell in disabledColor.
     */
    var enabledFlag: String = "1"

    val selectedColor: Int = ContextCompat.getColor(context, 2131100099)
    val unselectedColor: Int = ContextCompat.getColor(context, 2131100230)
    val disabledColor: Int = -3880756

    init {
        this.selectedLeafGrade = selectedLeafGrade
    }

    override fun createViewHolder(position: Int, convertView: View): BaseListAdapter.ItemHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(convertView, position), this, changeQuickRedirect, false, 22590, arrayOf<Class<*>>(View::class.java, Int::class.java), BaseListAdapter.ItemHolder::class.java)
        if (result.isSupported) {
            return result.result as BaseListAdapter.ItemHolder
        }
        return createHolder(position, convertView)
    }

    /**
     * Looks up the cell's text view once per convertView; bindItem dereferences holder.textView
     * with !!, so it depends on this lookup having set it.
     */
    fun createHolder(position: Int, convertView: View): ViewHolder2 {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(convertView, position), this, changeQuickRedirect, false, 22587, arrayOf<Class<*>>(View::class.java, Int::class.java), ViewHolder2::class.java)
        if (result.isSupported) {
            return result.result as ViewHolder2
        }
        val holder = ViewHolder2()
        holder.textView = convertView.findViewById<StateTextView>(R.id.dialog_grade_option_text) as StateTextView
        return holder
    }

    // Casts the untyped holder and item, then delegates to the typed binder.
    override fun bindItem(position: Int, holder: BaseListAdapter.ItemHolder?, item: Any?) {
        if (PatchProxy.proxy(arrayOf(position, holder, item), this, changeQuickRedirect, false, 22591, arrayOf<Class<*>>(Int::class.java, BaseListAdapter.ItemHolder::class.java, Any::class.java), Void.TYPE).isSupported) {
            return
        }
        holder as ViewHolder2
        item as PracticeDialogTitleInfo
        bindItem(position, holder, item)
    }

    /**
     * Draws one cell from the state left by updateItems: the title as text, then one of three
     * looks: selected, unselected or disabled.
     */
    fun bindItem(position: Int, holder: ViewHolder2, item: PracticeDialogTitleInfo) {
        if (PatchProxy.proxy(arrayOf<Any>(position, holder, item), this, changeQuickRedirect, false, 22588, arrayOf<Class<*>>(Int::class.java, ViewHolder2::class.java, PracticeDialogTitleInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        val textView = holder.textView
        textView!!.text = item.title
        // Example: with enabledFlag "0", enabled is false, so the cell gets disabledColor and the
        // unselected background even when its title matches the selection.
        val enabled = enabledFlag == "1"
        textView.setEnabled(enabled, 1.0f)
        // Branches on isEnabled read back from the view, not on the local flag, so the colours
        // follow whatever state setEnabled left on the StateTextView.
        if (textView.isEnabled) {
            // Selection is matched by title, not identity: every item whose title equals the
            // selected one's is highlighted, and a null selection highlights none.
            if (selectedLeafGrade?.title == item.title) {
                textView.setTextColor(selectedColor)
                textView.background = ContextCompat.getDrawable(context, 2131232205)
            } else {
                textView.setTextColor(unselectedColor)
                textView.background = ContextCompat.getDrawable(context, 2131232327)
            }
        } else {
            textView.setTextColor(disabledColor)
            textView.background = ContextCompat.getDrawable(context, 2131232327)
        }
    }

    fun getItemAt(position: Int): PracticeDialogTitleInfo? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 22585, arrayOf<Class<*>>(Int::class.java), PracticeDialogTitleInfo::class.java)
        if (result.isSupported) {
            return result.result as PracticeDialogTitleInfo?
        }
        // Positions outside 0 until size give null instead of throwing; with three items,
        // getItemAt(3) and getItemAt(-1) both return null.
        return if (position >= 0 && position < items.size) {
            items[position]
        } else null
    }

    fun updateItems(items: List<PracticeDialogTitleInfo>, selectedLeafGrade: PracticeDialogTitleInfo?, enbaledFlag: String) {
        if (PatchProxy.proxy(arrayOf(items, selectedLeafGrade, enbaledFlag), this, changeQuickRedirect, false, 22584, arrayOf<Class<*>>(MutableList::class.java, PracticeDialogTitleInfo::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The list, selection and flag are replaced in one call, so cells bound afterwards see one
        // consistent state; addAll copies the elements into items, so later changes to the
        // caller's list do not show here.
        this.items.clear()
        this.items.addAll(items)
        this.selectedLeafGrade = selectedLeafGrade
        this.enabledFlag = enbaledFlag
    }

    override fun getCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22586, arrayOf<Class<*>>(), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        return items.size
    }

    override fun getItem(position: Int): Any? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 22589, arrayOf<Class<*>>(Int::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        return getItemAt(position)
    }

    /**
     * Holds the single view a cell binds into; textView stays null until createHolder fills it.
     */
    class ViewHolder2 : BaseListAdapter.ItemHolder {
        var textView: StateTextView? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Read by every PatchProxy.proxy call in this adapter as the redirect to consult.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
