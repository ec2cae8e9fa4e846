/*
 * Passes a successful upload response on to the shared ImageUploadCallback as the returned image's
 * pid. The untyped onResponse casts the response to ImageUpload and hands it to the typed
 * overload, which forwards pid. Each step first offers the call to PatchProxy and stops there if a
 * patch handles it.
 */
package app.feedback

import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.common.net.model.v1.ImageUpload

class ImageUploadListener : NetRequest.ResponseListener<Any?> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    val callback: ImageUploadCallback

    constructor(callback: ImageUploadCallback) : super() {
        this.callback = callback
    }

    override fun onResponse(response: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 23891, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        // Throws ClassCastException if the response is not an ImageUpload.
        var model = response as ImageUpload
        onResponse(model)

    }

    protected fun onResponse(model: ImageUpload) {
        if (PatchProxy.proxy(arrayOf<Any?>(model), this, changeQuickRedirect, false, 23890, arrayOf<Class<*>>(ImageUpload::class.java), Void.TYPE).isSupported) {
            return
        }
        callback.callback(model.pid)
    }
}
