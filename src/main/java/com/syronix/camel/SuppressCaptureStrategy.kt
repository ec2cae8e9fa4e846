/*
 * Controls CameraGlobalConfig's suppress-abort-captures flag for strategy id "1": apply sets it
 * true and reset sets it false, each returning early when Robust's PatchProxy reports that a patch
 * handled the call.
 */
package com.syronix.camel

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SuppressCaptureStrategy: StrategyManager.IStrategy {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun reset() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4221, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        CameraGlobalConfig.setSuppressAbortCaptures(false)
    }

    override fun apply() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4222, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        CameraGlobalConfig.setSuppressAbortCaptures(true)
    }
}
