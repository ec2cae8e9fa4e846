/*
 * Keeps one app-wide evaluation session tied to a host activity's lifecycle and a listener.
 * setActivity registers the manager as a lifecycle observer and setListener stores the listener.
 * evaluate runs only once both are set, reusing one VoiceEvaluateImpl whose events ListenerBridge
 * hands on. Pausing the activity pauses the engine and evaluation, while destroying it tears
 * everything down, so both setters must be called again before the next evaluate.
 */
package com.dradenor.parent.activity.voice

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dradenor.parent.base.AppInitializer2
import voice.CloudConfigLoader
import voice.SpeechListener
import app.evaluate.EvaluateResponse

class VoiceEvaluateManager private constructor() : DefaultLifecycleObserver {

    /**
     * Set only through setActivity, which registers the observer with it, and cleared in
     * onDestroy.
     */
    var activity: FragmentActivity? = null
        private set
    var evaluateCallback: SpeechListener? = null

    /**
     * The Voice engine.
     */
    var voiceEngine: CloudConfigLoader? = null

    /**
     * True only when an activity is set and not finishing and a listener is set. In QA builds the
     * failing cause is thrown and caught right here, so it shows as a printed stack trace while
     * the result stays false.
     */
    fun isReady(): Boolean {
        val host = activity

        try {
            // activity 或 callback 不可用时返回 false; 测试版本下抛出异常以打印具体原因
            return if (host == null || host.isFinishing || evaluateCallback == null) {
                if (AppInitializer2.isQaVersion) {
                    if (null == host) {
                        throw Exception("mActivity == null")
                    } else if (host.isFinishing) {
                        throw Exception("mActivity.isFinishing()")
                    } else if (null == evaluateCallback) {
                        throw Exception("mevaluateCallBack == null")
                    }
                }
                false
            } else true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * destroy() drops the evaluator before the references are cleared, and removing the observer
     * stops the long-lived singleton from hearing a finished lifecycle.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        destroy()
        voiceEngine?.configCallback?.apply {
            destroy()
        }
        activity = null
        evaluateCallback = null
        owner.lifecycle.removeObserver(this)
    }

    /**
     * The listener is told onRecordStop directly, whether or not an evaluation was running.
     */
    override fun onPause(lifecycle: LifecycleOwner) {
        voiceEngine?.configCallback?.apply {
            pause()
        }
        evaluator?.pauseEvaluate()
        evaluateCallback?.apply {
            onRecordStop()
        }
    }

    /** The evaluation the page's web actions drive (VoiceRecordAction); one at a time. */
    private var evaluator: VoiceEvaluateImpl? = null

    fun setActivity(activity: FragmentActivity?) {
        this.activity = activity
        activity?.lifecycle?.addObserver(this)
    }

    fun setListener(listener: SpeechListener?) {
        evaluateCallback = listener
    }

    /** Builds a new engine for the text and starts it; the listener hears its events. */
    fun evaluate(targetText: String, scoreType: Int, fromMark: String, intermediateResult: Int, isChinese: Int) {
        val host = activity
        if (host == null || !isReady()) {
            return
        }
        // The evaluator is kept across calls until destroy() clears it; each call builds a fresh
        // engine for the new text on it.
        val impl = evaluator ?: VoiceEvaluateImpl(host).also { evaluator = it }
        impl.setVoiceEvaluateCallBack(ListenerBridge())
        impl.createEngine(targetText, scoreType, fromMark, intermediateResult, isChinese)
        impl.startEvaluate()
    }

    fun stop() {
        evaluator?.stopEvaluate()
    }

    fun cancel() {
        evaluator?.cancelEvaluate()
    }

    fun destroy() {
        evaluator?.destroyEvaluate()
        evaluator = null
    }

    /** Hands the engine's events to the listener set at that moment. */
    private inner class ListenerBridge : IVoiceEvaluateCallBack {
        /**
         * Each method reads evaluateCallback when the event arrives, so events after
         * setListener(null) or onDestroy are dropped.
         */
        override fun onRecordStart() { evaluateCallback?.onRecordStart() }
        override fun onRecordData(data: ByteArray?) { evaluateCallback?.onRecordData(data) }
        override fun onRecordVolume(volume: Int) { evaluateCallback?.onRecordVolume(volume) }
        override fun onRecordStop() { evaluateCallback?.onRecordStop() }
        override fun onRecordError(errCode: Int, errMsg: String?) { evaluateCallback?.onRecordError(errCode, errMsg) }
        override fun onReady() { evaluateCallback?.onReady() }
        override fun onReconnect() { evaluateCallback?.onReconnect() }
        override fun onError(errCode: Int, errMsg: String?) { evaluateCallback?.onError(errCode, errMsg) }
        override fun onResult(result: EvaluateResponse?) { evaluateCallback?.onResult(result) }
        override fun onResultV2(resp: String?) { evaluateCallback?.onResultV2(resp) }
        override fun onEnd() { evaluateCallback?.onEnd() }
    }

    companion object {

        /**
         * With NONE the first creation takes no lock, so one instance is kept only while access
         * comes from a single thread.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.NONE) { VoiceEvaluateManager() }

        val instance: VoiceEvaluateManager
            get() = instanceLazy.value
    }
}
