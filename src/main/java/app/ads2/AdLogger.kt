/*
 * Writes ad-related messages to Logcat at info level under one fixed tag, unless a Robust hot
 * patch takes over the call.
 */
package app.ads2

import android.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object AdLogger {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun log(message: String) {
        if (PatchProxy.proxy(arrayOf(message), null, changeQuickRedirect, true, 27643, arrayOf(String::class.java), Void.TYPE).isSupported) return
        Log.i("zyb_third_ad", message)
    }
}
