/*
 * Closes the video's yin liu view when a web page asks. It checks the activity, stores it,
 * resolves the view model lazily from it, and posts a back-press command on uiCommand. The params
 * are never read, so a null jsonObject still goes ahead.
 */
package com.dradenor.sdk.player.ui.action

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.JsCallback
import com.dradenor.annotation.FeAction
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel
import message.BackPressMessage
import helper.MediaScanner
import org.json.JSONException
import org.json.JSONObject

/**
 * 关闭视频引流
 */
@FeAction(name = "app_zyb_closeVideoYinLiu")
class ZybCloseVideoYinLiuAction : WebAction() {

    companion object {
        @JvmStatic
        fun resolveViewModel(action: ZybCloseVideoYinLiuAction): VideoPlayerViewModel? =
            action.activity?.let { VideoPlayerViewModel.accessor.getViewModel(it) }
    }

    private var activity: FragmentActivity? = null

    /**
     * resolveViewModel reads activity, and the lazy keeps its first result even when it is null,
     * so activity must be set before viewModel is first read.
     */
    private val viewModelDelegate = lazy { resolveViewModel(this) }

    private val viewModel: VideoPlayerViewModel? by viewModelDelegate

    @Throws(JSONException::class)
    override fun onAction(act: Activity?, jsonObject: JSONObject?, callback: JsCallback?) {
        if (MediaScanner.isActivityDestroyed(act)) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"activity is destroy\"}")
            }

            return
        }

        if (act !is FragmentActivity) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"activity must be FragmentActivity\"}")
            }

            return
        }

        // This must come before the viewModel check below, which is the lazy's first read.
        this.activity = act

        // This is reached when the accessor gives no view model for the activity.
        if (viewModel == null) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"viewModel is null\"}")
            }

            return
        }

        // Posts BackPressMessage(0) on uiCommand; no result is sent to the callback.
        viewModel!!.uiCommand.value = BackPressMessage(0)

    }

}
