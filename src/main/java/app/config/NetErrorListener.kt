/*
 * Handles a failed app config request by printing the error's stack trace; nothing is retried and
 * no preference is changed, so values from the last handled response stay in effect.
 */
package app.config

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * app config 请求失败回调
 */
internal class NetErrorListener : NetRequest.ErrorListener() {
    override fun onErrorResponse(netError: NetError) {
        if (PatchProxy.proxy(arrayOf<Any>(netError), this, changeQuickRedirect, false, 20398, arrayOf(NetError::class.java), Void.TYPE).isSupported) {
            return
        }
        netError.printStackTrace()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
