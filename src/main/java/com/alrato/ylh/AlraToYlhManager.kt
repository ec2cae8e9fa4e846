package com.alrato.ylh

import com.homework.fastad.util.InitCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Starts the YLH ad SDK once and tells each waiting caller: status is 0 while not ready, 2 while
 * starting and 1 once ready; callers that ask later are answered at once.
 */
object AlraToYlhManager {
    @JvmField
    var status = 0

    @JvmField
    val callbackList: MutableList<InitCallback?> = CopyOnWriteArrayList()

    @JvmStatic
    fun initYlhSDK(callback: InitCallback?) {
        if (status == 1) {
            callback?.success()
            return
        }
        callbackList.add(callback)
        if (status == 2) return
        status = 2
        // The SDK (a stand-in here) needs no start-up work, so its start succeeds at once.
        status = 1
        for (waiting in callbackList) {
            runCatching { waiting?.success() }
        }
        callbackList.clear()
    }

    /** The SDK's facts for a server bidding request; the stand-in SDK has none. */
    @JvmStatic
    fun getYlhSdkInfo(codePosId: String?): String = ""
}
