/*
 * Wraps an AI crop implementation, found lazily through ARouter, behind the useAICropInSingleMode
 * config flag. init, with a non-null context, must run before initCrop does anything. release
 * undoes init and frees the SDK. createAICropIntent falls back to PhotoCropSDKActivity when no
 * implementation is found.
 */
package com.dradenor.camera.util

import android.content.Context
import android.content.Intent
import com.dradenor.camera.activity.PhotoCropSDKActivity
import com.dradenor.camera.enter.CameraDelegateManager
import kotlin.jvm.JvmStatic

object CameraAICropHelper {

    /**
     * Set by init and cleared by release; initCrop does nothing while it is false.
     */
    private var hasInit: Boolean = false

    // Implementation is looked up through ARouter on first use
    private val implDelegate: Lazy<ICameraAICropHelper?> = lazy {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(ICameraAICropHelper::class.java)
    }

    private val instance: ICameraAICropHelper? get() = implDelegate.value

    @JvmStatic
    fun init(context: Context?) {
        if (!hasInit && CameraDelegateManager.getInstance().configDelegate.useAICropInSingleMode()
            && context != null
        ) {
            instance?.initSearchAI(context)
            // This is set even when no implementation is found, because the call above is
            // null-safe.
            hasInit = true
        }
    }

    @JvmStatic
    fun initCrop(
        context: Context?,
        imgPath: String,
        degree: Int,
        from: String,
        takePictureClickTime: Long
    ) {
        if (hasInit && CameraDelegateManager.getInstance().configDelegate.useAICropInSingleMode()) {
            instance?.initCrop(context, imgPath, degree, from, takePictureClickTime)
        }
    }

    @JvmStatic
    fun release() {
        if (CameraDelegateManager.getInstance().configDelegate.useAICropInSingleMode()) {
            // Cleared first so that a later init call sets things up again.
            hasInit = false
            instance?.releaseAISDK()
        }
    }

    @JvmStatic
    fun createAICropIntent(context: Context): Intent {
        return instance?.createAICropIntent(context) ?: Intent(context, PhotoCropSDKActivity::class.java)
    }
}
