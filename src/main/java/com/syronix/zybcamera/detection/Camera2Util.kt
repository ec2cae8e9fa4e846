/*
 * Rebuilds an NV21 frame or the first plane's bytes from one flat byte array that holds the image
 * planes back to back, each described by a PlaneInfo. generateNV21DataFromYUV420 cuts that array
 * into one direct buffer per plane. It then walks each plane row by row using its row and pixel
 * strides, writing luma first and interleaved chroma after it. getFirstPlaneBuffer copies only the
 * first plane into an array cached between calls, and release drops that cache.
 */
package com.syronix.zybcamera.detection

import android.graphics.ImageFormat
import android.graphics.Rect
import com.syronix.camel.cameraview.Camera2Data.PlaneInfo
import java.nio.ByteBuffer

object Camera2Util {
    //缓存第一个plane的buffer
    private var firstBufferData: ByteArray? = null

    /**
     * description ： 根据图像每个plane的信息来生成完整数据
     */
    @JvmStatic
    fun generateNV21DataFromYUV420(
        imageData: ByteArray, planeInfoArray: Array<PlaneInfo>,
        width: Int, height: Int, format: Int
    ): ByteArray {
        // The crop covers the whole frame, so both start offsets are zero.
        val cropRect = Rect(0, 0, width, height)
        val cropStartX = cropRect.left
        val cropStartY = cropRect.top

        val planes = ArrayList<ByteBuffer>()

        //分段复制每个plane的数据
        var startIndex = 0
        for (planeInfo in planeInfoArray) {
            val buffer = ByteBuffer.allocateDirect(planeInfo.bufferSize)
            buffer.put(imageData, startIndex, planeInfo.bufferSize)
            planes.add(buffer)
            startIndex += planeInfo.bufferSize
        }

        //像素总数
        val rowSize = width * height

        //nv21
        val data = ByteArray(rowSize * ImageFormat.getBitsPerPixel(format) / 8)

        var channelOffset = 0
        var outputStride = 1
        // This scratch row is reused for every strided plane, so each read length must fit the
        // first plane's rowStride.
        val tmp = ByteArray(planeInfoArray[0].rowStride)

        for (i in 0..planeInfoArray.size.minus(1)) {
            when (i) {
                0 -> { channelOffset = 0; outputStride = 1 }
                // Plane 1 fills odd slots and plane 2 fills even slots after the luma, which gives
                // NV21's V-then-U order.
                1 -> { channelOffset = rowSize + 1; outputStride = 2 }
                2 -> { channelOffset = rowSize; outputStride = 2 }
                else -> { }
            }
            val buffer = planes[i]
            val rowStride = planeInfoArray[i].rowStride
            val pixelStride = planeInfoArray[i].pixelStride

            // Chroma planes are half size in each dimension, so a width of 640 gives w = 320.
            val shift = if (i == 0) 0 else 1
            val w = width shr shift
            val h = height shr shift

            buffer.position((cropStartY shr shift) * rowStride + (cropStartX shr shift) * pixelStride)

            for (row in 0 until h) {
                val length: Int
                if (pixelStride == 1 && outputStride == 1) {
                    length = w
                    buffer.get(data, channelOffset, length)
                    channelOffset += length
                } else {
                    // Reads only up to the last sampled byte; w = 320 with pixelStride 2 reads 639
                    // bytes.
                    length = (w - 1) * pixelStride + 1
                    buffer.get(tmp, 0, length)
                    for (x in 0 until w) {
                        data[channelOffset] = tmp[x * pixelStride]
                        channelOffset += outputStride
                    }
                }
                // Skips row padding, but not after the last row.
                if (row < h - 1) buffer.position(buffer.position() + rowStride - length)
            }
        }
        return data
    }

    @JvmStatic
    fun getFirstPlaneBuffer(data: ByteArray?, planeInfoArray: Array<PlaneInfo>?): ByteArray? {
        return planeInfoArray?.getOrNull(0)?.let {
            try {
                if (firstBufferData == null || firstBufferData?.size == 0) {
                    firstBufferData = ByteArray(it.bufferSize)
                }
                // If the size differs, a new copy replaces the cache; otherwise copyInto fills the
                // cached array and returns it.
                if(firstBufferData == null || (firstBufferData?.size != it.bufferSize)) {
                    firstBufferData = data?.copyOfRange(0, it.bufferSize)
                    firstBufferData
                }else{
                    data?.copyInto(firstBufferData!!, 0, 0, it.bufferSize)
                }
            }catch (t : Throwable) {
                t.printStackTrace()
                null
            }
        }
    }

    /**
     * The next call allocates a new array.
     */
    fun release() {
        firstBufferData = null
    }
}
