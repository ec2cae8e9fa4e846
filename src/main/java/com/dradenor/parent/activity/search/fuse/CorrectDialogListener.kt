/*
 * Handles the two buttons of a correction dialog in HomeworkCorrectActivity and turns an image
 * upload result into a manual correction submission. The left button only dismisses the dialog.
 * The right one dismisses it, then either submits right away or, when the result page image is
 * rotated, saves the rotated bitmap to a file and hands that file to PassportActionHandler.
 * saveEditItem is the end of the upload chain: the response and error listeners pass a result or
 * null to CorrectUploadCallback, which calls it.
 */
package com.dradenor.parent.activity.search.fuse

import android.graphics.Bitmap
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.gson.GsonFactory
import com.dradenor.parent.activity.passport.PassportActionHandler
import com.dradenor.parent.common.net.model.v1.ImageUpload
import com.dradenor.parent.utils.BitmapUtils
import com.baidu.homework.common.ui.dialog.DialogUtil
import app.prefs.FileNameUtils

class CorrectDialogListener(@JvmField val activity: HomeworkCorrectActivity) : DialogUtil.ButtonClickListener {
    override fun OnLeftButtonClick() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 24256, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        activity.getDialogUtil().dismissDialog()
    }

    override fun OnRightButtonClick() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 24257, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        activity.getDialogUtil().dismissDialog()
        // Any positive rotateAngle takes the file path; an angle of 0 or below submits without
        // saving an image.
        if (activity.resultPage.rotateAngle > 0) {

            // 如果有旋转，我们希望保存旋转后的图像。
            var bmp: Bitmap? = activity.resultPage.mImageView.bitmap

            // A random photo name is used as the file name for the saved bitmap.
            val time = FileNameUtils.getRandomPhotoName()

            BitmapUtils.createFileFromBitmap(
                this.activity,
                bmp!!,
                time,
                { file -> PassportActionHandler(this.activity, 2).invoke(file) }
            )
        } else {
            activity.submitManualCorrection()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun saveEditItem(activity: HomeworkCorrectActivity, imageUpload: ImageUpload?) {
            if (PatchProxy.proxy(arrayOf<Any?>(
                    activity,
                    imageUpload
                ), null, changeQuickRedirect, true, 24258, arrayOf<Class<*>>(
                    HomeworkCorrectActivity::class.java,
                    ImageUpload::class.java
                ), Void.TYPE).isSupported
            ) {
                return
            }

            // With a null upload, Gson yields the text null and closeId stays empty, so the
            // submission still happens, with false as its third argument.
            val jsonStr = GsonFactory.getGson().toJson(imageUpload)
            var closeId = ""
            if (imageUpload != null) {
                closeId = imageUpload.pid ?: ""
            }
            activity.submitManualCorrection(jsonStr, closeId, false)
        }
    }
}
