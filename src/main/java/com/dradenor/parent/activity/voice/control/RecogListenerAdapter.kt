/*
 * Gives IRecogListener a do-nothing base, so subclasses override only the events they need. It
 * also adds further open hooks for readiness, long finish, raw audio, exit, online NLU and finish
 * events. Every body is empty apart from the PatchProxy guard that some of them carry, so calling
 * any method on a plain instance has no effect unless a patch handles it.
 */
package com.dradenor.parent.activity.voice.control

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException

/**
 * Open so subclasses can extend it; the extra open methods are not part of IRecogListener, so they
 * can be reached only through this type or its subclasses.
 */
open class RecogListenerAdapter : IRecogListener {
    @Throws(JSONException::class)
    open fun onAsrReady() {}
    override fun onAsrBegin() {}
    override fun onAsrEnd() {}
    @Throws(JSONException::class)
    override fun onAsrPartialResult(
        results: Array<String>?,
        recogResult: RecogResult
    ) {
        // The guard hands both arguments to a patch when one is installed; without a patch the
        // call returns with no effect.
        if (PatchProxy.proxy(
                arrayOf(results, recogResult),
                this,
                changeQuickRedirect,
                false,
                25440,
                arrayOf<Class<*>?>(
                    Array<String>::class.java,
                    RecogResult::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    @Throws(JSONException::class)
    override fun onAsrFinalResult(results: Array<String>?, recogResult: RecogResult) {
        if (PatchProxy.proxy(
                arrayOf(results, recogResult),
                this,
                changeQuickRedirect,
                false,
                25441,
                arrayOf<Class<*>?>(
                    Array<String>::class.java,
                    RecogResult::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    @Throws(JSONException::class)
    override fun onAsrFinishError(
        errorCode: Int,
        subErrorCode: Int,
        errorMessage: String,
        descMessage: String?,
        recogResult: RecogResult
    ) {
        // All five arguments, including the nullable descMessage, go to the patch in declared
        // order, matching the class array beside them.
        if (PatchProxy.proxy(
                arrayOf(
                    errorCode,
                    subErrorCode,
                    errorMessage,
                    descMessage,
                    recogResult
                ),
                this,
                changeQuickRedirect,
                false,
                25443,
                arrayOf<Class<*>?>(
                    Int::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    RecogResult::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    /**
     * An extra hook with no guard; its default does nothing.
     */
    open fun onAsrLongFinish() {}
    override fun onAsrVolume(volumePercent: Int, volume: Int) {}
    /**
     * Receives a byte buffer with offset and length; the default ignores all three.
     */
    open fun onAsrAudio(data: ByteArray, offset: Int, length: Int) {
        if (PatchProxy.proxy(
                arrayOf(data, offset, length),
                this,
                changeQuickRedirect,
                false,
                25444,
                arrayOf<Class<*>?>(
                    ByteArray::class.java,
                    Int::class.java,
                    Int::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    @Throws(JSONException::class)
    open fun onAsrExit() {}
    /**
     * The online NLU result arrives as one string, which the default discards.
     */
    open fun onAsrOnlineNluResult(nluResult: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(nluResult),
                this,
                changeQuickRedirect,
                false,
                25445,
                arrayOf<Class<*>?>(
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    /**
     * Unlike onAsrFinishError, this finish hook gets only the RecogResult.
     */
    open fun onAsrFinish(recogResult: RecogResult) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(recogResult),
                this,
                changeQuickRedirect,
                false,
                25442,
                arrayOf<Class<*>?>(
                    RecogResult::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    companion object {
        // PatchProxy public static token
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
