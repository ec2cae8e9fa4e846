/*
 * Writes error messages to Logcat, but only when AppContextHolder.isDebug() returns true;
 * otherwise nothing is logged. The public one-argument form fixes the tag to TTT and calls the
 * private two-argument form. Each form offers the call to a hot patch first.
 */
package app.util7

import AppHolder.AppContextHolder
import android.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object Logger2 {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 打印错误
     */
    @JvmStatic
    fun logError(s: String): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(s, null, Integer.valueOf(2), null), null, changeQuickRedirect, true, 16972, arrayOf<Class<*>>(String::class.java, String::class.java, Integer.TYPE, Any::class.java), Void.TYPE).isSupported) {
            return
        }
        return logError(s, "TTT")
    }

    private fun logError(s: String, tag: String): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(s, tag), null, changeQuickRedirect, true, 16971, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (AppContextHolder.isDebug()) {
            Log.e(tag, s)
        }
    }
}
