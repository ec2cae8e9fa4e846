/*
 * Listener for a voice evaluation session, receiving recorder events (start, audio bytes, volume,
 * stop, error) and engine events (ready, reconnect, error, typed or string result, end).
 */
package com.dradenor.parent.activity.voice

import app.evaluate.EvaluateResponse

import org.json.JSONException

interface IVoiceEvaluateCallBack {
    fun onRecordStart()

    fun onRecordData(data: ByteArray?)

    fun onRecordVolume(volume: Int)

    fun onRecordStop()

    fun onRecordError(errCode: Int, errMsg: String?)

    @Throws(JSONException::class)
    fun onReady()

    fun onReconnect()

    @Throws(JSONException::class)
    fun onError(errCode: Int, errMsg: String?)

    fun onResult(result: EvaluateResponse?)

    fun onResultV2(resp: String?)

    fun onEnd()
}
