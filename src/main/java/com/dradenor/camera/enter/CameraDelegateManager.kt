/*
 * Holds one process-wide ICameraDelegate and hands out its SDK, event and config delegates, and
 * none of these getters ever returns null. Callers get the shared manager from getInstance(),
 * install the host's delegate with setDelegate(), and then read the three properties. Each read
 * asks the current delegate again, so a later setDelegate() takes effect on the next read. When no
 * delegate is set, or the delegate returns null for one part, that getter builds a new Empty*Impl
 * object instead.
 */
package com.dradenor.camera.enter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CameraDelegateManager {
    /**
     * This is null until setDelegate() runs, and setting null again makes all three getters fall
     * back to the empty delegates.
     */
    private var delegateImpl: ICameraDelegate? = null

    fun setDelegate(delegate: ICameraDelegate?) {
        this.delegateImpl = delegate
    }

    val sdkDelegate: ICameraSDKDelegate
        get() {
            // A supported patch short-circuits this getter, and the same guard sits in front of
            // the other two getters and getInstance().
            val patch = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9573, arrayOfNulls<Class<*>>(0), ICameraSDKDelegate::class.java)
            if (patch.isSupported) {
                return patch.result as ICameraSDKDelegate
            }
            var sdkDelegate:ICameraSDKDelegate? = null
            if (delegateImpl != null) {
                sdkDelegate = delegateImpl?.getSdkDelegate()
            }
            if (sdkDelegate != null) {
                return sdkDelegate
            }
            // A new empty delegate is built on each fallback read, so two reads return two
            // distinct objects.
            val emptySDKDelegateImpl = EmptySDKDelegateImpl()
            return emptySDKDelegateImpl
        }

    val eventDelegate: ICameraEventDelegate
        get() {
            val patch = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9574, arrayOfNulls<Class<*>>(0), ICameraEventDelegate::class.java)
            if (patch.isSupported) {
                return patch.result as ICameraEventDelegate
            }

            var eventDelegate:ICameraEventDelegate? = null
            if (delegateImpl != null) {
                eventDelegate = delegateImpl?.getEventDelegate()
            }
            if (eventDelegate != null) {
                return eventDelegate
            }
            val emptyEventDelegateImpl = EmptyEventDelegateImpl()
            return emptyEventDelegateImpl
        }

    val configDelegate: ICameraConfigDelegate
        get() {
            val patch = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9575, arrayOfNulls<Class<*>>(0), ICameraConfigDelegate::class.java)
            if (patch.isSupported) {
                return patch.result as ICameraConfigDelegate
            }
            var configDelegate:ICameraConfigDelegate? = null
            if (delegateImpl != null) {
                configDelegate = delegateImpl?.getConfigDelegate()
            }
            if (configDelegate != null) {
                return configDelegate
            }
            val emptyConfigDelegateImpl = EmptyConfigDelegateImpl()
            return emptyConfigDelegateImpl
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @Volatile
        private var instance: CameraDelegateManager? = null

        fun getInstance(): CameraDelegateManager {
            val patch = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9576, arrayOfNulls<Class<*>>(0), CameraDelegateManager::class.java)
            if (patch.isSupported) {
                return patch.result as CameraDelegateManager
            }
            // This is double-checked locking: the fast path reads the volatile field without a
            // lock, and the second check inside synchronized stops two first callers from each
            // creating a manager.
            return instance ?: synchronized(this) {
                instance ?: CameraDelegateManager().also { instance = it }
            }
        }
    }
}
