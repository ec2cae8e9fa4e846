package com.dradenor.camera.util

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The AI crop engine of the host app, which it registers with the router; the camera SDK finds
 * it through ARouter and does without it (plain crop screen) when none is registered.
 */
interface ICameraAICropHelper : IProvider {
    fun createAICropIntent(context: Context): Intent?

    fun initSearchAI(context: Context)

    /** Starts the AI crop of the photo while the crop screen opens. */
    fun initCrop(context: Context?, imgPath: String, degree: Int, from: String, takePictureClickTime: Long)

    fun releaseAISDK()
}
