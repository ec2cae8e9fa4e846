package com.dradenor.parent.activity.voice

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dradenor.parent.base.AppInitializer2
import voice.CloudConfigLoader
import voice.VoiceEvaluateCallback

class VoiceEvaluateManager private constructor() : DefaultLifecycleObserver {

    var activity: FragmentActivity? = null
    var evaluateCallback: VoiceEvaluateCallback? = null

    /**
     * The Voice engine.
     */
    var voiceEngine: CloudConfigLoader? = null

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

    override fun onDestroy(owner: LifecycleOwner) {
        voiceEngine?.configCallback?.apply {
            destroy()
        }
        activity = null
        evaluateCallback = null
        // Clearing the references and unregistering keeps the singleton from holding the page
        // after it is destroyed. isReady then returns false until new references are set.
        owner.lifecycle.removeObserver(this)
    }

    /**
     * In QA builds the exceptions below are caught right away by the catch here, only to print
     * which condition failed. The result is false in every build.
     */
    override fun onPause(lifecycle: LifecycleOwner) {
        voiceEngine?.configCallback?.apply {
            pause()
        }
        evaluateCallback?.apply {
            onRecordStop()
        }
    }

    companion object {

        /**
         * NONE skips locking, so the instance must first be read from one thread only.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.NONE) { VoiceEvaluateManager() }

        val instance: VoiceEvaluateManager
            get() = instanceLazy.value
    }
}
