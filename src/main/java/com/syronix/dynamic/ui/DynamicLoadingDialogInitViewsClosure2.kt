/*
 * Lets a lifecycle owner's stop event be taken over by a patch redirect. When no redirect handles
 * it, the call goes to DefaultLifecycleObserver's onStop, which does nothing.
 */
package com.syronix.dynamic.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Lifecycle observer that overrides only onStop; without a patch the stop takes the interface's
 * default.
 */
class DynamicLoadingDialogInitViewsClosure2 : DefaultLifecycleObserver {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onStop(owner: LifecycleOwner) {
        // The owner is the only argument passed on, and a supported result returns before the
        // default is reached.
        if (PatchProxy.proxy(
                arrayOf<Any?>(owner),
                this,
                changeQuickRedirect,
                false,
                8580,
                arrayOf<Class<*>>(LifecycleOwner::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onStop(owner)
    }
}
