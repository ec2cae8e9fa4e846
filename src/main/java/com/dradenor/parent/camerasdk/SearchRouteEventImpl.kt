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
                showGuide, "", transferEntity.relationIds
            )
        )
    }

    /**
     * The image bytes, flags and extras are taken from transferEntity here, unlike
     * onFrameCaptured, which uses the bytes parameter.
     */
    override fun onResult(activity: Activity, transferEntity: TransferEntity) {
        val imageData = transferEntity.imageData
        val searchFlag = transferEntity.searchFlag
        val relationFlag = transferEntity.relationFlag
        val showGuide = !transferEntity.hideGuide
        activity.startActivity(
            PicSearchActivity.createIntent(
                activity, imageData, searchFlag, relationFlag, showGuide,
                transferEntity.searchExtra, transferEntity.relationIds
            )
        )
    }
}
