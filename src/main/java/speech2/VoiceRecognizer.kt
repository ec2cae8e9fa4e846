/*
 * Wraps RecogEngine in start, stop, delayed-restart and release calls. The constructor fetches the
 * voice service from ServiceLocator and throws if none is registered. It then points the engine's
 * dispatcher at an EngineWrapper built around this object. A main-looper Handler holds at most one
 * pending restart, and both stop and release cancel it.
 */
package speech2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.baidu.homework.voice.api.IVoiceEngineService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.task.Logger2
import locator.ServiceLocator

class VoiceRecognizer(mContext: Activity, mRecogListener: AsrListener) {
    @JvmField
    val listener: AsrListener
    val recogEngine: RecogEngine
    val logger: Logger2
    private val handler = Handler(Looper.getMainLooper())

    init {
        listener = mRecogListener
        recogEngine = RecogEngine().apply {
            voiceService = ServiceLocator.getService(IVoiceEngineService::class.java)!!
            initialized = false
        }

        logger = Logger2.getLogger("VoiceRecog")
        recogEngine.context = mContext
        recogEngine.dispatcher = speech2.EngineWrapper(this)
    }

    fun release() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 26342, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Stop comes before dropping references so the running engine is told to halt; the engine
        // is then destroyed, freeing its recorder and connection.
        handler.removeCallbacksAndMessages(null)
        recogEngine.stop()
        recogEngine.asrEngine?.destroy()
        recogEngine.asrEngine = null
        // From here on, late engine callbacks are dropped, and no method in this class sets the
        // dispatcher again.
        recogEngine.dispatcher = null
    }

    fun startRecognition(maxTime: Int = 0) {
        if (PatchProxy.proxy(arrayOf<Any?>(maxTime), this, changeQuickRedirect, false, 26339, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        try {
            // Each start rebuilds the engine through prepare, which destroys the previous one, so
            // the settings and callback are fresh every time. Any exception is printed and
            // swallowed.
            recogEngine.prepare()
            recogEngine.asrEngine?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopRecognition() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 26340, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Cancelling first means a restart scheduled earlier cannot reopen recognition after this
        // stop.
        handler.removeCallbacksAndMessages(null)
        recogEngine.stop()
    }

    /** Starts listening again after the delay (ms), unless stopped or released meanwhile. */
    fun restartRecognition(delayMillis: Long) {
        // Clearing earlier posts keeps only the newest request. For example, calling with 500 and
        // then at once with 1000 yields a single start about 1000 ms later, on the main thread.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ startRecognition() }, delayMillis)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
