package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.coroutines.Continuation
import net.rentarex.ApiClient

class ApiRequester {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @JvmField
    val repo = ApiClient()

    /**
     * If a patch is installed for this method the patched result is returned as is and the client
     * is never called.
     */
    suspend fun <T> request(
        input: InputBase,
        responseListener: NetRequest.ResponseListener<T>?,
        errListener: NetRequest.ErrorListener?
    ): Any? {
        // The class array declares the last argument as Continuation, so a patch sees the call
        // through that type.
        val proxy = PatchProxy.proxy(arrayOf<Any?>(input, responseListener, errListener, null), this, changeQuickRedirect, false, 17417, arrayOf<Class<*>>(InputBase::class.java, NetRequest.ResponseListener::class.java, NetRequest.ErrorListener::class.java, Continuation::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        // The returned value comes straight from fetchData: the request, not its reply.
        return repo.fetchData(input, responseListener, errListener)
    }

    /** 订单状态查询 */
    suspend fun <T> checkOrder(input: InputBase, responseListener: NetRequest.ResponseListener<T>?, errListener: NetRequest.ErrorListener?): Any? =
        request(input, responseListener, errListener)

    /** 学币支付 */
    suspend fun <T> requestDocoinpay(input: InputBase, responseListener: NetRequest.ResponseListener<T>?, errListener: NetRequest.ErrorListener?): Any? =
        request(input, responseListener, errListener)

    /** 挽留广告请求 */
    suspend fun <T> requestAdExchange(input: InputBase, responseListener: NetRequest.ResponseListener<T>?, errListener: NetRequest.ErrorListener?): Any? =
        request(input, responseListener, errListener)
}
