/*
 * Wraps one IRecogManager behind a lazily created shared instance. start builds a
 * VoiceRecogManager on first use and starts it; stop and cancel pass through to that manager and
 * do nothing before it exists. release frees the manager and drops the shared instance, so the
 * next read of instance yields a fresh controller and the next start creates a new manager.
 */
package com.dradenor.parent.activity.voice.control

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.stat.log

class SpeakRecognitionController  //语音识别控制器
{
    private var mRecogManager: IRecogManager? = null
    // The arguments are used only when no manager exists, and then a null context or listener
    // throws at the !! checks. Later calls reuse the manager and ignore both, so a new listener
    // takes effect only after release.
    fun start(context: Context?, mRecogListenerAdapter: IRecogListener?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, mRecogListenerAdapter),
                this,
                changeQuickRedirect,
                false,
                25451,
                arrayOf<Class<*>?>(
                    Context::class.java,
                    IRecogListener::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (mRecogManager == null) mRecogManager = VoiceRecogManager(context!!, mRecogListenerAdapter!!)
        // Every call, first or not, starts the manager with 0 and logs VOICE_SDK_START.
        mRecogManager?.start(0)
        log("VOICE_SDK_START")
    }

    fun stop() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                25452,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (mRecogManager != null) mRecogManager?.stop()
    }

    fun cancel() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                25453,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (mRecogManager != null) mRecogManager?.cancel()
    }

    fun release() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                25454,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (mRecogManager != null) {
            mRecogManager?.release()
            mRecogManager = null
        }
        // Callers still holding the old reference keep a controller with no manager, on which stop
        // and cancel do nothing until start creates one.
        instance = null
    }

    companion object {
        // PatchProxy public static token
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * The getter creates a controller on the first read and again after release; the private
         * setter lets only this class clear it.
         */
        var instance: SpeakRecognitionController? = null
            get() {
                if (field == null) {
                    field = SpeakRecognitionController()
                }
                return field
            }
        private set
    }
}
