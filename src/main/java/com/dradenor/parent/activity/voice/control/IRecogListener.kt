/*
 * Receives speech recognition events: begin and end, partial and final results with their
 * RecogResult, a finish error with main and sub codes, and volume readings.
 */
package com.dradenor.parent.activity.voice.control

import org.json.JSONException

interface IRecogListener {
    fun onAsrBegin()
    fun onAsrEnd()
    @Throws(JSONException::class)
    fun onAsrPartialResult(results: Array<String>?, recogResult: RecogResult)
    @Throws(JSONException::class)
    fun onAsrFinalResult(results: Array<String>?, recogResult: RecogResult)
    @Throws(JSONException::class)
    fun onAsrFinishError(
        errorCode: Int,
        subErrorCode: Int,
        errorMessage: String,
        descMessage: String?,
        recogResult: RecogResult
    )
    fun onAsrVolume(volumePercent: Int, volume: Int)
}
