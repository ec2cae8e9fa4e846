/*
 * Acts as a suspend function that writes the bitmap into a new share capture file on the IO
 * dispatcher, then hands that file on once back on the caller's dispatcher. With preCrop the file
 * is kept in page.mShareImageFile for later use and a failure stays silent; otherwise cropListener
 * receives it and a failure shows a toast.
 */
package com.dradenor.calrevan.search

import android.graphics.Bitmap
import com.dradenor.calrevan.R
import com.dradenor.calrevan.utils.BitmapTransformUtils
import com.dradenor.calrevan.utils.CaptureFileUtils
import com.dradenor.calrevan.utils.ToastUtils
import app.prefs.BitmapUtils
import com.baidu.homework.common.utils.FileUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 裁剪结果图并保存为分享文件。
 * `preCrop=true` → 预裁剪, 结果写到 page.mShareImageFile;
 * `preCrop=false` → 点击时才裁剪, 完成后回调 cropListener, 失败时提示用户。
 */
class CropResultTask(
    private val preCrop: Boolean,
    private val page: FuseResultPage,
    private val cropListener: FuseResultPage.CropResultCallback?,
    private val bitmap: Bitmap?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val file: File? = withContext(Dispatchers.IO) {
            val shareFile = CaptureFileUtils.createCaptureFile(BitmapTransformUtils.CaptureSource.SHARE)
            FileUtils.prepareFile(shareFile)
            if (bitmap != null) {
                // The bitmap is saved at quality 80; a null bitmap skips the save, but the
                // prepared file is still returned and checked below.
                BitmapUtils.saveBitmap(bitmap, shareFile, 80)
            }
            shareFile
        }
        if (file != null && file.exists()) {
            if (preCrop) {
                page.mShareImageFile = file
            } else {
                cropListener?.onCropFinished(file)
            }
        } else {
            if (!preCrop) {
                ToastUtils.showToast(
                    page.context.getString(R.string.fuse_share_failed)
                )
            }
        }
    }
}
