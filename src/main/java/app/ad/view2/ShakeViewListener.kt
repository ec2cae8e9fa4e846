package app.ad.view2

import ad.splash2.BaiduHalfSplashView
import adconfig.DebugConfig
import com.baidu.mobads.sdk.api.NativeResponse
import com.homework.alrato.util.AdLogger

/**
 * The dismiss callback of the shake view that the Baidu SDK renders on a half splash: once the
 * shake view is gone, the splash forgets it and its shake interaction.
 */
class ShakeViewListener(private val view: BaiduHalfSplashView, private val kind: Int) :
    NativeResponse.AdShakeViewListener {

    override fun onDismiss() {
        if (DebugConfig.isDebug) {
            AdLogger.debug("baidu shakeView gone")
        }
        view.shakeView = null
        view.interactType = 0
    }
}
