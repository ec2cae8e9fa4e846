/*
 * Acts as a NetRequest error listener whose handler takes no action, leaving any NetError,
 * including null, unused.
 */
package com.dradenor.parent.activity.classes

import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError

class ClassHomeFragmentSwitchClassOnSwitchClassClosure1x2 : NetRequest.ErrorListener() {
    override fun onErrorResponse(error: NetError?) {
    }
}
