/*
 * Holds one bubble's position, bounds, outline path, label text and checked state, and lets it be
 * passed as a Parcelable. Only centerX, centerY, text and checked are written. CREATOR reads them
 * back in that same order, so every other field of a restored bubble starts at its default.
 * Subclasses inherit this parcel format unchanged because writeToParcel and describeContents are
 * final.
 */
package com.dradenor.parent.whole.activity.bubble

import android.graphics.Path
import android.graphics.RectF
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

open class BaseBubble() : Parcelable {
    @JvmField
    public var centerX: Float = 0.0f
    @JvmField
    public var centerY: Float = 0.0f
    @JvmField
    public var count: Int = 0
    @JvmField
    public var top: Float = 0.0f
    @JvmField
    public var bottom: Float = 0.0f
    @JvmField
    public var left: Float = 0.0f
    @JvmField
    public var right: Float = 0.0f
    @JvmField
    public var index: Int = 0
    @JvmField
    public var checked: Boolean = false
    @JvmField
    public var bounds: RectF = RectF()
    @JvmField
    public var path: Path = Path()
    @JvmField
    public var text: String = ""

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        public val CREATOR: Parcelable.Creator<BaseBubble> = object : Parcelable.Creator<BaseBubble> {
            // The creator has its own patch redirect, separate from the companion's, so patches
            // for its methods are looked up here.
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun createFromParcel(`in`: android.os.Parcel): BaseBubble? {
                val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(`in`), this, changeQuickRedirect, false, 31233, arrayOf(android.os.Parcel::class.java), BaseBubble::class.java)
                if (patch.isSupported) {
                    return patch.result as BaseBubble
                }
                val ret: BaseBubble = BaseBubble()
                ret.bounds = RectF()
                ret.path = Path()
                ret.text = ""
                // The fields are read in exactly the order writeToParcel wrote them; changing one
                // side without the other misaligns every later value.
                ret.centerX = `in`.readFloat()
                ret.centerY = `in`.readFloat()
                ret.text = `in`.readString().toString()
                // Any byte other than zero means checked, matching the 1 or 0 byte that
                // writeToParcel stores.
                ret.checked = `in`.readByte().toInt() != 0
                return ret
            }

            override fun newArray(size: Int): Array<BaseBubble?>? {
                val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(size), this, changeQuickRedirect, false, 31235, arrayOf(Int::class.java), Array<Any>::class.java)
                if (patch.isSupported) {
                    return patch.result as Array<BaseBubble?>
                }
                // Returns a size-length array of nulls, as the Parcelable contract expects for
                // typed arrays.
                return arrayOfNulls(size)
            }
        }
    }

    final override fun describeContents(): Int {
        // Zero, because the parcel carries no file descriptors.
        return 0
    }

    final override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(dest, flags), this, BaseBubble.changeQuickRedirect, false, 31232, arrayOf(android.os.Parcel::class.java, Int::class.javaPrimitiveType), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        dest.writeFloat(this.centerX)
        dest.writeFloat(this.centerY)
        dest.writeString(this.text)
        dest.writeByte(if (this.checked) 1.toByte() else 0.toByte())
    }
}
