/*
 * Adapter for search records. Each row shows either the item's text, or its image loaded into a
 * RoundImageView with a default placeholder. When clean mode is on, each row also shows a
 * selection mark. Callers replace rows with setData, set the selected positions with
 * setChoiceStates and switch the mark on or off with setIsClean. None of these notify the view, so
 * notifyDataSetChanged is needed before the changes appear.
 */
package com.dradenor.parent.activity.record

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.common.ui.a.ScreenMetrics
import com.baidu.homework.common.utils.StringUtil
import com.dradenor.parent.R
import com.dradenor.parent.activity.record.widget.FuseRecordModel
import com.dradenor.parent.widget.RoundImageView

/**
 * Name:  SearchRecordPicAdapter
 *
 */
class SearchRecordPicAdapter(private val mContext: Context, private val mType: Int) : BaseAdapter() {
    /**
     * The adapter owns this copy. setData copies into it, so later changes to the caller's list do
     * not reach the adapter.
     */
    private val mList = ArrayList<FuseRecordModel.RecordItem>()
    /**
     * Positions of selected rows, as indices into mList; null means nothing is selected.
     */
    private var mChoices: List<Int>? = null
    /**
     * When true, every row shows a choice icon, selected or not; when false, the icon is hidden.
     */
    private var isClean = false

    fun setData(list: List<FuseRecordModel.RecordItem>) {
        mList.clear()
        mList.addAll(list)
    }

    fun setChoiceStates(mChoices: List<Int>?) {
        this.mChoices = mChoices
    }

    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any {
        return mList[position]
    }

    /**
     * Ids are only positions, so an id refers to a different record after setData reorders or
     * replaces the rows.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var holder: RecordPicHolder
        var convertView = convertView
        // View-holder pattern: a row is inflated only when no recycled view is given, and its
        // child lookups are cached in the tag. A recycled view must come from this adapter, or the
        // tag cast fails.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_search_record_pic, null)
            holder = RecordPicHolder()
            holder.img = convertView.findViewById(R.id.record_item_pic)
            holder.ivChoice = convertView.findViewById(R.id.iv_choice)
            holder.text = convertView.findViewById(R.id.tv_item_text)
            convertView.tag = holder
        } else {
            holder = convertView.tag as RecordPicHolder
        }
        val item = mList[position]
        // Non-empty textContent takes priority over url. For example, an item with both text and
        // an image shows only the text.
        if (!StringUtil.isEmpty(item.textContent)) {
            // 文本形式
            holder.img?.visibility = View.GONE
            holder.text?.visibility = View.VISIBLE
            holder.text?.text = item.textContent
        } else {
            holder.img?.visibility = View.VISIBLE
            holder.text?.visibility = View.GONE
            when (item.ocrType) {
                2 -> holder.tvType?.text = "单题搜"
                5 -> holder.tvType?.text = "整页批改"
                else -> {}
            }
            val imagePath = item.url
            // The scale types are set before bind, so they are in place when the image starts
            // loading.
            holder.img?.setScaleTypes(ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP)
            holder.img?.bind(imagePath, 0, R.drawable.record_default_img)
        }

        // Recycled views keep their earlier visibility and icon, so both branches set them
        // explicitly.
        if (isClean) {
            holder.ivChoice?.visibility = View.VISIBLE
            // Selection matches by index. For example, choices [0, 3] mark the first and fourth
            // rows; a null list marks none.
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

    fun setIsClean(isClean: Boolean) {
        this.isClean = isClean
    }

    private fun dynamicSetWidthAndHeight(sdvPic: View, tvText: TextView) {
        val leftPadding = 16
        val rightPadding = 16
        val horizontalPadding = 16 //两张图片之间的padding间隔
        val textTopPadding = 12
        val textLineHeight = 17
        val textPadding = textTopPadding * 2 //到时候在控制textView的maxLines

        val base = (ScreenMetrics.b(ScreenMetrics.b().toFloat()) - leftPadding - rightPadding - horizontalPadding * 2) / 3
        // dp
        val width = base
        val height = base * 138 / 104

        val pxWidth = ScreenMetrics.a(width)
        val pxHeight = pxWidth * 138 / 104
        val params = sdvPic.layoutParams
        params.width = pxWidth
        params.height = pxHeight
        sdvPic.layoutParams = params

        val maxLines = (height - textPadding) / textLineHeight
        tvText.maxLines = maxLines
    }

    /**
     * Cached in each row view's tag; the fields stay null until getView looks them up.
     */
    private class RecordPicHolder {
        internal var img: RoundImageView? = null
        internal var ivChoice: ImageView? = null
        internal var text: TextView? = null
        internal var tvType: TextView? = null
    }
}
