/*
 * Handles a failed comment-check request by doing nothing, leaving the screen as it is.
 */
package com.dradenor.parent.activity.practice.result

import com.baidu.homework.common.net.NetRequest

import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetError

public class RequestCommentCheckErrorListener : NetRequest.ErrorListener() {

    override fun onErrorResponse(error: NetError?) {

    }
}
