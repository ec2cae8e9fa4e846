/*
 * Sends analytics events for the V3 correction SDK, reads codes out of network errors, and saves a
 * successful correction page to the history store. Every event goes through trackEvent. trackEvent
 * drops any parameter list of odd length and appends an engine tag to the rest. The pre-process
 * failure path and the response path both end by passing a parse-error flag to updateSdkState.
 * saveHistoryRecord builds a record model from the page and its built answer statistics, then
 * hands it to the history store together with the image data.
 */
package com.dradenor.calrevan.correct.v3.session

import analytics.Analytics
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetErrorInfo
import com.dradenor.calrevan.correct.v3.history.V3CorrectHistoryStore
import com.dradenor.calrevan.correct.v3.result.AnswerDataBuilder
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import com.dradenor.calrevan.record.model.CalreVanRecordModel
import app.prefs.TimeUtils
import app.search.ui.CalreVanHelper

/**
 * V3 批改 SDK 的埋点上报、网络错误码解析与历史记录保存。
 */
object CorrectSdkReporter {

    // ====================== 预处理 / 上传上报 ======================

    /** 上报图片预处理失败（错误码/来源/模式） */
    fun reportPreProcessError(errorCode: Int, from: Int, multi: Boolean) {
        // Mode is "2" for multi-image and "1" for single. A pre-process failure is also reported
        // as upload result type "1" and clears the parse-error state.
        trackEvent(
            "EC_FUSE_PRE_PROCESS_SDK",
            "state", "response_error",
            "errorCode", errorCode.toString(),
            "from", from.toString(),
            "mode", if (multi) "2" else "1"
        )
        trackEvent("CORRECT_SDK_UPLOAD_RESULT", "resultType", "1")
        updateSdkState(false)
    }

    /** 上报搜索请求发起（multi/来源） */
    fun reportRequestStart(from: Int, multi: Boolean) {
        trackEvent(
            if (multi) "FUSE_PIC_SEARCH_REQUEST_MULTI"
            else "FUSE_PIC_SEARCH_REQUEST_SINGLE",
            "from", from.toString(),
            "type", "2"
        )
        trackEvent("CORRECT_SDK_UPLOAD_START")
    }

    /** 上报搜索成功 + 加载耗时 + 结果 */
    fun reportResponseSuccess(payload: V3CorrectPage, multi: Boolean, t0: Long) {
        trackEvent(
            "FUSE_RESPONSE_RESULT_SUCCESS",
            "from", payload.captureFrom.toString(),
            "type", "2",
            "mode", if (multi) "2" else "1"
        )
        // d_time is the number of milliseconds since t0, so t0 must come from
        // System.currentTimeMillis, e.g. at request start.
        trackEvent(
            "FUSE_PIC_SEARCH_LOAD_TIME",
            "d_time", (System.currentTimeMillis() - t0).toString()
        )
        // Only a page that succeeded but has errorNo other than 200 counts as a parse error. For
        // example, isSuccess with errorNo 500 gives resultType "0" and updateSdkState(true). A
        // page with isSuccess false gives resultType "1".
        val parseError = payload.isSuccess && payload.errorNo != 200
        trackEvent(
            "CORRECT_SDK_UPLOAD_RESULT",
            "resultType", if (parseError) "0" else "1"
        )
        updateSdkState(parseError)
    }

    // ====================== 网络错误解析 ======================

    fun getErrorCode(error: NetError?): Int {
        // A null error, a null error info, or any exception all give 0, so 0 also means the code
        // is unknown.
        return try {
            val info = error?.getErrorInfo()
            if (error == null || info == null) 0 else info.code
        } catch (t: Throwable) {
            0
        }
    }

    /** 是否为网络类错误 */
    fun isNetworkError(error: NetError?): Boolean {
        // Only ERROR_1 and ERROR_2 count as network errors. A null error or a null info gives
        // false.
        val info = error?.getErrorInfo() ?: return false
        return info == NetErrorInfo.ERROR_1 || info == NetErrorInfo.ERROR_2
    }

    /** 错误码对应的等待时长（毫秒）：822001 为 5000，其余为 0 */
    fun getTimeoutMillis(code: Int): Long {
        return if (code == 822001) 5000L else 0L
    }

    // ====================== 历史记录 ======================

    suspend fun saveHistoryRecord(
        payload: V3CorrectPage,
        uid: Long,
        imageData: String
    ): Boolean {
        // Saves only when the page succeeded, its sid is not blank, and encode is not 1. Any other
        // page returns false without touching the store.
        return if (payload.isSuccess && (payload.sid.isNotBlank()) && payload.encode != 1) {
            val hasAccount = try {
                if (CalreVanHelper.account != null) true else null
            } catch (t: Throwable) {
                null
            }
            if (hasAccount == false) return false

            val resultInfo = AnswerDataBuilder.buildCalreVanResult(payload)
            val statistics = resultInfo.fuseResultStatisticsInfo
            val recordModel = CalreVanRecordModel().also {
                it.sid = payload.sid
                it.uid = uid
                it.recordTime = TimeUtils.getServerTimeMillis()
                it.url = payload.imageUrl
                it.width = payload.imageWidth
                it.height = payload.imageHeight
                // The total is the correct count plus the error count, e.g. 7 + 2 = 9. Missing
                // statistics set both the total and the error count to 0.
                it.totalNum = statistics?.let { s -> s.correctNum + s.errorNum } ?: 0
                it.errorNum = statistics?.errorNum ?: 0
                it.rotate = payload.rotateAngle
                it.titleBarContent = AnswerDataBuilder.buildTitleBarContent(resultInfo)
            }

            // The store's result becomes this function's return value.
            V3CorrectHistoryStore.saveV3(recordModel, imageData)
        } else {
            false
        }
    }

    /** 参数按 key/value 成对传入，末尾追加批改引擎标识 */
    fun trackEvent(eventId: String, vararg params: String) {
        // An odd-length list, such as a key with no value, drops the whole event. The
        // "correctEngine"/"v3" pair always goes after the caller's pairs.
        if (params.size % 2 != 0) return
        // Exceptions from Analytics are swallowed, so reporting never breaks the correction flow.
        runCatching {
            Analytics.logEvent(eventId, *params, "correctEngine", "v3")
        }
    }

    // ====================== SDK 状态回调 ======================

    fun updateSdkState(parseError: Boolean) {
        runCatching {
            // Does nothing when there is no account. The first argument is always 0.
            CalreVanHelper.account?.updateMode(0, parseError)
        }
    }
}
