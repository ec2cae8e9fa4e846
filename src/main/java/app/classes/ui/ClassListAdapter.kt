/*
 * Shows a list of classes, colouring the selected class differently and showing a mark next to
 * classes that have an unread notice. classItems and unreadItems are lateinit, so both must be set
 * before the list asks for its count or binds a row. createViewHolder looks up the label and mark
 * views once per row view, and bindItem fills them for each position.
 */
package app.classes.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import AppHolder.BaseListAdapter
import AppHolder.BaseListAdapter.ItemHolder
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.NoticeUnread
import com.dradenor.parent.common.net.model.v1.Roleinfo

class ClassListAdapter(context: Context, layoutId: Int) : BaseListAdapter<Any?, ItemHolder>(context, layoutId) {

    lateinit var classItems: List<Roleinfo.Class_listItem>
    lateinit var unreadItems: List<NoticeUnread.ListItem>
    /**
     * Matched against class_id, so with the default of 0 no class is highlighted unless an id is
     * 0.
     */
    var selectedClassId: Int = 0

    override fun createViewHolder(layoutId: Int, convertView: View?): ItemHolder {
        val h = ViewHolder()
        // A missing child view fails the cast instead of leaving the field empty
        h.label = convertView?.let { it.findViewById<View>(R.id.class_item_label) as TextView }
        h.checkMark = convertView?.let { it.findViewById<View>(R.id.class_item_check) as ImageView }
        return h
    }

    override fun getCount(): Int = classItems.size

    override fun getItem(position: Int): Any? = classItems[position]

    override fun bindItem(position: Int, holder: ItemHolder?, item: Any?) {
        val cls = item as Roleinfo.Class_listItem
        // A position outside classItems leaves the row as it was.
        if (position < 0 || position >= classItems.size) return
        // A null holder also leaves the row untouched.
        val h = (holder ?: return) as ViewHolder

        h.label?.text = cls.class_name
        if (cls.class_id == selectedClassId) {
            h.label?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        } else {
            h.label?.setTextColor(ContextCompat.getColor(context, R.color.unread_points))
        }

        if (hasUnread(cls.class_id)) {
            h.checkMark?.visibility = View.VISIBLE
        } else {
            h.checkMark?.visibility = View.GONE
        }
    }

    /**
     * Scans every unread item on each bind, so binding cost grows with the size of unreadItems.
     */
    private fun hasUnread(classId: Int): Boolean {
        for (ni in unreadItems) {
            // The ids are compared as text: class_id 12 matches a bizKey of "12".
            if (ni.bizKey == classId.toString()) return true
        }
        return false
    }

    class ViewHolder : ItemHolder {
        var label: TextView? = null
        var checkMark: android.widget.ImageView? = null
    }
}
