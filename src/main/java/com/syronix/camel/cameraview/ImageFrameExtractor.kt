/*
 * Turns a camera2 Image into an ExtractedFrame, taking its pixel data through a FrameBufferPool
 * and recording its format, its size and the given rotation. One frame object is reused across
 * calls, so each call overwrites and returns the same instance, and callers must finish with it
 * before the next call.
 */
package com.syronix.camel.cameraview

import android.media.Image
import android.os.Build
import androidx.annotation.RequiresApi
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 提取[Image]的帧数据
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class ImageFrameExtractor {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @JvmField
    val frame = ExtractedFrame()
    @JvmField
    val bufferPool = FrameBufferPool()

    /**
     * 从 [image] 提取帧数据，写入复用的帧对象并返回
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun extractFrame(image: Image, rotation: Int): ExtractedFrame {
        val proxy = PatchProxy.proxy(arrayOf(image, rotation), this, changeQuickRedirect, false, 6658, arrayOf(Image::class.java, Int::class.javaPrimitiveType), ExtractedFrame::class.java)
        if (proxy.isSupported) {
            return proxy.result as ExtractedFrame
        }
        // Clears extra so that a value left by the previous frame is not carried over to this one.
        frame.extra = null
        frame.camera2Data = bufferPool.getFrameBuffer(image)
        frame.format = image.format
        frame.width = image.width
        frame.height = image.height
        frame.rotation = rotation
        frame.state = 2
        return frame
    }
}
