/*
 * Receives the downloaded image file for a CachedPictureLoadTask and starts a BitmapFuseTask on
 * it, using the task's callback, image view and search result.
 */
package app.fuse

import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

/**
 * 文件下载成功回调
 */
class FileDownloadSuccessListener(val task: CachedPictureLoadTask) : NetRequest.ResponseListener<File?>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResponse(response: File?) {
        if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 27418, arrayOf(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        onSuccess(response)
    }

    private fun onSuccess(file: File?) {
        if (PatchProxy.proxy(arrayOf(file), this, changeQuickRedirect, false, 27417, arrayOf(File::class.java), Void.TYPE).isSupported) {
            return
        }
        // Stores the downloaded file's path in the task's cacheDir and passes that path to
        // BitmapFuseTask as its file name; a null response throws here.
        task.cacheDir = file!!.absolutePath
        BitmapFuseTask(task.callback).execute(task.cacheDir, task.imageView, task.searchResult)
    }
}
