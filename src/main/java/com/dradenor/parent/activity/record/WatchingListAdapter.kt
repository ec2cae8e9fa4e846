/*
 * Adapts history items to two row layouts: items with RECORD_TYPE_PICTURE use the photo layout
 * with a thumbnail, and every other record type uses the text layout. The MultiTypeAdapter base
 * receives each TYPE_ITEM_* value paired with its layout, onCreateViewHolder builds the matching
 * holder, and bindView fills it with the course, an optional tag and the formatted creation time.
 * The list is the owner's own instance, so additions show up after notifyDataSetChanged.
 */
package com.dradenor.parent.activity.record

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.baidu.homework.base.MultiTypeAdapter
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.VipVedioListNew

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WatchingListAdapter(context: Context, private val mData:List<VipVedioListNew.ListItem>) : MultiTypeAdapter<VipVedioListNew.ListItem, MultiTypeAdapter.ViewHolder>(context, intArrayOf(TYPE_ITEM_PHOTO, R.layout.picture_watching_item),intArrayOf(TYPE_ITEM_WORD, R.layout.word_watching_item)) {


    companion object{
        /**
         * Values of ListItem.recordType; only PICTURE selects a different layout, while VOICE and
         * WORD both render as text rows.
         */
        const val RECORD_TYPE_VOICE: Int = 1
        const val RECORD_TYPE_PICTURE: Int = 0
        const val RECORD_TYPE_WORD: Int = 2
        /**
         * View type ids passed to MultiTypeAdapter with their layouts; they must match the
         * branches in onCreateViewHolder and bindView.
         */
        const val TYPE_ITEM_PHOTO = 0
        const val TYPE_ITEM_WORD = 1
    }


    /**
     * Uses the device's default locale and time zone; for example, a createTime of 0 prints
     * 1970/01/01 08:00 in a UTC+8 zone.
     */
    var format = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())



    override fun onCreateViewHolder(convertView: View?, itemType: Int): MultiTypeAdapter.ViewHolder? {
        return when (itemType){
            TYPE_ITEM_PHOTO -> ViewHolderPhoto(convertView)
            TYPE_ITEM_WORD -> ViewHolderWord(convertView)
            else -> null
        }
    }
    override fun getItem(position: Int): VipVedioListNew.ListItem {
        if(position in 0 until mData.size){
            return mData[position]
        }
        // Out-of-range positions return an empty ListItem instead of throwing.
        return VipVedioListNew.ListItem()
    }
    override fun bindView(position: Int, item: MultiTypeAdapter.ViewHolder?, data: VipVedioListNew.ListItem?) {
        // When the holder, the item or the position is invalid, the method returns without
        // binding, so a recycled view keeps its previous contents.
        if(item == null || data == null || position !in 0 until mData.size){
            return
        }
        when(getItemViewType(position)){
            TYPE_ITEM_PHOTO -> {
                val viewHolderPhoto = item as ViewHolderPhoto
                viewHolderPhoto.contentImage?.bind(data.thumbnail,0,0)
                // Produces labels such as "course · VIP", or "course · tag · VIP" when videoTag is
                // non-empty.
                viewHolderPhoto.text?.text = if(TextUtils.isEmpty(data.videoTag)) "${data.course} · VIP" else "${data.course} · ${data.videoTag} · VIP"
                viewHolderPhoto.date?.text = getDate(data.createTime)
            }
            TYPE_ITEM_WORD -> {
                val viewHolderWord = item as ViewHolderWord
                viewHolderWord.contentText?.text = "${data.textContent}"
                viewHolderWord.text?.text = if(TextUtils.isEmpty(data.videoTag)) "${data.course} · VIP" else "${data.course} · ${data.videoTag} · VIP"
                viewHolderWord.date?.text = getDate(data.createTime)
            }
        }
    }




    override fun getCount(): Int {
        return mData.size
    }



    override fun getItemViewType(position: Int): Int {
        // Any recordType other than RECORD_TYPE_PICTURE maps to TYPE_ITEM_WORD.
        return when(mData[position].recordType){
            RECORD_TYPE_PICTURE -> TYPE_ITEM_PHOTO
            else -> TYPE_ITEM_WORD
        }
    }




    /**
     * Looks up the photo row views once; with a null view every field stays null, and bindView's
     * safe calls then skip them.
     */
    class ViewHolderPhoto(view: View?) : MultiTypeAdapter.ViewHolder{
        var contentImage = view?.findViewById<RecyclingImageView>(R.id.iv_image)
        var text = view?.findViewById<TextView>(R.id.tv_text)
        var date = view?.findViewById<TextView>(R.id.tv_date)
    }



    class ViewHolderWord(view: View?) : MultiTypeAdapter.ViewHolder{
        var contentText = view?.findViewById<TextView>(R.id.tv_content)
        var text = view?.findViewById<TextView>(R.id.tv_text)
        var date = view?.findViewById<TextView>(R.id.tv_date)
    }



    private fun getDate(l: Long): String {
        // createTime is read as milliseconds since the epoch, which is what Date(long) expects.
        return format.format(Date(l))
    }



}
