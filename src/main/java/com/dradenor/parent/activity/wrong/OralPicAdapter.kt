/*
 * Fills the cells of the oral wrong-question screen's picture list. The owner fills items and, in
 * edit mode, selectedItems, and each getView call reads both lists to bind one cell. Each cell is
 * inflated once and keeps its child views in a RecordPicHolder stored in the view's tag, so a
 * recycled cell skips the lookups. A cell shows the picture, then either a check icon or a bold
 * count of open answers, and last the selection icon and overlay. Nothing in this class calls
 * notifyDataSetChanged, so callers must refresh the list after changing items, selectedItems or
 * editMode.
 */
package com.dradenor.parent.activity.wrong

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.prefs.StringUtils
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R

class OralPicAdapter(mContext: OralWrongQuestionActivity) : BaseAdapter() {
    private val mContext: Context = mContext
    /**
     * Backing list for getCount, getItem and getView; getItemId returns only the position, so ids
     * follow positions rather than items.
     */
    val items = ArrayList<WrongQuestionGroup.WrongQuestionItem>()
    /**
     * Only true shows the selection icon; false and null both hide it.
     */
    var editMode: Boolean? = false
    /**
     * Selection is tested with contains, so an item counts as selected when it equals an entry
     * here by the item class's equals.
     */
    var selectedItems = ArrayList<WrongQuestionGroup.WrongQuestionItem>()

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View
        val holder: RecordPicHolder
        // A new cell is inflated and its children looked up once; a recycled cell takes the holder
        // back from its tag.
        if (convertView == null) {
            view = View.inflate(mContext, R.layout.adapter_wrong_question_pic, null)
            holder = RecordPicHolder()
            holder.picView = view.findViewById(R.id.pic_view)
            holder.correctIcon = view.findViewById(R.id.correct_icon)
            holder.summaryText = view.findViewById(R.id.exp_summary_text)
            holder.selectionOverlay = view.findViewById(R.id.adapter_selection_overlay)
            holder.selectIcon = view.findViewById(R.id.select_icon)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as RecordPicHolder
        }
        // For a position outside the list, nothing is rebound and the view is returned as it was.
        if (position in 0 until items.size) {
            val item = items[position]
            val url = item.url
            holder.picView?.setScaleTypes(
                ImageView.ScaleType.CENTER,
                ImageView.ScaleType.CENTER,
                ImageView.ScaleType.CENTER_CROP
            )
            holder.picView?.bind(url, R.drawable.milk_blend, R.drawable.milk_blend)
            // Both badges are hidden first because a recycled cell may still show the previous
            // item's badge; with no summary they stay hidden.
            holder.correctIcon?.visibility = View.GONE
            holder.summaryText?.visibility = View.GONE
            val expSummary = item.item.expSummary
            if (expSummary != null) {
                // Example: right 3 of total 3 shows the check icon; right 1 of total 3 with 1
                // unknown and 1 wrong shows the text with count 2.
                if (expSummary.right == expSummary.total) {
                    holder.correctIcon?.visibility = View.VISIBLE
                } else {
                    holder.summaryText?.visibility = View.VISIBLE
                    val num = expSummary.unknown + expSummary.wrong
                    holder.summaryText?.text =
                        SpannableStringBuilderWithBold("存疑 ${num} 题")
                }
            }
            // Outside edit mode both the icon and selectionOverlay are hidden.
            if (editMode == true) {
                holder.selectIcon?.visibility = View.VISIBLE
                if (selectedItems.contains(item)) {
                    holder.selectIcon?.background =
                        ContextCompat.getDrawable(mContext, R.drawable.icon_select)
                    holder.selectionOverlay?.visibility = View.VISIBLE
                } else {
                    holder.selectIcon?.background =
                        ContextCompat.getDrawable(mContext, R.drawable.icon_unselect)
                    holder.selectionOverlay?.visibility = View.GONE
                }
            } else {
                holder.selectIcon?.visibility = View.GONE
                holder.selectionOverlay?.visibility = View.GONE
            }
        }
        return view
    }

    // Makes every part of the text that matches the pattern bold
    private fun SpannableStringBuilderWithBold(text: String?): SpannableString? {
        // A null input returns null and builds no spannable.
        if (text == null) {
            return null
        }
        val spannable = SpannableString(text)
        // Every match of the shared bold pattern gets its own bold StyleSpan from matcher.start()
        // up to matcher.end(), which is one past the last matched character.
        val matcher = StringUtils.BOLD_PATTERN.matcher(text)
        while (matcher.find()) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                matcher.start(),
                matcher.end(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /**
     * Caches the cell's child views so a recycled cell is rebound without findViewById; a field
     * stays null if the layout lacks that id, and every use of these fields is null-safe.
     */
    internal class RecordPicHolder {
        var picView: RecyclingImageView? = null
        var correctIcon: ImageView? = null
        var summaryText: TextView? = null
        var selectionOverlay: View? = null
        var selectIcon: ImageView? = null
    }
}
