package render

import adconfig.DebugConfig
import app.ad.view2.InterstitialDialogView
import com.baidu.mobads.sdk.api.NativeResponse
import com.homework.alrato.util.AdLogger

/**
 * The dismiss callback of the shake view that the Baidu SDK renders on a half interstitial: once
 * the shake view is gone, the holder forgets it and its shake mode.
 */
class ShakeCallback(private val holder: InterstitialDialogView, private val kind: Int) :
    NativeResponse.AdShakeViewListener {

    override fun onDismiss() {
        if (DebugConfig.isDebug) {
            AdLogger.debug("baidu shakeView gone")
        }
        holder.shakeView = null
        holder.shakeMode = 0
    }
}
