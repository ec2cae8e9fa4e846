/*
 * Receives the Baidu SDK init result and always answers the TokenCallback with the shared holder's
 * value. On error it forwards that value unchanged. On success it prepares and fetches a token on
 * IO, then saves and reports it.
 */
package com.alrato.baidu.util

import com.homework.alrato.util.TokenCallback
import com.homework.fastad.util.AdLogReporter
import com.homework.fastad.util.ActivityUtils
import com.homework.fastad.util.InitCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BaiduBiddingTokenCallback(
    private val prepareRequest: () -> Unit,
    private val token: Ref.ObjectRef<String>,
    private val callback: TokenCallback,
    private val requestToken: () -> String
) : InitCallback {

    override fun onError(code: Int, msg: String?) {
        AdLogReporter.log("baidu", "$code---$msg")
        // No token is fetched here, so the callback gets whatever the holder held, "" from init.
        callback.onResult(token.element)
    }

    override fun success() {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                prepareRequest()
                // If requestToken throws, the holder keeps its prior value.
                token.element = withContext(Dispatchers.IO) { requestToken() }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // finally saves and reports once even when prepareRequest or requestToken throws
                // an Exception.
                ActivityUtils.saveBiddingToken("baidu", token.element)
                callback.onResult(token.element)
            }
        }
    }
}
