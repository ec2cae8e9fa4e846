/*
 * Holds crop-screen settings and carries them across a Parcel: writeToParcel writes the retake
 * text plus one byte per flag, and CropConfigCreator reads them back in the same order into a new
 * BaseCropConfig. The four @JvmField flags show to Java as plain fields without getters or
 * setters. writeToParcel and describeContents are final, so subclasses cannot add their own fields
 * to the parcel, and the creator always returns the base type.
 */
package com.dradenor.camera.entity.cropconfig

import android.os.Parcel
import android.os.Parcelable

/**
 * 图片剪切配置
 */
open class BaseCropConfig : Parcelable {
    var enabled: Boolean = true // 是否启用裁剪功能
    var retakeText: String = "重拍" // 重拍按钮文案
    var keepAspectRatio: Boolean = false // 是否保持固定长宽比
    var showGrid: Boolean = false // 是否显示网格
    var showCorners: Boolean = false // 是否显示四个角的角标
    var autoCrop: Boolean = false // 是否自动裁剪

    // The paper-upload settings (PaperUploadCropConfig): whether the crop frame shows, several
    // pages may be taken, the original picture is kept and the whole picture is uploaded.
    @JvmField
    var showCropFrame: Boolean = true
    @JvmField
    var multiPageEnabled: Boolean = false
    @JvmField
    var keepOriginalPicture: Boolean = false
    @JvmField
    var uploadWholePicture: Boolean = false

    companion object {
        @JvmField
        val CREATOR = CropConfigCreator()
    }

    /**
     * This order is the wire format: createFromParcel reads the same ten values in this sequence,
     * so adding, removing or reordering a field must change both methods together.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte((if (enabled) 1 else 0).toByte())
        parcel.writeString(retakeText)
        parcel.writeByte((if (keepAspectRatio) 1 else 0).toByte())
        parcel.writeByte((if (showGrid) 1 else 0).toByte())
        parcel.writeByte((if (showCorners) 1 else 0).toByte())
        parcel.writeByte((if (autoCrop) 1 else 0).toByte())
        parcel.writeByte((if (showCropFrame) 1 else 0).toByte())
        parcel.writeByte((if (multiPageEnabled) 1 else 0).toByte())
        parcel.writeByte((if (keepOriginalPicture) 1 else 0).toByte())
        parcel.writeByte((if (uploadWholePicture) 1 else 0).toByte())
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    final override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable Creator 实现
     */
    class CropConfigCreator : Parcelable.Creator<BaseCropConfig> {
        override fun createFromParcel(parcel: Parcel): BaseCropConfig {
            val cfg = BaseCropConfig()
            // Any nonzero byte reads as true, matching the 1 or 0 written for each flag.
            cfg.enabled = parcel.readByte().toInt() != 0
            // orEmpty turns a null string read from the parcel into an empty string instead of
            // failing.
            cfg.retakeText = parcel.readString().orEmpty()
            cfg.keepAspectRatio = parcel.readByte().toInt() != 0
            cfg.showGrid = parcel.readByte().toInt() != 0
            cfg.showCorners = parcel.readByte().toInt() != 0
            cfg.autoCrop = parcel.readByte().toInt() != 0
            cfg.showCropFrame = parcel.readByte().toInt() != 0
            cfg.multiPageEnabled = parcel.readByte().toInt() != 0
            cfg.keepOriginalPicture = parcel.readByte().toInt() != 0
            cfg.uploadWholePicture = parcel.readByte().toInt() != 0
            return cfg
        }

        override fun newArray(size: Int): Array<BaseCropConfig?> {
            return arrayOfNulls(size)
        }
    }
}
