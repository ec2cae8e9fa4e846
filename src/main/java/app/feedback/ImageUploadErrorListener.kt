/*
 * Passes any network error from an upload request on to the shared ImageUploadCallback as a null
 * result, which that callback treats as a failed upload.
 */
package app.feedback

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ImageUploadErrorListener : NetRequest.ErrorListener {
    companion object {
        /**
         * The hook that PatchProxy consults on each call of onErrorResponse.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    val callback: ImageUploadCallback

    constructor(callback: ImageUploadCallback) : super() {
        this.callback = callback
    }

    override fun onErrorResponse(error: NetError?) {
        if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 23892, arrayOf<Class<*>>(NetError::class.java), Void.TYPE).isSupported) {
            return
        }
        callback.callback(null)
    }
}
