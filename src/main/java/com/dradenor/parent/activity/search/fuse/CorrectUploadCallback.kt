package com.dradenor.parent.activity.search.fuse

import base.ResultCallback
import com.dradenor.parent.common.net.model.v1.ImageUpload

/**
 * A null obj means the upload failed; it is passed on to saveEditItem unchanged.
 */
class CorrectUploadCallback(@JvmField val activity: HomeworkCorrectActivity) : ResultCallback {
    override fun callback(obj: Any?) {
        val imageUpload = obj as ImageUpload?

        CorrectDialogListener.saveEditItem(activity, imageUpload)
    }

}
