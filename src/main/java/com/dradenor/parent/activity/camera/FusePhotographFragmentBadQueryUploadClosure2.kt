/*
 * Error listener with an empty onErrorResponse, so any NetError it receives is ignored.
 */
package com.dradenor.parent.activity.camera

import com.baidu.homework.common.net.NetRequest.ErrorListener
import com.baidu.homework.common.net.NetError

class FusePhotographFragmentBadQueryUploadClosure2 : ErrorListener() {
    override fun onErrorResponse(netError: NetError) {}
}
