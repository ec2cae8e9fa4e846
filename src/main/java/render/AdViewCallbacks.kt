/*
 * Implements the Baidu native-video listener for one half interstitial's video view. Only resume
 * and error act; the other callbacks at most log in debug builds.
 */
package render

import adconfig.DebugConfig
import app.ad.view2.InterstitialDialogView
import com.baidu.mobads.sdk.api.INativeVideoListener
import com.baidu.mobads.sdk.api.XNativeView
import com.homework.alrato.util.AdLogger

/** The half interstitial's video listener: a playback error fails the render, resume plays on. */
class AdViewCallbacks(private val holder: InterstitialDialogView, private val videoView: XNativeView) :
    INativeVideoListener {

    override fun onRenderingStart() {
        if (DebugConfig.isDebug) {
            AdLogger.log("baidu 视频开始播放")
        }
    }

    override fun onPause() {}

    override fun onResume() {
        // Re-renders the view on resume so playback carries on.
        videoView.render()
    }

    override fun onCompletion() {}

    override fun onError() {
        if (DebugConfig.isDebug) {
            AdLogger.log("baidu 视频播放错误")
        }
        // With no adapter listener set, the failure goes unreported.
        holder.adapterListener?.reportError(1, "video play error")
    }
}
