/*
 * Receives poem recitation evaluation outcomes: onResult carries the v1 response, onResultV2 the
 * raw v2 string, and onError a string code with its message.
 */
package com.dradenor.parent.activity.voice.classicalPoem

import app.evaluate.EvaluateResponse
import org.json.JSONException
import org.json.JSONObject

interface IPoemVoiceEvaluateCallBack {

    /**
     * 识别完成回调
     */
    fun onEnd(json: JSONObject?)

    /**
     * 识别错误回调
     */
    @Throws(JSONException::class)
    fun onError(errCode: String?, errMsg: String?)

    /**
     * 识别回调 v1
     */
    fun onResult(result: EvaluateResponse?)

    /**
     * 识别回调 v2
     */
    fun onResultV2(resp: String?)
}
