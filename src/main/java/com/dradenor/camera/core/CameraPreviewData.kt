/*
 * Carries one camera preview frame with its format, size, JPEG rotation and source API version. It
 * keeps raw bytes for one camera API and a FrameBuffer for the other. toString, equals and
 * hashCode are written by hand so that the byte array is printed and hashed by its content. Each
 * of these first asks PatchProxy and returns its result when PatchProxy reports the call as
 * handled.
 */
package com.dradenor.camera.core

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.camel.cameraview.FrameBuffer

/**
 * 相机预览帧数据
 */
class CameraPreviewData {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 相机预览帧数据，使用相机1时有效
     */
    var camera1Data: ByteArray? = null

    /**
     * 相机预览帧数据，使用相机2时有效
     */
    var camera2Data: FrameBuffer? = null

    /**
     * ImageFormat 相机预览帧的图片格式
     */
    var format = 0

    /**
     * 帧数据宽度
     */
    var width = 0

    /**
     * 帧数据高度
     */
    var height = 0

    /**
     * jpeg 旋转角度
     */
    var jpegOrientation = 0

    /**
     * 数据来自Camera1或Camera2
     */
    var apiVersion = 0

    /**
     * 是否处理该帧
     */
    var isProcess = false


    override fun toString(): String {
        val fix: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11768, arrayOf<Class<*>>(), String::class.java)
        if (fix.isSupported) {
            return fix.result as String
        }
        // contentToString prints the array's bytes, or null when camera1Data is null.
        return "CameraPreviewData(camera1Data=${camera1Data.contentToString()}, camera2Data=$camera2Data, " +
                "format=$format, width=$width, height=$height, jpegOrientation=$jpegOrientation, " +
                "apiVersion=$apiVersion, isProcess=$isProcess)"
    }

    override fun equals(other: Any?): Boolean {
        val fix: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 11770, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (fix.isSupported) {
            return fix.result as Boolean
        }
        if (this === other) return true
        // Null and objects of any other type are unequal.
        if (other !is CameraPreviewData) return false
        // ByteArray != compares references, so two frames holding equal bytes in separate arrays
        // are unequal here, though their hash codes match.
        if (camera1Data != other.camera1Data) return false
        if (camera2Data != other.camera2Data) return false
        if (format != other.format) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (jpegOrientation != other.jpegOrientation) return false
        if (apiVersion != other.apiVersion) return false
        if (isProcess != other.isProcess) return false
        return true
    }

    override fun hashCode(): Int {
        val fix: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11769, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (fix.isSupported) {
            return fix.result as Int
        }
        // Null references and false add 0, and each field folds in as 31*result + value. For
        // example, width=2 with every other field zero or null gives 2, 62, 1922, 59582 and then
        // 1847042.
        var result = camera1Data?.contentHashCode() ?: 0
        result = 31 * result + (camera2Data?.hashCode() ?: 0)
        result = 31 * result + format
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + jpegOrientation
        result = 31 * result + apiVersion
        result = 31 * result + (if (isProcess) 1 else 0)
        return result
    }

}
