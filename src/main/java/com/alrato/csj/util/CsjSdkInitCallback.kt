package com.alrato.csj.util

import com.homework.alrato.util.TokenCallback
import com.homework.fastad.util.InitCallback
import kotlin.jvm.internal.Ref

/**
 * Waits for the CSJ SDK's start before a bidding token is asked: [request] builds the ad's request,
 * and [collector] gets the token held in [token] (none when the start fails).
 */
class CsjSdkInitCallback(
    private val token: Ref.ObjectRef<String>,
    private val request: Function0<*>,
    private val kind: Int,
    private val collector: TokenCallback?
) : InitCallback {
    override fun success() {
        request.invoke()
        collector?.onResult(token.element)
    }

    override fun onError(i: Int, str: String?) {
        collector?.onResult(null)
    }
}
