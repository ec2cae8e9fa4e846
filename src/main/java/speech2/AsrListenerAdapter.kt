/*
 * Supplies an AsrListener whose callbacks all do nothing, so a subclass overrides only the
 * recognition events it needs. Six methods implement AsrListener. Six more are declared open
 * without override, so they are extra hooks that this class adds. Several bodies hold only a
 * PatchProxy.proxy guard: if the shared changeQuickRedirect reports the call as supported, the
 * method returns at once, and otherwise it runs its empty body.
 */
package speech2

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class AsrListenerAdapter : AsrListener {
    override fun onAsrPartialResult(results: Array<String>?, recogResult: Location2) {
        if (PatchProxy.proxy(arrayOf<Any?>(results, recogResult), this, changeQuickRedirect, false, 26312, arrayOf<Class<*>?>(Array<String>::class.java, Location2::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun onAsrFinalResult(results: Array<String>?, recogResult: Location2) {
        if (PatchProxy.proxy(arrayOf<Any?>(results, recogResult), this, changeQuickRedirect, false, 26313, arrayOf<Class<*>?>(Array<String>::class.java, Location2::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    /**
     * This method is not part of AsrListener, so only callers that hold an AsrListenerAdapter (or
     * subclass) type can invoke it.
     */
    open fun onAsrFinish(recogResult: Location2) {
        if (PatchProxy.proxy(arrayOf<Any?>(recogResult), this, changeQuickRedirect, false, 26314, arrayOf<Class<*>?>(Location2::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    open fun onAsrOnlineNluResult(nluResult: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(nluResult), this, changeQuickRedirect, false, 26317, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun onAsrFinishError(errorCode: Int, subErrorCode: Int, errorMessage: String, descMessage: String?, recogResult: Location2) {
        if (PatchProxy.proxy(arrayOf<Any?>(errorCode, subErrorCode, errorMessage, descMessage, recogResult), this, changeQuickRedirect, false, 26315, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, Location2::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    /**
     * Unlike the guarded methods, these empty hooks have no PatchProxy check, so
     * changeQuickRedirect cannot take over their calls.
     */
    open fun onAsrReady() {
    }

    override fun onAsrBegin() {
    }

    override fun onAsrEnd() {
    }

    open fun onAsrLongFinish() {
    }

    override fun onAsrVolume(volumePercent: Int, volume: Int) {
    }

    open fun onAsrAudio(data: ByteArray, offset: Int, length: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(data, offset, length), this, changeQuickRedirect, false, 26316, arrayOf<Class<*>?>(ByteArray::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
    }

    open fun onAsrExit() {
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
