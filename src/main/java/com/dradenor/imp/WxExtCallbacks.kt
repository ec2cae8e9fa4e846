/*
 * Both listeners have empty bodies, so neither the reply nor the error of that request reaches any
 * caller or changes any state.
 */
package com.dradenor.imp

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.imp.models.WxExt

/** updateCourseId 上报 flowPond 的回复：无需处理。 */
class WxExtSuccessCallback : NetRequest.ResponseListener<WxExt>() {
    override fun onResponse(response: WxExt?) {}
}

/** updateCourseId 上报失败：不做处理。 */
class WxExtErrorCallback : NetRequest.ErrorListener() {
    override fun onErrorResponse(error: NetError?) {}
}
