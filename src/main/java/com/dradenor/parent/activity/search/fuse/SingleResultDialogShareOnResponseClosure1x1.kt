/*
 * Saves a bitmap to the given file on a background thread. On the main thread it then attaches the
 * file to the mini-program data and opens the share dialog, or shows a failure toast if the file
 * is missing.
 */
package com.dradenor.parent.activity.search.fuse

import android.graphics.Bitmap
import android.os.AsyncTask
import com.baidu.homework.common.utils.BitmapUtils2
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.utils.share.ShareUtils
import com.dradenor.parent.utils.share.WxMiniProgramData
import java.io.File

class SingleResultDialogShareOnResponseClosure1x1(
    private val file: File,
    private val wxMiniProgramData: WxMiniProgramData,
    private val shareBuilder: ShareUtils.ShareBuilder
) : AsyncTask<Any, Void, File>() {

    override fun doInBackground(vararg objects: Any?): File {
        // The first execute argument must be a Bitmap; anything else, null included, throws at
        // this cast.
        val bitmap = objects[0] as Bitmap
        if (bitmap != null) {
            BitmapUtils2.saveBitmap(bitmap, file, 100)
        }
        return file
    }

    override fun onPostExecute(imgFile: File?) {
        // The file may be absent here if saving wrote nothing.
        if (imgFile != null && imgFile.exists()) {
            wxMiniProgramData.imgFile = imgFile
            shareBuilder.setMiniProgramData(wxMiniProgramData)
            ShareUtils().showShareDialog(shareBuilder)
        } else {
            ToastUtil.showToast("分享答案失败了，重新试试吧...>.<")
        }
    }
}
