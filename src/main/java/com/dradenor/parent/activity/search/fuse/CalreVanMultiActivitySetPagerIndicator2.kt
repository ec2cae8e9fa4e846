/*
 * Network error listener that receives the error and takes no action.
 */
package com.dradenor.parent.activity.search.fuse

import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError

class CalreVanMultiActivitySetPagerIndicator2 : NetRequest.ErrorListener() {

    override fun onErrorResponse(error: NetError?) {

    }

}
