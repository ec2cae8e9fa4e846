/*
 * Fills a grid of record cells, each showing either a text snippet or an image with its type
 * label, plus a selection marker while clean mode is on. setData, setChoiceStates and setIsClean
 * only store state and do not refresh the view, so getView uses whatever is set at the next
 * redraw. getView builds each cell once, caches its holder in the view tag and sizes it, then
 * rebinds the content on every call.
 */
package com.dradenor.parent.activity.record

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.ui.a.ScreenMetrics
import com.baidu.homework.common.utils.u
import com.dradenor.parent.R
import com.dradenor.parent.activity.record.widget.FuseRecordModel

class CalreVanRecordPicAdapter(private val mContext: Context, private val mType: Int) : BaseAdapter() {
    /**
     * Caches the child views of one inflated cell so that recycled cells skip the findViewById
     * lookups.
     */
    private class RecordPicHolder {
        internal var img: RecyclingImageView? = null
        internal var ivChoice: ImageView? = null
        internal var text: TextView? = null

        /**
         * 习题题目类型(填空 选择题等)
         */
        internal var tvType: TextView? = null
    }

    /**
     * Positions in this grid that are selected. Null means nothing is selected, and the list is
     * read only while isClean is true.
     */
    private var mChoices: List<Int>? = null

    /**
     * 是否处于清除状态
     */
    private var isClean = false

    /**
     * The adapter owns this copy. setData replaces its contents, so later changes to the caller's
     * list are not seen.
     */
    private val mList = ArrayList<FuseRecordModel.RecordItem>()

    fun setData(list: List<FuseRecordModel.RecordItem>) {
        mList.clear()
        this.mList.addAll(list)
    }

    fun setChoiceStates(choices: List<Int>?) {
        this.mChoices = choices
    }

    override fun getCount(): Int {
        return this.mList.size
    }

    override fun getItem(position: Int): Any {
        return this.mList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: RecordPicHolder
        // Sizing and maxLines are applied only when a cell is first inflated. A recycled cell
        // keeps the size it got then.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_fuse_record_pic, null)
            holder = RecordPicHolder()
            holder.img = convertView!!.findViewById<View>(R.id.record_item_pic) as RecyclingImageView
            holder.ivChoice = convertView.findViewById<View>(R.id.iv_choice) as ImageView
            holder.text = convertView.findViewById<View>(R.id.tv_item_text) as TextView
            holder.tvType = convertView.findViewById<View>(R.id.tv_type) as TextView
            val flRecordPic = convertView.findViewById<View>(R.id.fl_record_pic)
            dynamicSetWidthAndHeight(flRecordPic as FrameLayout, holder.text!!)
            convertView.tag = holder
        } else {
            holder = convertView.tag as RecordPicHolder
        }
        val recordItem = mList[position]
        // A non-empty textContent takes priority: the cell shows the text and hides the picture.
        // Otherwise the url is loaded, with record_default_img as the fallback.
        if (!android.text.TextUtils.isEmpty(recordItem.textContent)) {
            holder.img?.visibility = View.GONE
            holder.text?.visibility = View.VISIBLE
            holder.text?.text = recordItem.textContent
        } else {
            holder.img?.visibility = View.VISIBLE
            holder.text?.visibility = View.GONE
            holder.tvType?.text = mList[position].mItem.statShow
            val url = recordItem.url
            holder.img?.setScaleTypes(ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP)
            holder.img?.bind(url, 0, R.drawable.record_default_img)
        }
        // Outside clean mode the marker is hidden whatever mChoices holds.
        if (isClean) {
            holder.ivChoice?.visibility = View.VISIBLE
            if (mChoices != null && mChoices!!.contains(position)) {
                holder.ivChoice?.setImageResource(R.drawable.fuse_wrong_select_all)
            } else {
                holder.ivChoice?.setImageResource(R.drawable.fuse_wrong_select_none)
            }
        } else {
            holder.ivChoice?.visibility = View.GONE
        }

        return convertView
    }

    fun setIsClean(isCleary: Boolean) {
        isClean = isCleary
    }

    /**
     * The cell is scaled from screen width split into three columns, minus 64, and given a 104:138
     * aspect. Example: 360 - 64 = 296, 296 / 3 = 98 before ScreenMetrics.a converts it.
     */
    private fun dynamicSetWidthAndHeight(v: View, textview: TextView) {
        val wdith = (ScreenMetrics.b(ScreenMetrics.b().toFloat()) - 64) / 3
        val height = ScreenMetrics.a(wdith)

        // h starts from the width before ScreenMetrics.a and feeds only maxLines. For example, a
        // wdith of 98 gives 98 * 138 / 104 = 130 in integer maths.
        val h = wdith * 138 / 104
        val height2 = height * 138 / 104

        val layoutParams = v.layoutParams
        // The frame takes the converted value as its width and height2 as its height, which keeps
        // the 104:138 ratio.
        layoutParams.width = height
        layoutParams.height = height2
        v.layoutParams = layoutParams

        // Lines that fit the cell: subtract 24 and divide by 17. An h of 130 gives 106 / 17 = 6
        // lines.
        textview.maxLines = (h - 24) / 17
    }
}
