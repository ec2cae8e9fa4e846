/*
 * Writes a bitmap to the given file in the background, then shares that file as the mini program
 * image through a share dialog.
 */
package com.dradenor.parent.activity.search

import android.graphics.Bitmap
import android.os.AsyncTask
import com.baidu.homework.common.utils.BitmapUtils2
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.utils.share.ShareUtils
import com.dradenor.parent.utils.share.WxMiniProgramData
import java.io.File

class FuseNewResultViewShareOnResponseClosure2x1 internal constructor(
    internal val file: File,
    internal val wxMiniProgramData: WxMiniProgramData,
    internal val shareBuilder: ShareUtils.ShareBuilder
) : AsyncTask<Any, Void, File>() {

    override fun doInBackground(vararg params: Any?): File {
        // Only the first execute argument is read; a null bitmap skips saving but the file is
        // still returned.
        val bitmap = params[0] as Bitmap?
        if (bitmap != null) {
            BitmapUtils2.saveBitmapToFile(bitmap, this.file, 100)
        }
        return this.file
    }

    override fun onPostExecute(file: File?) {
        // If the file does not exist, a failure toast is shown instead of the share dialog.
        if (file == null || !file.exists()) {
            ToastUtil.showToast("分享答案失败了，重新试试吧...>.<")
            return
        }
        this.wxMiniProgramData.imgFile = this.file
        this.shareBuilder.setMiniProgramData(this.wxMiniProgramData)
        ShareUtils().showShareDialog(this.shareBuilder)
    }
}
