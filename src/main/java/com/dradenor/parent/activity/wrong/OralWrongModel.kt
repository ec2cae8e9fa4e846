/*
 * Holds one date group of mistake images, with a label and its ImageItems, as filled by
 * OralWrongHelper.getOralWrongModel.
 */
package com.dradenor.parent.activity.wrong

import com.dradenor.parent.common.net.model.v1.OralMistakes
import java.io.Serializable

class OralWrongModel {

    private var date: String? = null
    /**
     * Created empty and handed out as the same mutable list, so callers add items to it directly.
     */
    private val imgList: ArrayList<ImageItem>


    init {
        imgList = ArrayList()
    }

    class ImageItem(var mItem: OralMistakes.ListItem, var url: String, var sid: String) : Serializable

    fun getImgList(): ArrayList<ImageItem> {
        return this.imgList
    }

    fun getDate(): String? {
        return this.date
    }

    fun setDate(date: String?) {
        this.date = date
    }

    interface RecordItemClickListener {
        fun onItemClick(imageItem: ImageItem, groupPos: Int, childPos: Int)
    }
}
