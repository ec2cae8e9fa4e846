/*
 * Holds one camera frame as a single byte array that joins the bytes of every plane, plus one
 * PlaneInfo per plane giving its buffer size, pixel stride and row stride, so consumers can find
 * and walk each plane inside that array. Both fields are public and mutable, so a buffer can be
 * refilled in place. The setters make the same assignment, but first let the Robust patch hook
 * take the call. PlaneInfo is a value holder whose equality and hash depend on its three ints.
 */
package com.syronix.camel.cameraview

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * [Image] 中提取出来的帧数据
 */
class FrameBuffer(
        /**
         * 所有 plane 的数据
         * 以 plane 为单位添加，不换行
         */
        @JvmField var data: ByteArray,
        @JvmField var planeInfos: Array<PlaneInfo>) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun setData(data: ByteArray) {
        // When PatchProxy reports the call as supported, the patched code has handled it and the
        // field is left as it was.
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 6652, arrayOf(ByteArray::class.java), Void.TYPE).isSupported) {
            return
        }
        this.data = data
    }

    fun setPlaneInfos(planeInfos: Array<PlaneInfo>) {
        if (PatchProxy.proxy(arrayOf(planeInfos), this, changeQuickRedirect, false, 6653, arrayOf(Array<PlaneInfo>::class.java), Void.TYPE).isSupported) {
            return
        }
        this.planeInfos = planeInfos
    }

    /**
     * [Image.Plane] 的信息
     */
    class PlaneInfo {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * 缓冲区（[ByteBuffer]）的大小，单位 byte
         */
        @JvmField
        var bufferSize = 0

        /**
         * [Image.Plane.getPixelStride] 的值
         */
        @JvmField
        var pixelStride = 0

        /**
         * [Image.Plane.getRowStride] 的值
         */
        @JvmField
        var rowStride = 0
        override fun toString(): String {
            val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6656, arrayOf(), String::class.java)
            return if (proxy.isSupported) {
                proxy.result as String
            } else "PlaneInfo(bufferSize=$bufferSize, pixelStride=$pixelStride, rowStride=$rowStride)"
        }

        /**
         * Two PlaneInfo objects are equal only when bufferSize, pixelStride and rowStride all
         * match, which agrees with hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PlaneInfo) return false
            if (bufferSize != other.bufferSize) return false
            return if (pixelStride != other.pixelStride) false else rowStride == other.rowStride
        }

        override fun hashCode(): Int {
            val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6657, arrayOf(), Int::class.javaPrimitiveType)
            return if (proxy.isSupported) {
                proxy.result as Int
            } else {
                // Combines the three fields with multiplier 31. For example, bufferSize 100,
                // pixelStride 2 and rowStride 640 give 31*100+2=3102, then 31*3102+640=96802.
                var result = bufferSize
                result = 31 * result + pixelStride
                result = 31 * result + rowStride
                result
            }
        }
    }
}
