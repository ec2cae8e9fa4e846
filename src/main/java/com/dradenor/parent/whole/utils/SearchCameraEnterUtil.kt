/*
 * Chooses and launches the photo-capture screen for question search. The two mutable flags drive
 * both the analytics suffix and the activity class. The builder factory and the launcher are used
 * in sequence to create and start the intent with fade transitions.
 */
package com.dradenor.parent.whole.utils

import android.app.Activity
import android.content.Context
import com.dradenor.camera.activity.PhotoCameraSDKActivity
import com.dradenor.camera.enter.CameraIntentBuilder
import com.dradenor.camera.entity.PhotoId
import com.dradenor.parent.R
import com.dradenor.parent.whole.common.camera.ZybSearchCameraActivity

object SearchCameraEnterUtil {

    var useCamera2 = false

    var jumpToSdkCamera = true

    /**
     * Returns "_camera_crop" only when useCamera2 is false and jumpToSdkCamera is true, which
     * holds for the default flag values; otherwise the suffix is empty.
     */
    @JvmStatic
    fun ubaPerformanceTail(): String = if (useCamera2 || !jumpToSdkCamera) "" else "_camera_crop"

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    val jumpToCameraActivityClass: Class<Activity>
        get() = (if (jumpToSdkCamera) {
            PhotoCameraSDKActivity::class.java
        } else PhotoCameraSDKActivity::class.java) as Class<Activity>

    /**
     * 构建图片搜索跳转的Intent
     */
    @JvmStatic
    fun createSearchCameraIntentBuilder(context: Context): CameraIntentBuilder {
        return CameraIntentBuilder(context, ZybSearchCameraActivity::class.java)
            .photoId(PhotoId.ASK)
    }

    /**
     * 跳转至拍照裁图页面
     */
    @JvmStatic
    fun jumpToCameraActivity(activity: Activity, intentBuilder: CameraIntentBuilder, requestCode: Int) {
        activity.startActivity(intentBuilder.requestCode(requestCode).build())
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
