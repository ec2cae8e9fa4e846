/*
 * Opens a right-side panel of the video page with a given URL. onAction validates the activity and
 * params, stores the activity, resolves the view model lazily, and maps "type" to a panel number.
 * It requires a non-empty pageUrl and then posts WebUrlMessage(dataType, pageUrl) on uiState.
 * Unknown types fall back to 1 here instead of raising an error.
 */
package com.dradenor.sdk.player.ui.action

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.JsCallback
import com.dradenor.annotation.FeAction
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel
import message.WebUrlMessage
import helper.MediaScanner
import org.json.JSONException
import org.json.JSONObject

/**
 * 打开视频右侧面板
 */
@FeAction(name = "app_zyb_showRightPanel")
class ZybShowVideoRightPanelAction : WebAction() {

    companion object {
        private const val INPUT_TYPE = "type"

        private const val INPUT_PAGE_URL = "pageUrl"

        @JvmStatic
        fun resolveViewModel(action: ZybShowVideoRightPanelAction): VideoPlayerViewModel? {
            return action.activity?.let {
                VideoPlayerViewModel.accessor.getViewModel(it)
            }
        }
    }

    private var activity: FragmentActivity? = null

    /**
     * The lazy caches its first result, null included, so activity has to be assigned before
     * viewModel is first read.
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

        if (jsonObject == null) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"params must not be null\"}")
            }

            return
        }

        // This must precede the viewModel check, which is the lazy's first read.
        this.activity = act

        if (viewModel == null) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"viewModel is null\"}")
            }

            return
        }

        val panelType: Int = jsonObject.optInt(INPUT_TYPE)
        // The initial 3 is always overwritten by the when. For example, type 2 gives 2, while type
        // 7, or a missing type (read as 0), gives 1.
        var dataType = 3
        when (panelType) {
            1 -> dataType = 1
            2 -> dataType = 2
            3 -> dataType = 3
            else -> dataType = 1
        }

        // optString gives an empty string when the key is absent, so a missing pageUrl takes the
        // error path and no message is posted.
        val pageUrl: String = jsonObject.optString(INPUT_PAGE_URL)
        if (pageUrl.isEmpty()) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"param pageUrl must not be empty\"}")
            }

            return
        }
        // Success sends nothing to the callback.
        viewModel!!.uiState.value = WebUrlMessage(dataType, pageUrl)
    }

}
