/*
 * Initializes DpTicketProvider off the main thread when it is not ready yet; run itself returns
 * right after launching.
 */
package com.dradenor.parent.activity.index.tasks

import androidx.lifecycle.LifecycleCoroutineScope
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import dpsdk.DpTicketProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import taskqueue.BaseTask

class DelayDpSdkInitTask(
    @JvmField val lifecycleScope: LifecycleCoroutineScope
) : BaseTask("dpSdkInitTask") {

    init {
        timeoutMillis = 5000
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20544,
                arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        if (!DpTicketProvider.isInitialized) {
            // The coroutine runs on the IO dispatcher within the lifecycle scope, so it is
            // cancelled if the owner is destroyed before initSdk finishes.
            lifecycleScope.launch(Dispatchers.IO) {
                DpTicketProvider.initSdk()
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
