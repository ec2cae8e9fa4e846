/*
 * Startup task that sets up PayManager through one chained call.
 */
package com.dradenor.parent.base.launch.async_task

import com.homework.launchmanager.task.Task
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.pay.PayManager

/**
 * 支付SDK初始化Task
 */
class PaySdkInitTask : Task("PaySdkInitTask") {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {

        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27386, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        initPaySdk()
    }

    private fun initPaySdk() {

        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27387, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        // The chain turns logging off first, then sets up the channel, payment and wallet parts in
        // that order, and calls start() last.
        PayManager.get().setLogEnabled(false)
                .initChannel()
                .initPayment()
                .initWallet()
                .start()
    }
}
