package com.dradenor.parent.activity.voice

import android.content.Context

import com.baidu.homework.voice.api.IVoiceEngineService
import com.baidu.homework.voice.api.IVoiceEvaluateEngine
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.user.LoginUtils
import locator.ServiceLocator
import config.GlobalConfig
import com.dradenor.voice.v1.evaluate.core.config.EvaluateConfig
import callback.EngineCallback
import callback.RecordListener
import app.evaluate.EvaluateManager
import com.dradenor.voice.v1.evaluate.EvaluateConstants
import app.evaluate.EvaluateResponse

import org.json.JSONException

class VoiceEvaluateImpl(var mContext: Context) {
    private var mEvaluateManager: EvaluateManager? = null
    private var mEvaluateEngine: IVoiceEvaluateEngine? = null

    private var isEngineReady: Boolean = false
    private var voiceEvaluateCallBack: IVoiceEvaluateCallBack? = null

    fun setVoiceEvaluateCallBack(voiceEvaluateCallBack: IVoiceEvaluateCallBack?) {
        this.voiceEvaluateCallBack = voiceEvaluateCallBack
    }

    /**
     * 全局配置初始化
     */
    fun initGlobalConfig() {
        // Cleared first so that if setup throws partway, later calls still see the engine as not
        // ready and retry.
        isEngineReady = false

        this.mEvaluateManager = EvaluateManager.instance
        val evaluateGlobalConfig = GlobalConfig(mContext)
        evaluateGlobalConfig.cuid = AppEnvironment.getDeviceId()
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
        // Lazily runs the global setup if initGlobalConfig was never called, so callers may go
        // straight to createEngine.
        if (!isEngineReady) {
            initGlobalConfig()
        }

        // Any previous engine is destroyed before a new one is built, so only one engine is ever
        // live per instance.
        if (mEvaluateEngine != null) {
            mEvaluateEngine?.destroy()
        }

        val vc = createEvaluateConfig(targetText, scoreType, fromMark, intermediateResult, isChinese)
        try {
            val service = ServiceLocator.getService(IVoiceEngineService::class.java)
            mEvaluateEngine = service?.createEvaluateEngine(vc)
        } catch (ex: Exception) {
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
        // Does nothing unless global setup has completed; a null engine is also skipped silently.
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
        mEvaluateEngine?.resume()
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

    private fun createEvaluateConfig(targetText: String, scoreType: Int, fromMark: String,
                                     intermediateResult: Int, isChinese: Int): EvaluateConfig {
        val ec = EvaluateConfig(mContext)
        ec.setFrom(fromMark)
        ec.setMode(0)
        ec.setAutoStop(true)
        ec.setTargetText(targetText)
        ec.setDebug(false)
        ec.recordConfig.enabled = true
        ec.recordConfig.setVolumeInterval(100)
        // isChinese is treated as a flag: exactly 1 means Chinese, any other value selects the
        // non-Chinese filter.
        ec.textConfig.setFilterType(if (isChinese == 1) EvaluateConstants.FilterType.FILTER_SPECIAL else EvaluateConstants.FilterType.FILTER_NO_DISPLAY)
        ec.requestConfig.setFrom(fromMark)
        // Uid is sent only for a logged-in user; otherwise the request carries just the device id.
        if (LoginUtils.getInstance().isLogin()) {
            ec.requestConfig.setUid(LoginUtils.getInstance().getUid().toString())
        }
        ec.requestConfig.setDeviceId(AppEnvironment.getDeviceId())
        ec.requestConfig.setExtra("")
        ec.requestConfig.setCompress(true)
        ec.requestConfig.setKeepAlive(true)
        // Each config gets its own inner callback, which reads the current listener at event time,
        // so setVoiceEvaluateCallBack may be called after the engine is created.
        ec.callback = VoiceEvaluateCallback()
        ec.isChinese = isChinese == 1
        ec.setScoreType(scoreType)
        ec.needSaveAudio = true
        ec.needUpload = false
        // Only the value 1 turns intermediate results on; 0 or anything else disables them.
        ec.setIntermediateResult(intermediateResult == 1)
        // 语音评测暂时只支持recorder
        ec.recordConfig.recorderType = EvaluateConstants.RecorderType.RECORDER
        ec.requestConfig.protocolVersion = 1
        return ec
    }

    /**
     * Forwards every engine event to the listener set on the outer object, dropping events while
     * no listener is set.
     */
    inner class VoiceEvaluateCallback : EngineCallback, RecordListener {
        /**
         * The started flag is not forwarded, so listeners get onRecordStart even when recording
         * did not start.
         */
        override fun onRecordStart(started: Boolean) {
            if (voiceEvaluateCallBack != null) {
                voiceEvaluateCallBack!!.onRecordStart()
            }
        }

        /**
         * The dataType argument is dropped; listeners receive only the raw bytes.
         */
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
