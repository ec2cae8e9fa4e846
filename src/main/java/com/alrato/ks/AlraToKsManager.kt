package com.alrato.ks

import com.homework.fastad.util.InitCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Starts the Kuaishou ad SDK once and tells each waiting caller how it went: initState is 0
 * while not ready, 2 while starting and 1 once ready; callers that ask later are answered at once.
 */
object AlraToKsManager {
    @JvmField
    var initState = 0

    @JvmField
    val initCallbacks: MutableList<InitCallback?> = CopyOnWriteArrayList()

    @JvmStatic
    fun initKsSdk(callback: InitCallback?) {
        if (initState == 1) {
            callback?.success()
            return
        }
        initCallbacks.add(callback)
        if (initState == 2) return
        initState = 2
        // The SDK (a stand-in here) needs no start-up work, so its start succeeds at once.
        onInitResult(true)
    }

    private fun onInitResult(success: Boolean) {
        initState = if (success) 1 else 0
        for (callback in initCallbacks) {
            runCatching { if (success) callback?.success() else callback?.onError(-1, "初始化失败") }
        }
        initCallbacks.clear()
    }
}
