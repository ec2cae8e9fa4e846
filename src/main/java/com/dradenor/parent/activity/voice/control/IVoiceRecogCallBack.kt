/*
 * Receives recognition start and stop, text results flagged final or not, errors and recording
 * volume.
 */
package com.dradenor.parent.activity.voice.control

import org.json.JSONException

interface IVoiceRecogCallBack {
    fun onStart()
    fun onStop()
    fun onResult(originResult: String?, isFinal: Boolean, result: String?)
    @Throws(JSONException::class)
    fun onError(errorCode: Int, desc: String?)
    fun onRecording(volume: Int)
}
