/*
 * Receives the comment-check response and discards it, so neither data nor a null response changes
 * anything here.
 */
package com.dradenor.parent.activity.practice.result

import com.baidu.homework.common.net.NetRequest

import com.baidu.homework.common.net.ApiRequest
import com.dradenor.parent.common.net.model.v1.ParentHomeworkCommentCheckApp

public class RequestCommentCheckListener : NetRequest.ResponseListener<ParentHomeworkCommentCheckApp>() {
    override fun onResponse(response: ParentHomeworkCommentCheckApp?) {
    }
}
