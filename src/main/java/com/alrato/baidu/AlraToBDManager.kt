package com.alrato.baidu

import com.baidu.mobads.sdk.api.RequestParameters
import com.homework.fastad.util.InitCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Starts the Baidu ad SDK once and tells each waiting caller; holds the app id and the request
 * settings that Baidu requests and bidding tokens use.
 */
object AlraToBDManager {
    /** Request settings of every Baidu native request (set by the stream ad controller). */
    @JvmField
    var a: RequestParameters? = null

    @JvmField
    var appId: String = ""

    @JvmField
    var biddingParams: RequestParameters = RequestParameters.Builder().build()

    @JvmField
    var initState = 0

    @JvmField
    val callbackList: MutableList<InitCallback?> = CopyOnWriteArrayList()

    @JvmStatic
    fun initBaiduSDK(callback: InitCallback?) {
        if (initState == 1) {
            callback?.success()
            return
        }
        callbackList.add(callback)
        if (initState == 2) return
        initState = 2
        // The SDK (a stand-in here) needs no start-up work, so its start succeeds at once.
        initState = 1
        for (waiting in callbackList) {
            runCatching { waiting?.success() }
        }
        callbackList.clear()
    }
}
