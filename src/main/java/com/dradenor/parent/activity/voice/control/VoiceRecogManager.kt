/*
 * Adapts a speech recognition engine to an IRecogListener: the constructor gives the engine the
 * context and a callback, and the start, stop, cancel and release methods pass straight through to
 * the engine. Engine events reach the listener as begin, end, volume, result and error
 * notifications. Each result arrives as a JSON string. It is parsed into a RecogResult and sent to
 * the final or the partial result handler, depending on its final flag.
 */
package com.dradenor.parent.activity.voice.control

import android.content.Context
import com.baidu.homework.common.log.LogHelper
import com.google.gson.JsonObject
import com.dradenor.gson.GsonFactory

/**
 * Voice recognition
 * Initialize, start, stop, cancel voice recognition
 */
class VoiceRecogManager(private val mContext: Context, private val mRecogListener: IRecogListener) :
    IRecogManager {
    private val mVoiceRecogImpl: VoiceRecogEngine = VoiceRecogEngine()
    private val mLog = LogHelper.getLogger("VoiceRecog")

    init {
        mVoiceRecogImpl.setContext(mContext)
        // The callback is registered at construction, before any start call can reach the engine.
        mVoiceRecogImpl.setCallBack(object : IVoiceRecogCallBack {
            fun onReconnect() {}
            override fun onStart() {
                mRecogListener.onAsrBegin()
            }

            override fun onStop() {
                mRecogListener.onAsrEnd()
            }

            override fun onRecording(data: Int) {
                // The single level value is passed as both volume arguments of the listener.
                mRecogListener.onAsrVolume(data, data)
            }

            // Expects result.hypotheses[0].transcript and result.final. A missing or mistyped
            // field throws, the catch drops that result, and the listener hears nothing. For
            // example,
            // {"result":{"final":true,"hypotheses":[{"transcript":"hi","word-alignment":[{"start":0.2,"length":0.5}]}]}}
            // gives a final result ["hi"] with first start 0.2 and first length 0.5.
            override fun onResult(originResult: String?, isLast: Boolean, buffer: String?) {
                try {
                    val gson = GsonFactory.DefaultGsonHolder.gson
                    val jsonObj = gson.fromJson(originResult, JsonObject::class.java)
                    mLog.debug("onResult=$jsonObj")
                    if (jsonObj.has("result")) {
                        val resultObj = jsonObj.getAsJsonObject("result")
                        if (resultObj.isJsonObject && resultObj.asJsonObject
                                .has("hypotheses")
                        ) {
                            // Only the first hypothesis is used, so the result array holds exactly
                            // one transcript.
                            val hypotheses = resultObj.asJsonObject
                                .getAsJsonArray("hypotheses")[0].asJsonObject
                            val likelyResult = hypotheses["transcript"].asString
                            val isFinal = resultObj["final"].asBoolean
                            val recogResult = RecogResult()
                            // The raw JSON string is kept alongside the extracted transcript.
                            recogResult.setOrigalResult(originResult)
                            val resultArray = arrayOf(likelyResult)
                            recogResult.setResultsRecognition(resultArray)
                            if (jsonObj.has("audio_url")) {
                                val url = jsonObj["audio_url"].asString
                                recogResult.setAudioUrl(url)
                            }
                            if (isFinal) {
                                // Timing of the first aligned word is read only for final results,
                                // and only when both start and length are present.
                                if (hypotheses.has("word-alignment")) {
                                    val wordAlignment =
                                        hypotheses.getAsJsonArray("word-alignment")[0].asJsonObject
                                    if (wordAlignment.has("start") && wordAlignment.has("length")) {
                                        recogResult.setFirstStart(wordAlignment["start"].asDouble)
                                        recogResult.setFirstLength(wordAlignment["length"].asDouble)
                                    }
                                }
                                mRecogListener.onAsrFinalResult(resultArray, recogResult)
                            } else {
                                mRecogListener.onAsrPartialResult(resultArray, recogResult)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    return
                }
            }

            override fun onError(bizCode: Int, errorMsg: String?) {
                // The code fills both code arguments, and a null message becomes empty for the
                // first message argument. The attached result is empty.
                mRecogListener.onAsrFinishError(
                    bizCode, bizCode, errorMsg ?: "", errorMsg,
                    RecogResult()
                )
            }
        })
    }

    override fun start(vad_endpoint_timeout: Int) {
        mVoiceRecogImpl.start()
    }

    override fun stop() {
        mVoiceRecogImpl.stop()
    }

    override fun cancel() {
        mVoiceRecogImpl.cancel()
    }

    override fun release() {
        mVoiceRecogImpl.release()
    }

}
