package com.dradenor.camera.enter.event

import android.app.Activity
import com.dradenor.camera.entity.TransferEntity

/**
 * The host's picture search screens (ICameraEventDelegate.getPicSearchModeEvent): one picture or
 * a picture of many questions is handed on to them.
 */
interface IPicSearchEvent {
    fun jumpToSingleSearchActivity(activity: Activity, transferEntity: TransferEntity)

    fun jumpToManySearchActivity(activity: Activity, imageData: ByteArray?, transferEntity: TransferEntity)
}
