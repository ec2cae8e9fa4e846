/*
 * Ignores request errors: onErrorResponse has an empty body, so a failure causes no message, retry
 * or state change here.
 */
package com.dradenor.parent.activity.interlocution

import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError

class FollowListAdapterDisFollowActionClosure2 internal constructor() : NetRequest.ErrorListener() {
    override fun onErrorResponse(e: NetError?) {
    }
}
