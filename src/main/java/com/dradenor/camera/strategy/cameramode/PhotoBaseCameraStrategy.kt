/*
 * Handles the single-photo mode: after a capture it opens the crop screen for the image, and when
 * preparing a result it writes the captured bytes to this mode's photo file and returns that
 * file's path to the calling activity. Both overrides run the superclass version first and read
 * the PhotoBaseModeItem set in init.
 */
package com.dradenor.camera.strategy.cameramode

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import action.ActionCallback
import app.camera.callback.CropIntentBuilder
import com.dradenor.camera.entity.TransferEntity
import app.media.CapturePhotoFiles
import com.baidu.homework.common.utils.FileUtils
import com.dradenor.camera.entity.cameramode.PhotoBaseModeItem
import java.io.File

@SuppressLint("ParcelCreator")
class PhotoBaseCameraStrategy : BaseCameraStrategy() {

    init {
        modeItem = PhotoBaseModeItem()
    }

    override fun onPictureTakenBeforeCrop(thisActivity: Activity, transferEntity: TransferEntity, callBack: ActionCallback<String>?) {
        super.onPictureTakenBeforeCrop(thisActivity, transferEntity, callBack)
        // Crop is forced on, and the photo id is passed by its enum name.
        var configs = CropIntentBuilder(thisActivity, modeItem.cropActivity)
                .setImagePath(transferEntity.imagePath)
                .setCropConfig(cropConfig)
                .setNeedCrop(true)
                .setPhotoId(modeItem.photoId.name)
        configs = configs.setBlurMin(1000)
        // The cropped image returns through the activity's result handler under request code 1002;
        // callBack is not invoked here.
        thisActivity.startActivityForResult(configs.intent, 1002)
    }

    override fun prepare(thisActivity: Activity, transferEntity: TransferEntity) {
        super.prepare(thisActivity, transferEntity)
        val data = Intent()
        val file: File = CapturePhotoFiles.getPhotoFile(modeItem.photoId)
        // The file path comes from modeItem.photoId, so each capture in this mode overwrites the
        // same file.
        FileUtils.writeFile(file.absolutePath, transferEntity.imgData)
        data.putExtra("RESULT_DATA_FILE_PATH", file.absolutePath)
        // The path is stored under "RESULT_DATA_FILE_PATH" and the caller only receives it once
        // the activity finishes.
        thisActivity.setResult(transferEntity.resultCode, data)
    }

}
