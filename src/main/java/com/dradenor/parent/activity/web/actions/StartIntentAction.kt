package com.dradenor.parent.activity.web.actions

import android.content.Intent
import com.dradenor.parent.activity.camera.CameraWrongQuestionActivity
import com.dradenor.parent.utils.photo.BitmapUtil

/**
 * The storage rationale's answer for the wrong-question camera's file picker (kind 1): granted
 * starts [intent], the GET_CONTENT picker that was waiting on the permission; refused does nothing.
 */
class StartIntentAction(
    private val kind: Int,
    private val activity: CameraWrongQuestionActivity,
    private val intent: Intent
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            BitmapUtil.startCaptureActivity(activity, intent)
        }
    }
}
