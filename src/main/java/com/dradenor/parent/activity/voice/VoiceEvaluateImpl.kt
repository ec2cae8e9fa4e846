/*
 * Drives one speech evaluation at a time through an engine obtained from the service locator.
 * initGlobalConfig sets up the shared EvaluateManager with the device cuid. createEngine runs
 * initGlobalConfig when needed, builds a SimpleRequest and asks IVoiceEngineService for a
 * SpeechTask; the start, pause, resume, stop, cancel and destroy methods then act on that task.
 * Engine and recorder events reach the inner VoiceEvaluateCallback, which is set as the request's
 * target and hands each event to the registered IVoiceEvaluateCallBack. The inner class reads the
 * listener field at every event, so a listener set or replaced after createEngine still receives
 * later events.
 */
package com.dradenor.parent.activity.voice

import android.content.Context

import com.baidu.homework.voice.api.IVoiceEngineService
import speech.SpeechTask
import request.SimpleRequest
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.user.LoginUtils
import locator.ServiceLocator
import config.GlobalConfig
import callback.EngineCallback
import callback.RecordListener
import app.evaluate.EvaluateEngine
import app.evaluate.EvaluateManager
import app.evaluate.EvaluateResponse

import org.json.JSONException

class VoiceEvaluateImpl(var mContext: Context) {
    private var mEvaluateManager: EvaluateManager? = null
    private var mEvaluateEngine: SpeechTask? = null

    /**
     * False until initGlobalConfig completes; while it is false, startEvaluate does nothing and
     * createEngine runs initGlobalConfig first.
     */
    private var isEngineReady: Boolean = false
    private var voiceEvaluateCallBack: IVoiceEvaluateCallBack? = null

    fun setVoiceEvaluateCallBack(voiceEvaluateCallBack: IVoiceEvaluateCallBack?) {
        this.voiceEvaluateCallBack = voiceEvaluateCallBack
    }

    /**
     * 全局配置初始化
     */
    fun initGlobalConfig() {
        // Cleared first so that if manager setup throws, the flag stays false and the next
        // createEngine tries again.
        isEngineReady = false

        this.mEvaluateManager = EvaluateManager.instance
        val evaluateGlobalConfig = GlobalConfig(mContext)
        evaluateGlobalConfig.cuid = AppInitializer2.getCuid()
        mEvaluateManager?.init(evaluateGlobalConfig)

        isEngineReady = true
    }

    /**
     * 创建评测
     */
    @Throws(JSONException::class)
    fun createEngine(
        targetText: String, scoreType: Int, fromMark: String,
        intermediateResult: Int, isChinese: Int
    ) {
        // Setup is lazy, so callers may call createEngine without calling initGlobalConfig first.
        if (!isEngineReady) {
            initGlobalConfig()
        }

        // The old task is destroyed before its reference is overwritten; after that, nothing here
        // could reach it to stop or destroy it.
        if (mEvaluateEngine != null) {
            mEvaluateEngine?.destroy()
        }

        val vc = createEvaluateConfig(targetText, scoreType, fromMark, intermediateResult, isChinese)
        try {
            val service = ServiceLocator.getService(IVoiceEngineService::class.java)
            // If the locator returns null, mEvaluateEngine becomes null and every control method
            // below does nothing through its safe call.
            mEvaluateEngine = service?.evaluate(vc)
        } catch (ex: Exception) {
            // Lookup or creation failures reach the listener as code 5000 with the exception
            // message; a JSONException thrown from that onError call escapes createEngine.
            if (voiceEvaluateCallBack != null) {
                voiceEvaluateCallBack!!.onError(5000, ex.message)
            }
            ex.printStackTrace()
        }
    }

    /**
     * 开始评测
     */
    fun startEvaluate() {
        // Exceptions from start are only printed, so a failed start produces no listener callback
        // from this method.
        if (isEngineReady) {
            try {
                mEvaluateEngine?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 暂停评测
     */
    fun pauseEvaluate() {
        mEvaluateEngine?.pause()
    }

    /**
     * 恢复评测
     */
    fun resumeEvaluate() {
        // The engine has no resume of its own: its recorder starts again where it was paused.
        (mEvaluateEngine as? EvaluateEngine)?.startRecorder()
    }

    /**
     * 停止评测
     */
    fun stopEvaluate() {
        mEvaluateEngine?.stop()
    }

    /**
     * 取消评测
     */
    fun cancelEvaluate() {
        mEvaluateEngine?.cancel()
    }

    /**
     * 销毁评测引擎
     */
    fun destroyEvaluate() {
        mEvaluateEngine?.destroy()
    }

    /**
     * Combines the caller's arguments with fixed settings. Only the value 1 turns partial on:
     * intermediateResult 1 gives partial true, while 0 or 2 give false.
     */
    private fun createEvaluateConfig(targetText: String, scoreType: Int, fromMark: String,
                                     intermediateResult: Int, isChinese: Int): SimpleRequest {
        // An evaluation (engine type 0) by the online evaluator, recorded from the microphone.
        val ec = SimpleRequest()
        ec.context = mContext
        ec.from = fromMark
        ec.mode = 0
        ec.engineType = 0
        ec.refText = targetText
        ec.scoreType = scoreType
        ec.debugLog = false
        ec.runZybEvaluator = true
        ec.sessionEnabled = true
        ec.fallbackEnabled = true
        ec.options.volumeInterval = 100
        ec.requestConfig = config.RequestConfig()
        // The uid is set only for a logged-in user and otherwise keeps the RequestConfig default;
        // cuid is set in both cases.
        if (LoginUtils.getInstance().isLogin()) {
            ec.requestConfig.uid = LoginUtils.getInstance().getUid().toString()
        }
        ec.requestConfig.cuid = AppInitializer2.getCuid()
        ec.target = VoiceEvaluateCallback()
        // isChinese is treated as a flag: exactly 1 means Chinese.
        ec.extras["isChinese"] = if (isChinese == 1) "1" else "0"
        ec.options.needOutputPath = true
        ec.partial = intermediateResult == 1
        ec.protocol = 1
        return ec
    }

    /**
     * Relays each engine and recorder event to the listener when one is set, dropping the started
     * flag of onRecordStart and the dataType of onRecordData.
     */
    inner class VoiceEvaluateCallback : EngineCallback, RecordListener {
        override fun onRecordStart(started: Boolean) {
            if (voiceEvaluateCallBack != null) {
                voiceEvaluateCallBack!!.onRecordStart()
            }
        }

        override fun onRecordData(dataType: Int, data: ByteArray?) {
            if (voiceEvaluateCallBack != null) {
                voiceEvaluateCallBack!!.onRecordData(data)
            }
        }

        override fun onRecordVolume(volume: Int) {
            if (voiceEvaluateCallBack != null) {
                voiceEvaluateCallBack!!.onRecordVolume(volume)
            }
        }

        override fun onRecordStop() {
            if (voiceEvaluateCallBack != null) {
                voiceEvaluateCallBack!!.onRecordStop()
            }
        }

        override fun onRecordError(errCode: Int, errMsg: String?) {
            if (voiceEvaluateCallBack != null) {
                voiceEvaluateCallBack!!.onRecordError(errCode, errMsg)
            }
        }

        /**
         * A JSONException from the listener's onReady propagates out of this method, as it does in
         * onError below.
         */
        @Throws(JSONException::class)
        override fun onReady() {
            if (voiceEvaluateCallBack != null) {
                voiceEvaluateCallBack!!.onReady()
            }
        }

        override fun onReconnect() {
            if (voiceEvaluateCallBack != null) {
                voiceEvaluateCallBack!!.onReconnect()
            }
        }

        @Throws(JSONException::class)
        override fun onError(errCode: Int, errMsg: String?) {
            if (voiceEvaluateCallBack != null) {
                voiceEvaluateCallBack!!.onError(errCode, errMsg)
            }
        }

        override fun onResult(result: EvaluateResponse?) {
            if (voiceEvaluateCallBack != null) {
                voiceEvaluateCallBack!!.onResult(result)
            }
        }

        override fun onResultV2(result: String?) {
            if (voiceEvaluateCallBack != null) {
                voiceEvaluateCallBack!!.onResultV2(result)
            }
        }

        override fun onEnd() {
            if (voiceEvaluateCallBack != null) {
                voiceEvaluateCallBack!!.onEnd()
            }
        }
    }
}
