/*
 * Parcelable bubble model holding offsets, sizes, style, alpha, selection, text and a bounds
 * rectangle. writeToParcel stores only offsetX, offsetY, text and selected.
 */
package com.homework.searchai.ui.draw.base

import android.graphics.Path
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class BaseBubble() : Parcelable {
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    var textSize: Float = 0f
    var strokeWidth: Float = 0f
    var arrowSize: Float = 0f
    var alpha: Float = 0f
    var bubbleStyle: Int = 0
    var selected: Boolean = false
    val bounds = RectF()

    init {
        Path()
    }

    var text: String = ""


    final override fun describeContents(): Int = 0

    /**
     * When the patch hook reports that it handled the call, nothing is written. Otherwise the
     * fields go out in a fixed order: two floats, a string, then a byte. Any reader must read them
     * back in that same order.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        if (PatchProxy.proxy(arrayOf(dest, flags), this, changeQuickRedirect, false, 5261, arrayOf(
                Parcel::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        dest.writeFloat(offsetX)
        dest.writeFloat(offsetY)
        dest.writeString(text)
        dest.writeByte(if (selected) 1 else 0)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
