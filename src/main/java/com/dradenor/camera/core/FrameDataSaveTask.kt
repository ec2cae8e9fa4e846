/*
 * Saves one preview frame by converting it to JPEG bytes on the Default dispatcher, then writing
 * them on the IO dispatcher, and finally handing the numeric result to util.onResult with the
 * callback.
 */
package com.dradenor.camera.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FrameDataSaveTask(
    private val util: PreviewPictureTakenUtil,
    private val callBack: PreviewPictureTakenUtil.SplashAdCloseHelper,
    private val photoPath: String
) {
    suspend fun run() {
        val data = Ref.ObjectRef<FrameData?>()
        //数据转换
        data.element = withContext(Dispatchers.Default) {
            FrameJpegConverter(util).convert()
        }
        // Cleared once conversion finishes, before writing, even when conversion returned null.
        util.previewData?.isProcess = false
        //文件保存
        val result = withContext(Dispatchers.IO) {
            FrameFileWriter(util, data, photoPath).write()
        }
        //调用回调
        util.onResult(result, callBack)
    }
}
