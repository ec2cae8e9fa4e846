/*
 * Bridges a web page's speech-recognition requests to SpeechManager and streams recognizer events
 * back to the page as JSON. The page calls onAction with a numeric type to start, stop, cancel or
 * release recognition. Starting stores a JsCallback aimed at the page's feRecite function in the
 * companion object. The shared listener turns each recognizer event into a string from buildResult
 * and sends it through that stored callback, so events reach the page only between a start and a
 * release.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.content.Context
import app.adx.report.EventLogUtils
import task.Logger2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import speech2.AsrListenerAdapter
import speech2.Location2
import speech2.SpeechManager
import org.json.JSONObject

@FeAction(name = "SpeakRecognition")
class SpeakRecognitionAction : WebAction() {
    private var context: Context? = null
    companion object {
        /**
         * Held in the companion object, so it is shared by every instance of this action; each
         * start replaces it, and a release clears it, after which listener events are dropped by
         * the safe call.
         */
        private var mReturnCallback: HybridWebView.JsCallback?         = null
        private const val RETURNCALLBACK_ACTION_TYPE_RecordStart       = "RecordStart"
        private const val RETURNCALLBACK_ACTION_TYPE_PartialResult     = "PartialResult"
        private const val RETURNCALLBACK_ACTION_TYPE_VolumeUpdate      = "VolumeUpdate"
        private const val RETURNCALLBACK_ACTION_TYPE_RecordStop        = "RecordStop"
        private const val RETURNCALLBACK_ACTION_TYPE_FinalResult       = "FinalResult"
        private const val RETURNCALLBACK_ACTION_TYPE_Finish            = "Finish"
    }

    /**
     * Wraps an event as an actionType plus a data object, for example RecordStart with empty data
     * becomes {"actionType":"RecordStart","data":{}}.
     */
    fun buildResult(actionType: String, data: JSONObject): String {
        val result = JSONObject()
        result.put("actionType", actionType)
        result.put("data", data)
        return result.toString()
    }

    private val commonlog = Logger2.getLog("SpeakRecognitionWebAction")
    private val mRecogListenerAdapter = object : AsrListenerAdapter() {
        override fun onAsrReady() {
            ffs@ run {
                val result = buildResult(RETURNCALLBACK_ACTION_TYPE_RecordStart, JSONObject())
                mReturnCallback?.call(result)
            }
        }

        override fun onAsrVolume(volume: Int, level: Int) {
        }

        override fun onAsrPartialResult(results: Array<String>?, recogResult: Location2) {
            commonlog.i("onAsrPartialResult=${results?.get(0)} audioUrl=${recogResult.address}")
            ffs@ run {
                val result = JSONObject()
                // Only the first hypothesis is sent; when results is null the safe call yields
                // null, and toString sends the text "null".
                result.put("partialResult", results?.get(0).toString())
                mReturnCallback?.call(buildResult(RETURNCALLBACK_ACTION_TYPE_PartialResult, result))
            }
        }

        override fun onAsrFinalResult(results: Array<String>?, recogResult: Location2) {
            commonlog.i("onAsrFinalResult=${results?.get(0)}")
            ffs@ run {
                val result = JSONObject()
                result.put("finalResult", results?.get(0).toString())
                mReturnCallback?.call(buildResult(RETURNCALLBACK_ACTION_TYPE_FinalResult, result))
            }
        }

        // Errors end the session for the page with a Finish event carrying the code and message,
        // and the code and sub-code also go to event logging.
        override fun onAsrFinishError(
            errorCode: Int, subErrorCode: Int,
            errorMessage: String, descMessage: String?, recogResult: Location2
        ) {
            commonlog.i("onAsrFinishError=")
            ffs@ run {
                val result = JSONObject()
                result.put("errorCode", errorCode)
                result.put("errorMessage", errorMessage)
                mReturnCallback?.call(buildResult(RETURNCALLBACK_ACTION_TYPE_Finish, result))
                EventLogUtils.logParams("VOICE_SDK_RETURN_ERROR","error",errorCode.toString(),"subError",subErrorCode.toString())

            }
        }

        override fun onAsrEnd() {
            commonlog.i("onAsrEnd=")
        }

        // The recognizer's exit, not onAsrEnd, is what tells the page that recording stopped.
        override fun onAsrExit() {
            commonlog.i("onAsrExit=")
            ffs@ run {
                val result = buildResult(RETURNCALLBACK_ACTION_TYPE_RecordStop, JSONObject())
                mReturnCallback?.call(result)
            }
        }
    }

    override fun onAction(
        context: Activity,
        params: JSONObject,
        returnCallback: HybridWebView.JsCallback
    ) {
        this.context = context
        // A missing type reads as 0, which matches no branch, so the call does nothing.
        val type = params.optInt("type", 0)
        ffs@ run {
            when (type) {
                1 -> { //开始
                    ffs@ run {
                        // Events go to the page's feRecite function on the same web view rather
                        // than to the callback that was passed in.
                        mReturnCallback = HybridWebView.JsCallback("feRecite", returnCallback.webview)
                        SpeechManager.holder.get().startSpeech(context, mRecogListenerAdapter)
                    }
                }
                2 -> { //结束
                    ffs@ run {
                        SpeechManager.holder.get().stopRecognition()
                    }
                }
                3 -> { //取消
                    ffs@ run {
                        SpeechManager.holder.get().cancelRecognition()
                    }
                }
                4 -> { //释放
                    // Clearing the callback after release keeps any late events from reaching the
                    // page.
                    SpeechManager.holder.get().releaseRecognition()
                    mReturnCallback = null
                }
            }
        }
    }
}
