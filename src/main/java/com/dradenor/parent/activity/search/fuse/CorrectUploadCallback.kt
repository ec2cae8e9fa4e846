/*
 * Receives the outcome of a correction image upload and forwards it, cast to ImageUpload or null,
 * to CorrectDialogListener.saveEditItem.
 */
package com.dradenor.parent.activity.search.fuse

import callback.ResultCallback
import com.dradenor.parent.common.net.model.v1.ImageUpload

class CorrectUploadCallback(@JvmField val activity: HomeworkCorrectActivity) : ResultCallback<Any?> {
    override fun callback(obj: Any?) {
        val imageUpload = obj as ImageUpload?

        CorrectDialogListener.saveEditItem(activity, imageUpload)
    }

}
