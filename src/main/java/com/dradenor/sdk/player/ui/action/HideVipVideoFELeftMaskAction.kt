/*
 * Handles a web-page call that sets the left mask of the video player page. onAction checks that
 * the activity is alive and is a FragmentActivity, then stores it with the callback. It reads the
 * view model, which is resolved lazily from the stored activity, and posts a LeftMaskSize to
 * leftMaskSize. Every failure sends a JSON string with code 0 and an error text, and stops.
 * Success sends nothing back.
 */
package com.dradenor.sdk.player.ui.action

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.JsCallback
import com.dradenor.annotation.FeAction
import com.dradenor.sdk.player.ui.viewmodel.LeftMaskSize
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel
import dimenUtils.DensityUtils
import helper.MediaScanner
import org.json.JSONObject

/**
 * 隐藏vip视频页Fe层的左侧遮罩
 */
@FeAction(name = "hideVipVideoFELeftMask")
class HideVipVideoFELeftMaskAction : WebAction() {
    companion object {
        private const val INPUT_MASK_HEIGHT = "maskHeight"

        private const val INPUT_SHOW_STATUS = "showStatus"

        /** The view model's lazy step (com.homework.fastad.strategy.SwitchFunction0's kind 7). */
        @JvmStatic
        fun createViewModel(action: HideVipVideoFELeftMaskAction): VideoPlayerViewModel? = viewModelFromAction(action)

        private fun viewModelFromAction(action: HideVipVideoFELeftMaskAction): VideoPlayerViewModel? {
            return action.activity?.let {
                VideoPlayerViewModel.accessor.getViewModel(it)
            }
        }
    }

    private var activity: FragmentActivity? = null

    private var returnCallback: JsCallback? = null

    /**
     * The lazy runs viewModelFromAction only once, on the first read of viewModel, and keeps that
     * result even when it is null, so activity has to be set before that read.
     */
    private val viewModelDelegate = lazy { viewModelFromAction(this) }

    private val viewModel: VideoPlayerViewModel? by viewModelDelegate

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

        // This must come before the viewModel check below, because that check is the first read of
        // the lazy and sees activity only once.
        this.activity = act
        this.returnCallback = callback

        if (jsonObject == null) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"params must not be null\"}")
            }

            return
        }

        // This is the first read of viewModel, so it triggers the lazy lookup through
        // VideoPlayerViewModel.accessor.
        if (viewModel == null) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"viewModel is null\"}")
            }

            return
        }

        // If a key is missing or not numeric, the defaults are a 48 dp height and status 0. For
        // example, {"maskHeight":60} gives LeftMaskSize(0, dpToPx(60)).
        var maskHeight = jsonObject.optInt(INPUT_MASK_HEIGHT, 48)
        var showStatus = jsonObject.optInt(INPUT_SHOW_STATUS, 0)

        // The height arrives in dp and is converted to pixels here; showStatus is passed through
        // unchanged.
        viewModel!!.leftMaskSize.value = LeftMaskSize(showStatus, DensityUtils.dpToPx(maskHeight))
    }

}
