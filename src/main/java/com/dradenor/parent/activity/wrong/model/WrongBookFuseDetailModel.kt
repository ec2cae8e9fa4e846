package com.dradenor.parent.activity.wrong.model

import android.graphics.Bitmap
import com.dradenor.parent.activity.search.fuse.FuseResult.ExpAreasItem
import java.io.Serializable

/**
 * 融合搜题：错题本口算
 * @param sid 题目id
 * @param expItem 动态化Item
 * @param imageBitmap 题目图片
 * @param imageAnswerBitmap 答案图片（仅错题本有答案时）
 * @param imageInfo 口算图片识别信息
 * @param imageInfoAnswer 口算图片识别信息
 * @param imageBitmapAdd 题目图片是否已添加
 * @param imageAnswerBitmapAdd  图片答案图片是否已添加
 */
data class WrongBookFuseDetailModel(
    var sid: String = "",
    var expItem: ExpAreasItem? = null,
    var imageBitmap: Bitmap? = null,//切割时的原图
    var imageInfo: ImageInfo? = null,//口算图片相关信息
    var imageAnswerBitmap: Bitmap? = null,
    var imageInfoAnswer: ImageInfo? = null,
    var answerTid: String? = null,
    var answerJson: String? = null,
    var imageBitmapAdd: Boolean = false,
    var imageAnswerBitmapAdd: Boolean = false, //添加图片是否添加
    var scrollHeight: Int = 0 //上次滚动的高度
) : Serializable {
    //标记整张图片进入列表成功
    fun markImageBitmapAdd() {
        // Only ever sets the flag to true and never clears it; a reset must assign imageBitmapAdd
        // directly. As a data class property, the flag is part of equals and hashCode, so marking
        // it changes equality with unmarked copies.
        this.imageBitmapAdd = true
    }

}
