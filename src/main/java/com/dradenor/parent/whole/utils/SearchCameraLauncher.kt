/*
 * Opens the search camera in two steps. createIntentBuilder returns a CameraIntentBuilder aimed at
 * ZybSearchCameraActivity with the ASK photo id, which callers may adjust further.
 * startSearchCamera then sets the request code, builds and starts the intent, and applies a custom
 * transition.
 */
package com.dradenor.parent.whole.utils

import android.app.Activity
import android.content.Context
import com.dradenor.camera.enter.CameraIntentBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.camera.entity.PhotoId
import com.dradenor.parent.whole.common.camera.ZybSearchCameraActivity

object SearchCameraLauncher {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun createIntentBuilder(context: Context): CameraIntentBuilder {
        // Static methods pass null as the target and true as the static flag to the Robust proxy.
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(context), null, SearchCameraLauncher.changeQuickRedirect, true, 31561, arrayOf(android.content.Context::class.java), CameraIntentBuilder::class.java)
        if (patch.isSupported) {
            return patch.result as CameraIntentBuilder
        }
        val intentBuilder: CameraIntentBuilder = CameraIntentBuilder(context, ZybSearchCameraActivity::class.java).photoId(PhotoId.ASK)
        return intentBuilder
    }

    @JvmStatic
    fun startSearchCamera(activity: Activity, intentBuilder: CameraIntentBuilder, requestCode: Int) {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(activity, intentBuilder, requestCode), null, SearchCameraLauncher.changeQuickRedirect, true, 31562, arrayOf(android.app.Activity::class.java, CameraIntentBuilder::class.java, Int::class.javaPrimitiveType), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        activity.startActivity(intentBuilder.requestCode(requestCode).build())
        // Must come directly after startActivity to replace the default transition with these two
        // animation resources for the entering and leaving screens.
        activity.overridePendingTransition(2130772003, 2130772004)
    }
}
