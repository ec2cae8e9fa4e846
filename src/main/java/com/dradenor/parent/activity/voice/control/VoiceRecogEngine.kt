/*
 * Runs one online speech-recognition session at a time and relays its events to an
 * IVoiceRecogCallBack. start builds the engine parameters from the stored context and the user's
 * ids, destroys any earlier task and starts a new one. stop, cancel and release act on that
 * current task. The inner Listener takes both engine and recorder events and forwards results,
 * errors, record start and stop, and a scaled volume.
 */
package com.dradenor.parent.activity.voice.control

import android.content.Context
import app.evaluate.EvaluateResponse
import callback.EngineCallback
import callback.RecordListener
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.user.UserManager
import config.RecogParams
import speech.SpeechTask
import speech2.AsrEngineFactory

/**
 * The app's own online speech recognizer as VoiceRecogManager drives it: each start builds a
 * session of the speech engine (the digits model that the listening-math page also uses) and its
 * events reach the callback; results come as the recognizer's raw JSON reply.
 */
class VoiceRecogEngine {
    private var context: Context? = null
    private var callBack: IVoiceRecogCallBack? = null
    private var task: SpeechTask? = null

    fun setContext(context: Context) {
        this.context = context
    }

    fun setCallBack(callBack: IVoiceRecogCallBack) {
        this.callBack = callBack
    }

    /**
     * Any earlier task is destroyed and cleared before the parameters are built. If a step below
     * fails, task stays null, and stop, cancel and release then do nothing.
     */
    fun start() {
        task?.destroy()
        task = null
        try {
            val params = RecogParams(context)
            params.appName = "math-android"
            params.recogMode = 1
            params.modelName = "audioNum"
            params.onlineParams.enableWss = true
            params.onlineParams.recognitionUrl = "wss://speech.syronix.com/asr/cn/audioNum/ws/speech"
            params.onlineParams.useWebSocket = true
            params.onlineParams.uid = UserManager.getInstance().getUid().toString()
            params.onlineParams.cuid = AppInitializer2.getCuid()
            params.onlineEnabled = true
            params.recordEnabled = true
            params.callback = Listener()
            task = AsrEngineFactory.create(params)
            // A null task from the factory is reported through the callback with code 101 instead
            // of being thrown.
            if (task == null) {
                callBack?.onError(101, "speech engine unavailable")
                return
            }
            task?.start()
        } catch (e: Exception) {
            // Exceptions from building or starting the task are reported with the same code and
            // the exception's message, which may be null.
            callBack?.onError(101, e.message)
        }
    }

    fun stop() {
        task?.stop()
    }

    fun cancel() {
        task?.cancel()
    }

    fun release() {
        task?.destroy()
        task = null
    }

    /**
     * Being inner, each event reads the engine's callBack field when it arrives, so a callback set
     * after start still receives later events.
     */
    private inner class Listener : EngineCallback, RecordListener {
        override fun onResult(result: EvaluateResponse) {
            callBack?.onResult(result.origin, false, null)
        }

        override fun onError(error: Int, errorMsg: String?) {
            callBack?.onError(error, errorMsg)
        }

        override fun onReady() {}

        override fun onResultV2(result: String?) {}

        override fun onReconnect() {}

        override fun onEnd() {}

        override fun onRecordStart(started: Boolean) {
            callBack?.onStart()
        }

        override fun onRecordData(channel: Int, data: ByteArray?) {}

        /**
         * Integer math: a level of 500 gives 500*100/2000 = 25, 3000 gives 150 and is capped at
         * 100, and a negative level becomes 0.
         */
        override fun onRecordVolume(volume: Int) {
            // The raw level scaled to 0..100, as the listening-math recognizer scales it.
            callBack?.onRecording((volume * 100 / 2000).coerceIn(0, 100))
        }

        /**
         * Recorder errors reach the same onError as engine errors.
         */
        override fun onRecordError(error: Int, errorMsg: String?) {
            callBack?.onError(error, errorMsg)
        }

        override fun onRecordStop() {
            callBack?.onStop()
        }
    }
}
