/*
 * Acts as a NetRequest error listener whose handler takes no action, so failures have no effect
 * here.
 */
package com.dradenor.parent.activity.classes

import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError

class ClassHomeFragmentLoadOnlinePracticeResultDataClosure2 : NetRequest.ErrorListener() {
    override fun onErrorResponse(error: NetError?) {

    }
}
