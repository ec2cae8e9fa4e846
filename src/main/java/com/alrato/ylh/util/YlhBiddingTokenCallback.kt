/*
 * Implements the SDK init callback used to fetch the bidding token, sharing one mutable reference
 * with the caller. If init fails, the error is logged and the callback receives whatever value the
 * reference holds. If init succeeds, the buyer id is fetched on an IO coroutine. It is then saved
 * under "ylh" and handed to the callback on the main thread.
 */
package com.alrato.ylh.util

import com.homework.alrato.util.TokenCallback
import com.homework.fastad.util.AdLogReporter
import com.homework.fastad.util.ActivityUtils
import com.homework.fastad.util.InitCallback
import com.qq.e.comm.managers.GDTAdSdk
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap

/**
 * Ylh 优量汇 竞价 token（buyerId）获取回调
 */
class YlhBiddingTokenCallback(
    val token: Ref.ObjectRef<String>,
    val callback: TokenCallback
) : InitCallback {
    override fun onError(code: Int, msg: String) {
        AdLogReporter.log("ylh", "$code---$msg")
        // The callback still fires on error, so a caller waiting for a token always gets a result
        // from this path.
        callback.onResult(token.element)
    }

    override fun success() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                try {
                    // If getBuyerId throws, the shared reference keeps its previous value, and
                    // that value is what gets saved and delivered below.
                    token.element = GDTAdSdk.getGDTAdManger().getBuyerId(HashMap())
                } catch (throwable: Exception) {
                    throwable.printStackTrace()
                }
            } finally {
                // 无论获取成功与否，都在主线程把当前 token 交给回调
                ActivityUtils.saveBiddingToken("ylh", token.element)
                // The save happens on the IO coroutine, and only the callback invocation switches
                // to the main dispatcher.
                withContext(Dispatchers.Main) {
                    callback.onResult(token.element)
                }
            }
        }
    }
}
