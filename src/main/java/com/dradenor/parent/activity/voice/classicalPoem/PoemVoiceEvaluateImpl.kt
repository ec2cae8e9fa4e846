/*
 * Wraps a speech evaluation task for poem recitation and forwards its outcomes to one
 * IPoemVoiceEvaluateCallBack. initGlobalConfig must run first, because it stores the Context that
 * createEngine puts into the request and sets the flag that startEvaluate checks. createEngine
 * builds a SimpleRequest in v1 mode (one reference text) or v2 mode (several texts and extra
 * scoring options). It then asks the voice engine service for a SpeechTask and installs a listener
 * that routes results and errors according to that mode. The remaining methods drive or tear down
 * the current task, and they do nothing while it is null.
 */
package com.dradenor.parent.activity.voice.classicalPoem

import android.content.Context
import com.baidu.homework.voice.api.IVoiceEngineService
import speech.SpeechTask
import request.SimpleRequest
import config.RequestConfig
import app.evaluate.EvaluateEngine
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.user.LoginUtils
import locator.ServiceLocator
import app.evaluate.EvaluateManager
import app.evaluate.EvaluateResponse
import config.GlobalConfig
import callback.EngineCallback
import callback.RecordListener
import org.json.JSONException
import java.io.File

class PoemVoiceEvaluateImpl {

    /**
     * Only initGlobalConfig sets this, after the manager's init has returned; startEvaluate does
     * nothing while it is false.
     */
    private var isEngineReady: Boolean = false
    /**
     * Cleared before each engine request and set when that engine's listener reports onReady.
     */
    private var isReady: Boolean = false

    /**
     * Receiver for forwarded outcomes; while it is null, results and errors are dropped.
     */
    private var voiceEvaluateCallBack: IPoemVoiceEvaluateCallBack? = null

    /**
     * The current task; each createEngine call replaces it, and it stays null if the service
     * lookup yields nothing.
     */
    private var mEvaluateEngine: SpeechTask? = null
    private var mEvaluateManager: EvaluateManager? = null
    /**
     * Null until initGlobalConfig stores it; every request built later copies it.
     */
    private var context: Context? = null

    /**
     * Initialises the shared EvaluateManager with a GlobalConfig carrying the device cuid.
     * isEngineReady is cleared first and set only after init returns, so an exception from init
     * leaves it false and blocks startEvaluate.
     */
    fun initGlobalConfig(context: Context) {
        // When PatchProxy reports the call as supported, a patch has handled it and the body is
        // skipped; every guarded method in this document opens the same way.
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
        this.context = context
        isEngineReady = false
        mEvaluateManager = EvaluateManager.instance
        val globalConfig = GlobalConfig(context)
        globalConfig.cuid = AppInitializer2.getCuid()
        mEvaluateManager?.init(globalConfig)
        isEngineReady = true
    }

    /**
     * Builds the request and obtains a new task. In v1 only data[0] is used, so an empty array
     * throws there; in v2 the whole array is sent. isV2 is captured by the listener below and
     * decides which result callback fires.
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
        // The previous task is destroyed before it is replaced, so one instance keeps at most one
        // live task.
        if (mEvaluateEngine != null) {
            mEvaluateEngine?.destroy()
        }
        // An evaluation (engine type 0) by the online evaluator, recorded from the microphone.
        val builder = SimpleRequest()
        builder.context = context
        builder.from = IDENTIFIER
        builder.engineType = 0
        builder.runZybEvaluator = true
        builder.sessionEnabled = true
        builder.fallbackEnabled = true
        builder.requestConfig = RequestConfig()
        // v2 sends every string as refTexts and asks for realScore and age detection; v1 sends
        // data[0] as refText with protocol 1.
        if (isV2) {
            builder.options.isV2 = true
            builder.refTexts = data
            builder.requestConfig.realScore = 1
            builder.requestConfig.ageDetect = true
        } else {
            builder.refText = data[0]
            builder.protocol = 1
        }
        // Output is always requested, but its path is set only when tmpFile is non-null.
        builder.options.needOutputPath = true
        if (tmpFile != null) builder.options.outputPath = tmpFile.absolutePath
        // The uid is added only for a logged-in user; the cuid is set in both cases.
        if (LoginUtils.getInstance().isLogin()) {
            builder.requestConfig.uid = LoginUtils.getInstance().getUid().toString()
        }
        builder.requestConfig.cuid = AppInitializer2.getCuid()
        builder.config.detailed = true
        // One object serves as both engine and recorder listener; of its methods, only onReady,
        // onResult, onResultV2 and onError act.
        builder.target = object : EngineCallback, RecordListener {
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

            // Forwards only in v1 mode: with isV2 true the short-circuit returns first, so
            // createEngine(texts, f, true) never reaches the callback's onResult.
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
                // The v2 counterpart forwards the raw string only when isV2 is true, so each mode
                // reports through one result method only.
                if (isV2) {
                    voiceEvaluateCallBack?.onResultV2(result)
                }
            }

            override fun onEnd() {}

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
                // Maps the engine's integer code to a string: 5 becomes "4003", and any other
                // value, such as 3, becomes "4004"; errMsg is passed unchanged.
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
        builder.options.volumeInterval = 100
        builder.retryInfo.maxRetryCount = 2
        builder.partial = false
        // Any exception from the lookup or from evaluate is printed and not rethrown, which leaves
        // mEvaluateEngine holding the reference it had before this assignment.
        try {
            isReady = false
            mEvaluateManager = EvaluateManager.instance
            mEvaluateEngine =
                ServiceLocator.getService(IVoiceEngineService::class.java)?.evaluate(builder)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts the current task only once initGlobalConfig has completed; exceptions from start are
     * printed, not rethrown.
     */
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

    /**
     * Resumes only when the task is an EvaluateEngine; for any other SpeechTask the as? cast
     * yields null and nothing happens.
     */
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
        // The engine has no resume of its own: its recorder starts again where it was paused.
        (mEvaluateEngine as? EvaluateEngine)?.startRecorder()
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

    /**
     * Destroys the task but keeps the reference, so later control calls still reach it until
     * createEngine replaces it.
     */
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
        mEvaluateEngine?.destroy()
    }

    /**
     * Replaces the receiver; outcomes arriving after null is set are dropped.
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
