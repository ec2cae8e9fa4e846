/*
 * Opens a native video player at a web page's request. onAction parses the request JSON into a
 * MultipleVideoBean, copies nested objects onto it as text and checks the encryption key. It then
 * launches the player, subject to a shared 500 ms throttle. Before launching, it starts fetching
 * play info for the URL, and the result is cached only while the player page is still open. When
 * the player returns, onActivityResult marks the page finished, reports played seconds to
 * logged-in users' pages and removes the cached sticky pre-download event.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import base.Callback
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.common.video_sdk.VideoPlayerActivity
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.ActivityUtils
import com.dradenor.sdk.player.ui.download.VideoPreDownloadData
import com.dradenor.sdk.player.ui.model.MultipleVideoBean
import com.dradenor.sdk.player.ui.preference.PlayerPreference
import env.EnvUtils
import org.greenrobot.eventbus.EventBus
import json.JsonParser2
import logging.Logger2
import media.m3u8.DownloadCallback
import media.m3u8.MPlayInfoRetriever
import media.m3u8.VideoInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.player.util.PlayerReporter
import app.player.util.PreDownloadCache
import app.adx.report.EventLogUtils
import throttle.ClickThrottle
import app.prefs.JsonUtils
import app.prefs.PreferenceHelper

@FeAction(name = "platformRTCVideo")
class MultipleVideoAction : WebAction() {

    /**
     * Set on each onAction call; the download callbacks dereference it with !!, which relies on
     * onAction having run first.
     */
    private var mCommonLog: Logger2? = null
    private var mReturnCallback: HybridWebView.JsCallback? = null
    /**
     * Elapsed-realtime stamp of the latest onAction, later subtracted from the launch time for the
     * performance report.
     */
    private var actionInvokeBeginTime: Long = 0

    companion object {
        private const val REQUEST_CODE_VIDEO = 1001
    }

    @Throws(JSONException::class)
    override fun onAction(activity: Activity?, json: JSONObject?, returnCallback: HybridWebView.JsCallback?) {
        if (ActivityUtils.isActivityGone(activity)) {
            returnCallback?.call("{\"code\":0, \"error\":\"activity is destroy\"}")
            return
        }

        mCommonLog = Logger2.getLogger("MultipleVideoAction")
        actionInvokeBeginTime = SystemClock.elapsedRealtime()
        mReturnCallback = returnCallback

        // A null activity or json returns without any callback, although the log, time and
        // callback fields have already been replaced.
        if (activity == null || json == null) {
            return
        }

        val bean: MultipleVideoBean? = try {
            val logicBean = JsonParser2.parse(MultipleVideoBean::class.java, json.toString())
            logicBean
        } catch (e: Exception) {
            EventLogUtils.logEvent("platformRTCVideo", "parseJsonError", json.toString())
            callbackToWebPage(returnCallback, JSONObject().put("error", e.message))
            return
        }
        if (bean == null) {
            EventLogUtils.logEvent("platformRTCVideo", "parseBeanNull", json.toString())
            callbackToWebPage(returnCallback, JSONObject().put("error", "params 解析异常"))
            return
        }
        // Runs before the key check, so the bean carries the nested logExt, mask and icon data as
        // text when it reaches the player.
        extraKeyValueProcess(json, bean)
        // Encrypted playback needs a key; without one the page gets an error and nothing starts.
        if (bean.encryption && TextUtils.isEmpty(bean.videoPlayKey)) {
            EventLogUtils.logEvent("platformRTCVideo", "videoPlayKeyNull", json.toString())
            callbackToWebPage(
                returnCallback, JSONObject().put("error", "encrypt = 1 时，必须设置 videoPlayKey")
            )
            return
        }

        val callback = Callback { startPlayerSDKActivity(activity, bean) }
        // 两次调用间隔不足 500ms 时忽略
        val actionOnClickTime = SystemClock.elapsedRealtime()
        // ClickThrottle.lastClickTime is shared and is updated only when a launch goes ahead. A
        // call at 1300 ms after one at 1000 ms is ignored, and the next call is still measured
        // from 1000 ms.
        if ((actionOnClickTime - ClickThrottle.lastClickTime) > 500) {
            callback.call()
            ClickThrottle.lastClickTime = actionOnClickTime
        }
    }

    /**
     * Set in onActivityResult and never reset here, so after a player page returns, later download
     * results on this instance are only logged.
     */
    private var isPlayerPageFinished = false
    /**
     * Latest pre-download result, kept so it can be removed from the EventBus sticky events when
     * the player returns.
     */
    private var curVideoPreDownloadData: VideoPreDownloadData? = null

    @Suppress("DEPRECATION")
    private fun startPlayerSDKActivity(activity: Activity, bean: MultipleVideoBean) {
        val pageOnCreateTime = SystemClock.elapsedRealtime()
        PlayerReporter.reportPlayerPerformance(1, pageOnCreateTime - actionInvokeBeginTime)
        var url = bean.url
        val videoPlayKey = bean.videoPlayKey
        val encrypt = bean.encryption
        // Both outcomes wrap the result in VideoPreDownloadData and cache it, unless the player
        // page has already finished.
        val downLoadCallback = object : DownloadCallback {
            override fun onFail(videoUrl: String, type: String, msg: String) {
                if (isPlayerPageFinished.not()) {
                    mCommonLog!!.log("action onFail type=$type msg=$msg")
                    curVideoPreDownloadData = VideoPreDownloadData(null, type, false, msg)
                    PreDownloadCache.cachePreDownloadData(curVideoPreDownloadData)
                } else {
                    mCommonLog?.log("page finished return onFail")
                }
            }

            override fun onSuccess(videoInfo: VideoInfo) {
                if (isPlayerPageFinished.not()) {
                    mCommonLog!!.log("action onSuccess $videoInfo")
                    curVideoPreDownloadData = VideoPreDownloadData(videoInfo, "", true, "")
                    PreDownloadCache.cachePreDownloadData(curVideoPreDownloadData)
                } else {
                    mCommonLog?.log("page finished return onSuccess")
                }
            }
        }
        if (url.isNullOrEmpty().not()) {
            // In a test environment a fixed marker is appended with "&" as an extra query
            // parameter.
            if (EnvUtils.isTestEnv()) {
                url += "&videoMark=3657ZybVideoMark373461"
            }
            val playInfoRetriever =
                MPlayInfoRetriever(
                    url, "", videoPlayKey, encrypt
                )
            // Fetching starts before the player activity is launched, so its result can arrive
            // while the player is open.
            playInfoRetriever.start(downLoadCallback, false)
        }
        val intent = VideoPlayerActivity.createIntent(
            activity, bean, pageOnCreateTime, actionInvokeBeginTime
        )
        activity.startActivityForResult(intent, REQUEST_CODE_VIDEO)
    }

    override fun onActivityResult(
        activity: Activity?,
        webView: HybridWebView,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(activity, webView, requestCode, resultCode, data)
        // Set for any request code, so any returning activity stops further caching of download
        // results.
        isPlayerPageFinished = true
        if (requestCode == REQUEST_CODE_VIDEO && UserManager.getInstance().isLogin) {
            try {

                if (UserManager.getInstance().isLogin) {
                    JsonUtils.markPlayed(webView.url)
                }

                // Integer division by 1000 truncates the stored play time, so 125900 becomes 125.
                val playedTime =
                    (PreferenceHelper.getLong(PlayerPreference.KEY_VIDEO_PLAY_TIME) / 1000).toInt()
                val json = JSONObject().put("playedTime", playedTime)
                callbackToWebPage(mReturnCallback, json)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Removes the last cached pre-download result from the EventBus sticky events, whether or
        // not the request code matched.
        curVideoPreDownloadData?.apply {
            mCommonLog?.log("onActivityResult removeStickyEvent")
            EventBus.getDefault().removeStickyEvent(this)
        }
    }

    private fun callbackToWebPage(returnCallback: HybridWebView.JsCallback?, json: JSONObject?) {
        if (returnCallback != null && json != null) {
            returnCallback.call(json)
        }
    }

    /**
     * Nested objects are copied onto the bean as JSON text only when present, so missing keys keep
     * the parsed values.
     */
    private fun extraKeyValueProcess(originJson: JSONObject?, item: MultipleVideoBean?) {
        if (originJson == null || item == null) {
            return
        }

        var logExtJson: JSONObject? = null
        var videoMaskDataJson: JSONObject? = null
        var svipRightMaskJson: JSONObject? = null
        var iconListJson: JSONArray? = null
        try {
            logExtJson = originJson.optJSONObject("logExt")
            videoMaskDataJson = originJson.optJSONObject("videoMaskData")
            svipRightMaskJson = originJson.optJSONObject("svipRightMask")
            iconListJson = originJson.optJSONArray("iconList")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (logExtJson != null) {
            item.logExt = logExtJson.toString()
        }
        if (videoMaskDataJson != null) {
            item.videoMaskData = videoMaskDataJson.toString()
        }
        if (svipRightMaskJson != null) {
            item.svipRightMask = svipRightMaskJson.toString()
        }
        // iconList is always overwritten. An array becomes its JSON text; otherwise the field's
        // string value is used, or an empty string when the key is missing.
        item.iconList = iconListJson?.toString() ?: originJson.optString("iconList", "")
    }

}
