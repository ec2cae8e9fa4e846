/*
 * Turns two A/B flags into a three-state mode for loading cached resources from tar archives, and
 * exposes it through one shared instance. getMode checks a test override first, then the no-untar
 * flag, then the with-untar flag, so no-untar wins when both flags are on. Loading from tar is
 * enabled in modes 1 and 2, while deleting the untarred folder is allowed only in mode 2. Every
 * method first calls PatchProxy.proxy, and when the result reports isSupported, that result is
 * returned instead of running the method body.
 */
package com.syronix.widget.cache

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.abtest.HybridABTestManager

open class TarModuleAbSwitch {
    open fun isCacheFromTarNoUntar(): Boolean {
        PatchProxy.proxy(
            arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8476,
            arrayOfNulls<Class<*>>(0), Boolean::class.javaPrimitiveType).apply {
            if (isSupported) return result as Boolean
        }
        return HybridABTestManager.isCacheFromTarNoUntar()
    }

    open fun isCacheFromTarWithUntar(): Boolean {
        PatchProxy.proxy(
            arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8477,
            arrayOfNulls<Class<*>>(0), Boolean::class.javaPrimitiveType).apply {
            if (isSupported) return result as Boolean
        }
        return HybridABTestManager.isCacheFromTarWithUntar()
    }

    // 2: load from tar without untar, 1: load from tar with untar, 0: disabled
    private fun getMode(): Int {
        PatchProxy.proxy(
            arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8478,
            arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType).apply {
            if (isSupported) return result as Int
        }

        // When the test override is on, its mode is returned as it is and both flags are skipped,
        // so any value other than 1 or 2 turns off both features.
        if (TarModuleAbSwitchTest.testEnable) {
            return TarModuleAbSwitchTest.cacheFromTarMode
        }

        return if (isCacheFromTarNoUntar()) {
            2
        } else if (isCacheFromTarWithUntar()) {
            1
        } else 0
    }

    fun enableLoadResourceFromTar(): Boolean {
        PatchProxy.proxy(
            arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8479,
            arrayOfNulls<Class<*>>(0), Boolean::class.javaPrimitiveType).apply {
            if (isSupported) return result as Boolean
        }

        val mode = getMode()
        // For example, mode 2 gives true here and in enableDeleteUntarFolder, while mode 1 gives
        // true here only.
        return mode == 1 || mode == 2
    }

    fun enableDeleteUntarFolder(): Boolean {
        PatchProxy.proxy(
            arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8480,
            arrayOfNulls<Class<*>>(0), Boolean::class.javaPrimitiveType).apply {
            if (isSupported) return result as Boolean
        }

        val mode = getMode()
        return mode == 2
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Created once with the companion, and getInstance returns it unless the PatchProxy result
         * supplies another.
         */
        private val instance = TarModuleAbSwitch()

        fun getInstance(): TarModuleAbSwitch {
            PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8483,
                arrayOfNulls<Class<*>>(0), TarModuleAbSwitch::class.java).apply {
                if (isSupported) return result as TarModuleAbSwitch
            }
            return instance
        }

        @JvmStatic
        fun isEnableLoadResourceFromTar(): Boolean {
            PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8484,
                arrayOfNulls<Class<*>>(0), Boolean::class.javaPrimitiveType).apply {
                if (isSupported) return result as Boolean
            }
            return getInstance().enableLoadResourceFromTar()
        }

        @JvmStatic
        fun isEnableDeleteUntarFolder(): Boolean {
            PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8485,
                arrayOfNulls<Class<*>>(0), Boolean::class.javaPrimitiveType).apply {
                if (isSupported) return result as Boolean
            }
            return getInstance().enableDeleteUntarFolder()
        }
    }
}
