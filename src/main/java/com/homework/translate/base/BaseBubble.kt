/*
 * Holds one bubble's offsets, arrow settings, bounds, path and text, and sends part of that state
 * through a Parcel. writeToParcel and CREATOR.createFromParcel must stay in step: both handle
 * offsetX, offsetY, text and showArrow, in that order. Every other field comes back at its default
 * after a round trip. Each parcel method first calls the Robust PatchProxy. If the proxy reports
 * the call as supported, the method returns early and writes nothing, or it returns the proxy's
 * result.
 */
package com.homework.translate.base

import android.graphics.Path
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class BaseBubble() : Parcelable {
    @JvmField
    var offsetX = 0f
    @JvmField
    var offsetY = 0f
    @JvmField
    var arrowOffset = 0f
    @JvmField
    var arrowWidth = 0f
    @JvmField
    var arrowHeight = 0f
    @JvmField
    var bubbleType = 0
    @JvmField
    var showArrow = false
    @JvmField
    var bounds: RectF = RectF()
    @JvmField
    var path: Path = Path()
    @JvmField
    var text = ""

    final override fun describeContents() = 0

    /**
     * This method is final, so a subclass cannot add its own fields to the parcel. showArrow goes
     * out as one byte: 1 for true, 0 for false.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(arrayOf(parcel, flags), this, changeQuickRedirect, false, 5408, arrayOf(Parcel::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        parcel.writeFloat(offsetX)
        parcel.writeFloat(offsetY)
        parcel.writeString(text)
        parcel.writeByte((if (showArrow) 1 else 0).toByte())
    }

    /*伴生对象*/
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseBubble> {
            override fun newArray(size: Int): Array<BaseBubble?> {
                val patchProxy = PatchProxy.proxy(arrayOf(Integer.valueOf(size)), this, changeQuickRedirect, false, 5411, arrayOf(Integer.TYPE), Array<Any>::class.java)
                return if (patchProxy.isSupported) patchProxy.result as Array<BaseBubble?> else arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): BaseBubble {
                val patchProxy = PatchProxy.proxy(arrayOf(parcel), this, changeQuickRedirect, false, 5409, arrayOf(Parcel::class.java), BaseBubble::class.java)
                if (patchProxy.isSupported) {
                    return patchProxy.result as BaseBubble
                }
                // This always builds a plain BaseBubble, even when a subclass was written. A null
                // string read back becomes empty text, and any nonzero byte sets showArrow to
                // true.
                return BaseBubble().apply {
                    offsetX = parcel.readFloat()
                    offsetY = parcel.readFloat()
                    text = parcel.readString() ?: ""
                    showArrow = parcel.readByte().toInt() != 0
                }
            }
        }
    }
}
