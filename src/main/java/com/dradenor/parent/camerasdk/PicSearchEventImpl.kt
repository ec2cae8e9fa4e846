/*
 * Opens the app's search screens for camera search events. Each method builds an intent with the
 * target activity's factory and starts it from the given activity. The single-image search takes
 * its image data from the transfer entity. The many-image search takes its image data as a
 * separate argument.
 */
package com.dradenor.parent.camerasdk

import android.app.Activity
import com.dradenor.camera.enter.event.IPicSearchEvent
import com.dradenor.camera.entity.TransferEntity
import com.dradenor.parent.whole.activity.PicManySearchActivity
import com.dradenor.parent.whole.activity.PicSearchActivity
import com.dradenor.parent.whole.utils.FirstInCameraHelper

class PicSearchEventImpl : IPicSearchEvent {

    override fun jumpToSingleSearchActivity(activity: Activity, transferEntity: TransferEntity) {
        activity.startActivity(
            PicSearchActivity.createIntent(
                activity, transferEntity.imgData, transferEntity.blur, transferEntity.detectNotImage,
                FirstInCameraHelper.isFirstInCamera(transferEntity.isCamera),
                transferEntity.isReCrop, transferEntity.searchModes
            )
        )
    }

    override fun jumpToManySearchActivity(
        activity: Activity,
        imageData: ByteArray?,
        transferEntity: TransferEntity
    ) {
        // Here the two flags are fixed to false and the string is empty. Only the camera flag and
        // the search modes come from the entity.
        activity.startActivity(
            PicManySearchActivity.createIntent(
                activity, imageData, false, false,
                FirstInCameraHelper.isFirstInCamera(transferEntity.isCamera), "",
                transferEntity.searchModes
            )
        )
    }
}
