/*
 * NetRequest error listener whose onErrorResponse receives a NetError and takes no action.
 */
package com.dradenor.parent.activity.composition.widget

import com.baidu.homework.common.net.NetRequest

import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetError

class RequestSugItemsErrorListener : NetRequest.ErrorListener() {

    override fun onErrorResponse(e: NetError) {

    }

}
