/*
 * Ends a failed download of the cached image by calling onLoadFinished on the owning task's
 * callback, unless a patch takes over. The download is not retried, and nothing happens when the
 * callback is null.
 */
package app.fuse

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 *文件下载失败回调
 */
class FileDownloadErrorListener(val task: CachedPictureLoadTask) : NetRequest.ErrorListener() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onErrorResponse(netError: NetError) {
        if (PatchProxy.proxy(arrayOf(netError), this, changeQuickRedirect, false, 27419, arrayOf(NetError::class.java), Void.TYPE).isSupported) {
            return
        }
        task.callback?.onLoadFinished()
    }

}
