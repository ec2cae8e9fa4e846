package com.dradenor.parent.activity.poster

import android.graphics.Bitmap
import com.dradenor.parent.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Saves the poster bitmap to a file off the main thread, then hands the file on or reports the failure.
 */
class PosterSaveTask(
        private val onFileFinsh: (File) -> Any?,
        private val activity: PosterActivity,
        private val bitmap: Bitmap?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs on the caller's dispatcher; only the file save moves to the IO pool, so the callbacks
     * below run back on that dispatcher.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val file: File? = withContext(Dispatchers.IO, SaveBitmapToFileCoroutine(activity, bitmap))

        if (file != null) {
            onFileFinsh(file)
        } else {
            // A null file means the save failed: close the waiting dialog before reporting the
            // failure.
            activity.getDialogUtil().dismissWaitingDialog()
            ToastUtils.showToast("加载海报失败")
        }
    }
}
