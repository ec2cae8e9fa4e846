package com.dradenor.camera.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * What a photo is taken for; its name also names the photo's file (e.g. "ASK" + suffix).
 * Travels in a Parcel by name.
 */
enum class PhotoId : Parcelable {
    ASK,
    CAMERA,
    CHAT,
    COMMENT,
    HEADER,
    MULTIPLE_CAMERA,
    SCREENSHOT,
    SHARE,
    WEBVIEW;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoId> = object : Parcelable.Creator<PhotoId> {
            override fun createFromParcel(parcel: Parcel): PhotoId = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<PhotoId?> = arrayOfNulls(size)
        }
    }
}
