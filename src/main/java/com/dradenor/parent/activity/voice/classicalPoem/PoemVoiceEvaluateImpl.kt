package com.dradenor.parent.activity.voice.classicalPoem

import android.content.Context
import com.baidu.homework.voice.api.IVoiceEngineService
import com.baidu.homework.voice.api.VoiceEvaluateEngine
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.user.LoginUtils
import locator.ServiceLocator
import com.dradenor.voice.v1.evaluate.EvaluateConstants
import app.evaluate.EvaluateManager
import app.evaluate.EvaluateResponse
import com.dradenor.voice.v1.evaluate.core.config.EvaluateConfig
import config.GlobalConfig
import callback.EngineCallback
import callback.RecordListener
import org.json.JSONException
import java.io.File

/**
 * Wraps one voice evaluation engine for poem recitation; call initGlobalConfig first, then
 * createEngine, then startEvaluate.
 */
class PoemVoiceEvaluateImpl {

    /**
     * Set only after the manager has been initialised; startEvaluate does nothing while it is
     * false.
     */
    private var isEngineReady: Boolean = false
    /**
     * Set by the engine listener's onReady and cleared each time a new engine is built.
     */
    private var isReady: Boolean = false

    private var voiceEvaluateCallBack: IPoemVoiceEvaluateCallBack? = null

    private var mEvaluateEngine: VoiceEvaluateEngine? = null
    private var mEvaluateManager: EvaluateManager? = null
    private var context: Context? = null

    fun initGlobalConfig(context: Context) {
        // When a hot patch is installed for this method, the patch runs instead and the body below
        // is skipped; the same guard heads every method here.
        if (PatchProxy.proxy(
                arrayOf<Any?>(context),
                this,
                changeQuickRedirect,
                false,
                25425,
                arrayOf<Class<*>?>(Context::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Kept because createEngine builds its EvaluateConfig from this context, so it must run
        // first.
        this.context = context
        // Cleared before init so that, if init throws, startEvaluate stays disabled.
        isEngineReady = false
        mEvaluateManager = EvaluateManager.instance
        val globalConfig = GlobalConfig(context)
        globalConfig.cuid = AppEnvironment.getDeviceId()
        mEvaluateManager?.init(globalConfig)
        isEngineReady = true
    }

    /**
     * data holds the reference texts: v2 sends the whole array, v1 sends only data[0], so v1 with
     * an empty array throws.
     */
    fun createEngine(data: Array<String>, tmpFile: File?, isV2: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(data, tmpFile, isV2),
                this,
                changeQuickRedirect,
                false,
                25426,
                arrayOf<Class<*>?>(Array<String>::class.java, File::class.java, Boolean::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only one engine is kept; the old one is destroyed before it is replaced.
        if (mEvaluateEngine != null) {
            mEvaluateEngine?.destroy()
        }
        val builder = EvaluateConfig(context)
        builder.setIdentifier(IDENTIFIER)
        builder.setEvaluateType(0)
        builder.requestParams.setCompressEnabled(false)
        builder.setOnlineMode(true)
        // The v2 request takes several reference texts and extra flags, and its result reaches
        // onResultV2 as a raw string.
        if (isV2) {
            builder.requestParams.setV2Enabled(true)
            builder.refTexts = data
            builder.requestParams.scoreMode = 0
            val hashMap = HashMap<String, Any>()
            hashMap["real_score"] = 1
            hashMap["age_detect"] = 1
            builder.extraParams = hashMap
        } else {
            builder.setRefText(data[0])
            builder.requestParams.setExtraInfo("")
            builder.requestParams.setVersion(1)
        }
        builder.setSaveAudio(true)
        // With no file given, the recording goes to the engine's default output.
        if (tmpFile != null) builder.recordConfig.setOutputFile(tmpFile)
        builder.recordConfig.saveEnabled = true
        builder.recordConfig.setMaxDuration(300)
        builder.filterConfig.setFilterMode(EvaluateConstants.FilterMode.FILTER_SPECIAL)
        builder.requestParams.setBusinessId(IDENTIFIER)
        if (LoginUtils.getInstance().isLogin()) {
            builder.requestParams.setUid(LoginUtils.getInstance().getUid().toString())
        }
        builder.requestParams.setDeviceId(AppEnvironment.getDeviceId())
        builder.requestParams.setDetailEnabled(true)
        builder.requestParams.setAudioUrlEnabled(true)
        builder.listener = object : EngineCallback, RecordListener {
            override fun onReady() {
                if (PatchProxy.proxy(
                        arrayOf(),
                        this,
                        changeQuickRedirect,
                        false,
                        25435,
                        arrayOf(),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                isReady = true
            }

            // In v2 mode the v1 result is dropped, so the caller gets one result path only.
            override fun onResult(resp: EvaluateResponse) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(resp),
                        this,
                        changeQuickRedirect,
                        false,
                        25437,
                        arrayOf<Class<*>?>(EvaluateResponse::class.java),
                        Void.TYPE
                    ).isSupported
                    || isV2
                ) {
                    return
                }
                voiceEvaluateCallBack?.onResult(resp)
            }

            override fun onResultV2(result: String?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(result),
                        this,
                        changeQuickRedirect,
                        false,
                        25438,
                        arrayOf<Class<*>?>(String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                if (isV2) {
                    voiceEvaluateCallBack?.onResultV2(result)
                }
            }

            override fun onEnd() {}

            // The engine's numeric errors become string codes for the caller: 5 maps to "4003" and
            // every other code maps to "4004".
            @Throws(JSONException::class)
            override fun onError(errCode: Int, errMsg: String) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(errCode, errMsg),
                        this,
                        changeQuickRedirect,
                        false,
                        25436,
                        arrayOf<Class<*>?>(Int::class.java, String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                errCode.apply {
                    if (this == 5) {
                        voiceEvaluateCallBack?.onError("4003", errMsg)
                    } else {
                        voiceEvaluateCallBack?.onError("4004", errMsg)
                    }
                }
            }

            override fun onRecordStart(startSus: Boolean) {}
            override fun onRecordStop() {}
            // Recording errors are not forwarded to the callback.
            override fun onRecordError(errCode: Int, errMsg: String) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(errCode, errMsg),
                        this,
                        changeQuickRedirect,
                        false,
                        25439,
                        arrayOf<Class<*>?>(Int::class.java, String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
            }

            override fun onRecordVolume(volume: Int) {}
            override fun onRecordData(dataType: Int, data: ByteArray?) {}
            override fun onReconnect() {}
        }
        builder.volumeEnabled = true
        builder.setRetryCount(2)
        builder.recordDataEnabled = true
        builder.partialResultEnabled = false
        builder.setReconnectEnabled(true)
        builder.requestParams.setDetailEnabled(true)
        builder.recordConfig.audioSource = EvaluateConstants.AudioSource.RECORDER
        // Engine creation failures are only logged, which leaves mEvaluateEngine null or stale, so
        // the later calls do nothing.
        try {
            isReady = false
            mEvaluateManager = EvaluateManager.instance
            // Null when the router has no IVoiceEngineService registered.
            mEvaluateEngine =
                ServiceLocator.getService(IVoiceEngineService::class.java)?.createEvaluateEngine(builder)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun startEvaluate() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                25427,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Checks only that the manager is initialised, not isReady, so start may be called before
        // the engine reports onReady.
        if (!isEngineReady) {
            return
        }
        try {
            mEvaluateEngine?.start()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun pauseEvaluate() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                25428,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mEvaluateEngine?.pause()
    }

    fun resumeEvaluate() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                25429,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mEvaluateEngine?.resume()
    }

    fun stopEvaluate() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                25430,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mEvaluateEngine?.stop()
    }

    fun cancelEvaluate() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                25431,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mEvaluateEngine?.cancel()
    }

    fun destroyEvaluate() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                25432,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The reference is kept after destroy, and the next createEngine calls destroy on it
        // again.
        mEvaluateEngine?.destroy()
    }

    /**
     * May be null; results and errors are then dropped.
     */
    fun setVoiceEvaluateCallBack(voiceEvaluateCallBack: IPoemVoiceEvaluateCallBack?) {
        this.voiceEvaluateCallBack = voiceEvaluateCallBack
    }


    companion object {
        // PatchProxy public static token
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // 评测业务标识
        var IDENTIFIER = "oral-recite-poem"

    }

}
