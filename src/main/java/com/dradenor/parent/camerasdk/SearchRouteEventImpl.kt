package com.dradenor.parent.camerasdk

import android.app.Activity
import com.dradenor.parent.whole.activity.PicManySearchActivity
import com.dradenor.parent.whole.activity.PicSearchActivity
import app.camera2.TransferEntity
import camera.callback.FrameResultListener

/**
 * 搜题路由事件监听实现
 *
 * **用途**: 处理相机 SDK 返回的搜题事件,路由到不同的搜题展示方式
 *
 * **支持两种模式**:
 * 1. **单题搜索**: 通过 [PicSearchActivity] 展示
 * 2. **多题搜索**: 通过 [PicManySearchActivity] 展示
 *
 * **事件处理**:
 * - [onFrameCaptured]: 处理多题搜索的图片数据
 * - [onResult]: 处理单题搜索的数据
 *
 */
class SearchRouteEventImpl : FrameResultListener {

    override fun onFrameCaptured(
        activity: Activity,
        bytes: ByteArray,
        transferEntity: TransferEntity
    ) {
        val showGuide = !transferEntity.hideGuide
        activity.startActivity(
            PicManySearchActivity.createIntent(
                activity, bytes, false, false,
                if (showGuide) 1 else 0, "", transferEntity.relationIds
            )
        )
    }

    /**
     * The image bytes, flags and extras are taken from transferEntity here, unlike
     * onFrameCaptured, which uses the bytes parameter.
     */
    override fun onResult(activity: Activity, transferEntity: TransferEntity) {
        // The camera hands its own entity, whose picture bytes and flags carry these names.
        val entity = transferEntity as com.dradenor.camera.entity.TransferEntity
        val imageData = entity.imgData
        val searchFlag = entity.blur
        val relationFlag = entity.detectNotImage
        val showGuide = !transferEntity.hideGuide
        activity.startActivity(
            PicSearchActivity.createIntent(
                activity, imageData, searchFlag, relationFlag, if (showGuide) 1 else 0,
                entity.isReCrop, transferEntity.relationIds
            )
        )
    }
}
