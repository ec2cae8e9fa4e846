package com.alrato.csj

import com.bytedance.sdk.openadsdk.TTAdManager
import com.homework.fastad.util.InitCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Starts the CSJ ad SDK once and tells each waiting caller: initState is 0 while not ready, 2
 * while starting and 1 once ready; callers that ask later are answered at once. Hands out the
 * SDK's manager once it is ready.
 */
object AlraToCsjManager {
    @JvmField
    var initState = 0

    @JvmField
    val callbackList: MutableList<InitCallback?> = CopyOnWriteArrayList()

    private var adManager: TTAdManager? = null

    @JvmStatic
    fun initCsjSDK(callback: InitCallback?) {
        if (initState == 1) {
            callback?.success()
            return
        }
        callbackList.add(callback)
        if (initState == 2) return
        initState = 2
        // The SDK (a stand-in here) needs no start-up work, so its start succeeds at once.
        adManager = TTAdManager()
        initState = 1
        for (waiting in callbackList) {
            runCatching { waiting?.success() }
        }
        callbackList.clear()
    }

    /** The SDK's manager; null until the SDK has started. */
    @JvmStatic
    fun getCsjSdk(): TTAdManager? = adManager
}
