package com.dradenor.parent.activity.composition.widget

import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetError

class RequestSugItemsErrorListener : ApiRequest.ErrorListener() {

    /**
     * Errors from the suggestion request are ignored.
     */
    override fun onErrorResponse(e: NetError) {

    }

}
