/*
 * Forwards a successful image upload response to CorrectUploadCallback, which submits it through
 * CorrectDialogListener.saveEditItem.
 */
package com.dradenor.parent.activity.search.fuse

import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.common.net.model.v1.ImageUpload

class ImageUploadResponseListener(
    @JvmField val callback: CorrectUploadCallback
) : NetRequest.ResponseListener<ImageUpload>() {

    override fun onResponse(imageUpload: ImageUpload) {
        if (PatchProxy.proxy(arrayOf<Any>(imageUpload), this, changeQuickRedirect, false, 24248, arrayOf<Class<*>>(
                ImageUpload::class.java
            ), Void.TYPE).isSupported
        ) {
            return
        }

        // The pid of this ImageUpload becomes the closeId, and the whole object is serialized as
        // the submitted JSON.
        callback.callback(imageUpload)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
