/*
 * Turns JSON commands from a web page into calls on the shared VoiceEvaluateManager, and sends the
 * manager's listener events back to the page. onAction reads the integer "type": 1 saves recording
 * settings into the activity's localWebData map and registers a listener, 2 reads those settings
 * back and starts evaluating the target text, and 3, 4 and 5 forward stop, cancel and destroy.
 * Events go to the page through two callbacks on the caller's webview, named feRecite and
 * feVolume. Type 1 should run before type 2, because type 2 depends on the settings and listener
 * that type 1 sets up.
 */
package com.dradenor.parent.activity.voice.action

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.voice.VoiceEvaluateManager
import app.evaluate.EvaluateResponse
import json.JsonParser2
import org.json.JSONObject
import voice.SpeechListener

@FeAction(name = "app_ks_voiceRecord")
public class VoiceRecordAction : WebAction() {

    public override fun onAction(
        activity: Activity?,
        json: JSONObject?,
        callback: HybridWebView.JsCallback?
    ) {
        // When PatchProxy reports the call as supported, the method returns at once without
        // running its own body; every listener method below starts with the same check.
        if (PatchProxy.proxy(arrayOf(activity, json, callback), this, changeQuickRedirect, false, 26276, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java),
                Void.TYPE).isSupported
        ) {
            return
        }
        // Null input is dropped silently, and the page gets no reply.
        if (activity == null || json == null || callback == null) {
            return
        }
        // optInt gives 0 when "type" is missing or not a number, so such a message falls into the
        // empty else branch.
        when (json.optInt("type")) {
            ACTION_TYPE_INIT -> {
                // The settings live in ZybBaseActivity's localWebData map, so init does nothing on
                // any other activity.
                if (activity !is ZybBaseActivity) {
                    return
                }
                // These callbacks call fixed function names on the same webview rather than the
                // caller's callback, so the page must provide feRecite and feVolume handlers.
                val jsCallback = HybridWebView.JsCallback("feRecite", callback.webview)
                val jsCallback2 = HybridWebView.JsCallback("feVolume", callback.webview)


                // Values are stored as strings. A missing integer key is stored as "0" and a
                // missing fromMark as "". Duration is saved, but the start branch never reads it.
                val params = activity.localWebData
                params[INPUT_PARAM_DURATION] = json.optInt(INPUT_PARAM_DURATION).toString()
                params[INPUT_PARAM_SCORE_TYPE] = json.optInt(INPUT_PARAM_SCORE_TYPE).toString()
                params[INPUT_PARAM_FROM_MARK] = json.optString(INPUT_PARAM_FROM_MARK)
                params[INPUT_PARAM_INTERMEDIATE_RESULT] =
                    json.optInt(INPUT_PARAM_INTERMEDIATE_RESULT).toString()
                params[INPUT_PARAM_IS_CHINESE] = json.optInt(INPUT_PARAM_IS_CHINESE).toString()
                // The manager is one shared instance, so the activity and listener set here are
                // used by every later start, stop, cancel or destroy command.
                VoiceEvaluateManager.instance.setActivity(activity as FragmentActivity?)
                VoiceEvaluateManager.instance.setListener(object : SpeechListener {
                    override fun onReady() {
                        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 26277, arrayOf<Class<*>>(),
                                Void.TYPE).isSupported
                        ) {
                            return
                        }
                        // The page receives {"actionType":"RecordStart","data":{}}.
                        val root = JSONObject()
                        root.put("actionType", "RecordStart")
                        root.put("data", JSONObject())
                        jsCallback.call(root)
                    }

                    // These empty overrides mean these recorder events are never passed to the
                    // page.
                    override fun onRecordStart() {
                    }

                    override fun onRecordError(code: Int, message: String?) {
                    }

                    override fun onRecordStop() {
                    }

                    override fun onEnd() {
                    }

                    override fun onReconnect() {
                    }

                    override fun onError(code: Int, message: String?) {
                        if (PatchProxy.proxy(arrayOf(code, message), this, changeQuickRedirect, false, 26278, arrayOf<Class<*>>(Int::class.java, String::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        // Payload shape:
                        // {"actionType":"ErrorResult","data":{"type":2,"content":{"errId":4002,"error":message}}};
                        // any other code, such as 1234, gives "type":1.
                        val root = JSONObject()
                        root.put("actionType", "ErrorResult")
                        val data = JSONObject()

                        // 4002: no network, 5000: engine failed to start
                        data.put(
                            "type",
                            if (code == 4002 || code == 5000) 2 else 1
                        )

                        val content = JSONObject()
                        content.put("errId", code)
                        content.put("error", message)
                        data.put("content", content)
                        root.put("data", data)
                        jsCallback.call(root)
                    }

                    override fun onResult(response: EvaluateResponse?) {
                        if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 26279, arrayOf(EvaluateResponse::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        // A null response or result ends the call with nothing sent.
                        val result = response?.result ?: return
                        val reciteCallback = jsCallback
                        try {
                            if (result.hypotheses.isEmpty()) {
                                return
                            }
                            // Only the first hypothesis is forwarded, and the rest are ignored.
                            val hypothesis = result.hypotheses[0]
                            if (hypothesis?.hypotheses == null) {
                                return
                            }
                            val root = JSONObject()
                            // The hypotheses are turned into a JSON string and parsed back into a
                            // JSONObject so that sessionId can be added. If that text is not a
                            // JSON object, the exception is swallowed below and no result reaches
                            // the page.
                            val stringData: String = JsonParser2.toJson(hypothesis.hypotheses)
                            val jsonObject =
                                JSONObject(stringData)
                            jsonObject.put("sessionId", response.responseId)
                            // Unlike the error payload, "data" here is a string and not a nested
                            // object, so the page has to parse it again.
                            root.put("data", jsonObject.toString())
                            root.put(
                                "actionType",
                                if (result.isFinal) "FinalResult" else "PartialResult"
                            )
                            reciteCallback.call(root)
                        } catch (ignored: Exception) {
                        }
                    }

                    override fun onRecordData(data: ByteArray?) {
                    }

                    override fun onRecordVolume(volume: Int) {
                        if (PatchProxy.proxy(arrayOf(volume), this, changeQuickRedirect, false, 26280, arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        // Volume goes to feVolume as {"volume":n}, not to feRecite.
                        val root = JSONObject().put("volume", volume)
                        jsCallback2.call(root)
                    }

                    // Like onRecordData, this override is empty, so neither event reaches the
                    // page.
                    override fun onResultV2(response: String?) {
                    }
                })

            }



            ACTION_TYPE_START -> {

                // Start is ignored on activities other than ZybBaseActivity.
                if (activity is ZybBaseActivity) {
                    val params = activity.localWebData
                    // optString returns "" for a missing key, so the !! below does not throw in
                    // that case; an empty text is passed to evaluate.
                    val targetText: String? = json.optString(INPUT_PARAM_TARGET_TEXT)
                    // If init never ran, each setting falls back to 0 or "". Init always writes
                    // numeric strings for these keys, so toInt can parse them.
                    val scoreType: Int = params[INPUT_PARAM_SCORE_TYPE]?.toInt() ?: 0
                    val fromMark: String = params[INPUT_PARAM_FROM_MARK] ?: ""
                    val intermediateResult: Int =
                        params[INPUT_PARAM_INTERMEDIATE_RESULT]?.toInt() ?: 0
                    val isChinese: Int = params[INPUT_PARAM_IS_CHINESE]?.toInt() ?: 0
                    VoiceEvaluateManager.instance.evaluate(targetText!!, scoreType, fromMark, intermediateResult, isChinese)
                }
            }



            ACTION_TYPE_STOP -> {
                // Stop, cancel and destroy do not check the activity type or the settings, and go
                // straight to the shared manager.
                VoiceEvaluateManager.instance.stop()
            }



            ACTION_TYPE_CANCEL -> {
                VoiceEvaluateManager.instance.cancel()
            }

            ACTION_TYPE_DESTROY -> {
                VoiceEvaluateManager.instance.destroy()
            }
            else -> {
            }
        }
    }

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
        public const val INPUT_PARAM_TYPE: String = "type"
        public const val INPUT_PARAM_TARGET_TEXT: String = "targetText"
        public const val INPUT_PARAM_SCORE_TYPE: String = "scoreType"
        public const val INPUT_PARAM_FROM_MARK: String = "fromMark"
        public const val INPUT_PARAM_INTERMEDIATE_RESULT: String = "intermediateResult"
        public const val INPUT_PARAM_DURATION: String = "duration"
        public const val INPUT_PARAM_IS_CHINESE: String = "isChinese"
        /**
         * These codes are compared with the JSON "type" value in onAction.
         */
        public const val ACTION_TYPE_INIT: Int = 1

        // 开始录音
        public const val ACTION_TYPE_START: Int = 2

        // 结束录音
        public const val ACTION_TYPE_STOP: Int = 3

        // 取消
        public const val ACTION_TYPE_CANCEL: Int = 4
        public const val ACTION_TYPE_DESTROY: Int = 5
    }
}
