/*
 * Closes a right-side panel of the video page when a web page asks. onAction checks the activity
 * and params, then stores the activity and resolves the view model lazily from it. It maps "type"
 * 1 to 3 onto a HideWebMessage posted to uiEvent; any other type gets an error reply. Activity is
 * stored only after the params check, so a call without params leaves the earlier value in place.
 */
package com.dradenor.sdk.player.ui.action

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.JsCallback
import com.dradenor.annotation.FeAction
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel
import message.HideWebMessage
import helper.MediaScanner
import org.json.JSONException
import org.json.JSONObject

/**
 * 关闭视频的右侧面板
 */
@FeAction(name = "app_zyb_closeRightPanel")
class ZybCloseVideoRightPanelAction : WebAction() {
    private companion object {
        const val INPUT_TYPE = "type"

        private fun viewModelFromAction(action: ZybCloseVideoRightPanelAction): VideoPlayerViewModel? {
            return action.activity?.let {
                VideoPlayerViewModel.accessor.getViewModel(it)
            }
        }
    }

    private var activity: FragmentActivity? = null

    /**
     * The lazy caches its first result, null included, so activity must be set before viewModel is
     * first read.
     */
    private val viewModelDelegate = lazy { createLazyValue() }

    /** The view model of the page's activity: the lazy's value (the BranchSupplier form reads it too). */
    fun createLazyValue(): VideoPlayerViewModel? = viewModelFromAction(this)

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

        // This has to happen before the viewModel check, because that check is the first read of
        // the lazy.
        this.activity = act

        if (viewModel == null) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"viewModel is null\"}")
            }

            return
        }

        // A missing or non-numeric type reads as 0, which reaches the error branch below.
        val panelType: Int = jsonObject.optInt(INPUT_TYPE)

        // Only 1, 2 and 3 emit a HideWebMessage, with the same number passed through.
        when (panelType) {
            1 -> viewModel!!.uiEvent.value = HideWebMessage(1)
            2 -> viewModel!!.uiEvent.value = HideWebMessage(2)
            3 -> viewModel!!.uiEvent.value = HideWebMessage(3)
            else -> {
                // This is the only outcome that uses the callback once the view model exists; a
                // valid type sends no reply.
                if (callback != null) {
                    callback.call("{\"code\":0, \"error\":\"type is not exist \"}")
                }
            }
        }
    }

}
