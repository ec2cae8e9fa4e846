/*
 * Provides a shared instance whose getSimState returns TelephonyManager.SIM_STATE_UNKNOWN instead
 * of reading the SIM state, and logs that value at debug level on each call. A Robust patch set
 * through changeQuickRedirect can supply a different result.
 */
package com.dradenor.parent.utils.privacy

import android.telephony.TelephonyManager
import android.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 出于隐私考虑，getSimState 固定返回 SIM_STATE_UNKNOWN
 */
class TelephonyManagerProxy {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val instance = TelephonyManagerProxy()
        fun getInstance(): TelephonyManagerProxy {
            val patchResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 30656, arrayOfNulls<Class<*>>(0), TelephonyManagerProxy::class.java)
            if (patchResult.isSupported) {
                return patchResult.result as TelephonyManagerProxy
            }
            return instance
        }
    }

    @Synchronized
    fun getSimState(telephonyManager: TelephonyManager): Int {
        // The result comes from a supporting patch, otherwise from the platform constant, whatever
        // SIM the device holds.
        val patchResult = PatchProxy.proxy(arrayOf(telephonyManager), this, changeQuickRedirect, false, 30655, arrayOf(TelephonyManager::class.java), Integer.TYPE)
        if (patchResult.isSupported) {
            return patchResult.result as Int
        }
        Log.d("TelephonyManagerProxy", "getSimState: return ${TelephonyManager.SIM_STATE_UNKNOWN} for privacy")
        return TelephonyManager.SIM_STATE_UNKNOWN
    }
    
}
