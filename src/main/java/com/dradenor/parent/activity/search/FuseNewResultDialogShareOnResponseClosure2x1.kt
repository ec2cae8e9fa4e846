/*
 * Runs as an AsyncTask: the background step saves the bitmap to the given file, and the UI-thread
 * step fills WxMiniProgramData and the share builder, then starts the share. When no file exists
 * after saving, a failure toast is shown. The caller must pass the bitmap as the first execute
 * argument.
 */
package com.dradenor.parent.activity.search

import android.graphics.Bitmap
import android.os.AsyncTask
import com.baidu.homework.common.utils.BitmapUtils2
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.utils.share.ShareUtils
import com.dradenor.parent.utils.share.WxMiniProgramData
import java.io.File
import sharedata.NativeShareData

// Writes the shared bitmap to a file, then opens the share dialog with it.
class FuseNewResultDialogShareOnResponseClosure2x1 internal constructor(private val file: File, private val wxMiniProgramData: WxMiniProgramData, private val shareBuilder: ShareUtils.ShareBuilder) : AsyncTask<Any?, Void?, File?>() {
    /**
     * The file is returned even when the bitmap is null, so onPostExecute's exists() check alone
     * decides success.
     */
    protected override fun doInBackground(vararg params: Any?): File? {
        val bitmap = params[0] as Bitmap?
        if (bitmap != null) {
            // Saved at quality 100.
            BitmapUtils2.saveToFile(bitmap, file, 100)
        }
        return file
    }

    protected override fun onPostExecute(file: File?) {
        if (file != null && file.exists()) {
            // The field and the parameter are the same file, since doInBackground returns the
            // field.
            wxMiniProgramData.imgFile = this@FuseNewResultDialogShareOnResponseClosure2x1.file
            // Every share field is copied from wxMiniProgramData, so its title, path and other
            // values must be set before the task runs.
            shareBuilder.setNativeShareData(NativeShareData().apply {
                title = wxMiniProgramData.title; description = wxMiniProgramData.description; thumbUrl = wxMiniProgramData.imgUrl; thumbFile = wxMiniProgramData.imgFile
                userName = wxMiniProgramData.userName; path = wxMiniProgramData.path; webpageUrl = wxMiniProgramData.webpageUrl; miniProgramType = wxMiniProgramData.type
            })
            shareBuilder.build().share()
        } else {
            ToastUtil.showToast("分享答案失败了，重新试试吧...>.<")
        }
    }
}
