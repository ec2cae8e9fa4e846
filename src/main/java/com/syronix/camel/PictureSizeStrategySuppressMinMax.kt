/*
 * Sets CameraGlobalConfig's picture-size suppress-min-max flag to true when StrategyManager
 * applies id "3"; reset changes nothing, so the flag stays as apply left it.
 */
package com.syronix.camel

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PictureSizeStrategySuppressMinMax: StrategyManager.IStrategy {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun reset() {
    }

    override fun apply() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4217, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        CameraGlobalConfig.setPictureSizeSuppressMinMax(true)
    }
}
