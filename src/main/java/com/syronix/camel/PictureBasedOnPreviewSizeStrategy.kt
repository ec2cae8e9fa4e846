/*
 * Controls CameraGlobalConfig's picture-size-based-on-preview-size flag for strategy id "2": apply
 * sets it true, and reset sets it false.
 */
package com.syronix.camel

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PictureBasedOnPreviewSizeStrategy: StrategyManager.IStrategy {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun reset() {
        // When Robust's PatchProxy reports the call as supported, an installed patch has run in
        // its place and this flag is left untouched.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4215, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        CameraGlobalConfig.setPictureSizeBasedOnPreviewSize(false)
    }

    override fun apply() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4216, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        CameraGlobalConfig.setPictureSizeBasedOnPreviewSize(true)
    }
}
