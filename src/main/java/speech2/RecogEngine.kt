/*
 * Builds one online speech-recognition engine and forwards its events to a dispatcher. prepare
 * sets up the evaluator once, destroys any earlier engine, fills a fresh RecogParams for a
 * WebSocket recognizer with recording on, attaches a new RecogCallback and asks AsrEngineFactory
 * for the engine. stop halts that engine without destroying it. context must be set before
 * prepare, because prepare and initEvaluator both read it.
 */
package speech2

import android.content.Context
import callback.EngineCallback
import callback.RecordListener
import com.baidu.homework.voice.api.IVoiceEngineService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.user.UserManager
import config.GlobalConfig
import config.RecogParams
import speech.SpeechTask
import app.evaluate.EvaluateManager
import app.evaluate.EvaluateResponse

class RecogEngine {
    lateinit var context: Context
    var asrEngine: SpeechTask? = null
    var recogParams: RecogParams? = null
    /**
     * Each forwarding call uses ?., so events that arrive while this is null are dropped.
     */
    var dispatcher: speech2.EngineWrapper? = null
    lateinit var voiceService: IVoiceEngineService
    /**
     * Once true, later prepare calls on this instance skip EvaluateManager setup.
     */
    var initialized = false

    fun prepare() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 26329, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        if (!initialized) {
            initEvaluator()
        }

        // Destroying first keeps repeated prepare calls from leaving an earlier engine running
        // beside the new one.
        asrEngine?.destroy()

        recogParams = RecogParams(context)
        var params = recogParams!!
        params.appName = "math-android"
        params.recogMode = 1
        params.modelName = "audioNum"
        var opParams = params.onlineParams
        opParams.enableWss = true
        opParams.recognitionUrl = "wss://speech.syronix.com/asr/cn/audioNum/ws/speech"
        opParams.useWebSocket = true
        opParams.uid = UserManager.getInstance().getUid().toString() + ""
        opParams.cuid = AppInitializer2.getCuid()
        params.onlineEnabled = true
        params.recordEnabled = true

        var callback = RecogCallback()
        params.callback = callback
        // A failure in AsrEngineFactory.create is printed and not rethrown, so prepare returns
        // normally.
        try {
            asrEngine = AsrEngineFactory.create(params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initEvaluator() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 26328, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // The flag is cleared before init so that, if EvaluateManager.init throws, it stays false
        // and the next prepare tries again.
        initialized = false
        var config = GlobalConfig(context)
        config.cuid = AppInitializer2.getCuid()
        EvaluateManager.instance.init(config)
        initialized = true
    }

    fun stop() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 26331, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        try {
            // The engine is halted but stays assigned. It is freed only by release or by the next
            // prepare.
            asrEngine?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This is an inner class, so it reads the outer dispatcher at each event. Only results,
     * errors, volume and record start/stop are passed on.
     */
    private inner class RecogCallback : RecordListener, EngineCallback {
        override fun onResult(result: EvaluateResponse) {
            if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 26335, arrayOf<Class<*>?>(EvaluateResponse::class.java), Void.TYPE).isSupported) {
                return
            }
            // Only result.origin is passed on, with false and null as the other two arguments.
            dispatcher?.onResult(result.origin, false, null)
        }

        override fun onError(error: Int, errorMsg: String?) {
            if (PatchProxy.proxy(arrayOf<Any?>(error, errorMsg), this, changeQuickRedirect, false, 26334, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
                return
            }
            dispatcher?.onError(error, errorMsg)
        }

        override fun onReady() {
        }

        override fun onRecordError(error: Int, errorMsg: String) {
        }

        override fun onReconnect() {
        }

        override fun onEnd() {
        }

        override fun onRecordVolume(vol: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(vol), this, changeQuickRedirect, false, 26337, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                return
            }
            // Scale the raw volume to a 0..100 percentage
            var percent = vol * 100 / 2000
            if (percent > 100) {
                percent = 100
            } else if (percent < 0) {
                percent = 0
            }
            dispatcher?.onRecordVolume(percent)
        }

        override fun onRecordData(vol: Int, data: ByteArray?) {
        }

        override fun onResultV2(result: String?) {
        }

        override fun onRecordStart(started: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>(started), this, changeQuickRedirect, false, 26336, arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
                return
            }
            // The started flag is not passed on, so the dispatcher hears onRecordStart whether it
            // is true or false.
            dispatcher?.onRecordStart()
        }

        override fun onRecordStop() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 26338, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                return
            }
            dispatcher?.onRecordStop()
        }
    }

    companion object {
        /**
         * RecogCallback has no companion of its own, so its guards read this field as well.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
