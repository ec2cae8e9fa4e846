/*
 * Holds the position, shape and label of one bubble and can be written to a Parcel, but only the
 * offsets, text, name and flip flag are written, in that order.
 */
package com.brivolix.framework.view.bubble

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

open class BaseBubble() : Parcelable{
    var offsetX = 0f
    var offsetY = 0f
    var anchorX = 0f
    var anchorY = 0f
    var cornerRadius = 0f
    var arrowSize = 0f
    @JvmField var arrowDirection = 0
    @JvmField var flipped = false
    @JvmField var outlinePath = android.graphics.Path()
    val bounds = RectF()
    var text = ""
    val name = ""

    final override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeFloat(offsetX)
        dest.writeFloat(offsetY)
        dest.writeString(text)
        dest.writeString(name)
        // Flipped is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte((if (flipped) 1 else 0).toByte())

    }

    final override fun describeContents(): Int {
        return 0
    }
}
