/*
 * Supplies a DetectBadQuery response listener whose onResponse is empty, so any delivered result,
 * null included, is dropped.
 */
package com.dradenor.parent.activity.camera

import com.baidu.homework.common.net.NetRequest.ResponseListener
import com.dradenor.parent.common.net.model.v1.DetectBadQuery

/**
 * 需要收成功失败回调、但不需要关心成功失败的调用的响应类
 */
class FusePhotographFragmentBadQueryUploadClosure : ResponseListener<DetectBadQuery>() {
    override fun onResponse(data: DetectBadQuery?) {}
}
