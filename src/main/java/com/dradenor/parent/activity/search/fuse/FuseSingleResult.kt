/*
 * Mutable holder for one image search outcome; its users fill flags, error, bitmap, compressed
 * bytes and parsed result separately, and each field starts false, zero, empty or null.
 */
package com.dradenor.parent.activity.search.fuse

import android.graphics.Bitmap
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.common.net.model.v1.PicCalreVan

class FuseSingleResult{

    var isImage = false //从哪里进来
    var resultState = 0//状态
    var isImageBlur = false//是否需要对话框提示
    var netError //网络错误提示
            : NetError? = null

    var imagePath :String = "" //本地图片
        set(value) {
            field = value
        }

    var blurValue = 0//图片模糊度
    var mCurrentBitmap //展示图片
            : Bitmap? = null
    var mImgData //压缩图片流
            : ByteArray? = null

    //最终结果数据
    var picCalreVan: PicCalreVan? = null //公式搜题
    var blurResult = false //是否模糊

    companion object

}
