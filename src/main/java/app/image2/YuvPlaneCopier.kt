/*
 * Repacks a camera frame split into planes into one byte array: the full first plane, followed by
 * the second and third planes interleaved byte by byte. packPlanes first offers the call to
 * PatchProxy and returns its result when supported. Otherwise it slices imageData into one direct
 * buffer per plane, then walks each plane row by row using that plane's row and pixel strides.
 */
package app.image2

import android.graphics.ImageFormat
import android.graphics.Rect
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.camel.cameraview.FrameBuffer
import java.nio.ByteBuffer

object YuvPlaneCopier {
    @JvmField
    var scratch: ByteArray? = null

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun packPlanes(imageData: ByteArray, planeInfoArray: Array<FrameBuffer.PlaneInfo>,
                   width: Int, height: Int, format: Int): ByteArray? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(imageData, planeInfoArray, width, height, format), null, changeQuickRedirect, true, 10939,
            arrayOf<Class<*>?>(ByteArray::class.java, Array<FrameBuffer.PlaneInfo>::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType),
            ByteArray::class.java
        )
        if (result.isSupported) {
            return result.result as ByteArray?
        }

        val rect = Rect(0, 0, width, height)
        val byteBuffers: MutableList<ByteBuffer> = ArrayList()
        var rowCount: Int

        var offset = 0
        // Planes sit back to back in imageData: each takes bufferSize bytes starting where the
        // previous one ended.
        for (info in planeInfoArray) {
            rowCount = info.bufferSize
            val directBuffer: ByteBuffer = ByteBuffer.allocateDirect(rowCount)
            directBuffer.put(imageData, offset, rowCount)
            byteBuffers.add(directBuffer)
            offset += rowCount
        }

        val frameSize: Int = width * height
        // Output size follows the format's bits per pixel: 12 bits at 640x480 gives 12 * 307200 /
        // 8 = 460800 bytes.
        val buffer = ByteArray(ImageFormat.getBitsPerPixel(format) * frameSize / 8)

        // Sized by the first plane's row stride, so any strided row read from a later plane must
        // fit within it.
        val rowData = ByteArray(planeInfoArray[0].rowStride)

        var channelOffset = 0
        var outputStride = 1

        var bufferPosition: Int
        var undecoded: ByteBuffer?
        var rowIndex: Int
        var pixelStride: Int
        var rowStride: Int
        var shift: Int

        for (tempOffset in 0 until planeInfoArray.size) {
            // The luma plane is copied as is; planes 1 and 2 are interleaved after it.
            when (tempOffset) {
                0 -> {
                    channelOffset = 0
                    outputStride = 1
                }
                // Plane 2 fills the even positions after the first plane's block and plane 1 the
                // odd ones, so in each pair plane 2's byte comes first.
                1 -> {
                    channelOffset = frameSize + 1
                    outputStride = 2
                }
                2 -> {
                    channelOffset = frameSize
                    outputStride = 2
                }
            }

            undecoded = byteBuffers[tempOffset]
            bufferPosition = channelOffset
            var planeInfo = planeInfoArray[tempOffset]

            rowStride = planeInfo.rowStride
            pixelStride = planeInfo.pixelStride
            // Planes after the first are read at half width and half height.
            shift = if (tempOffset == 0) 0 else 1
            val w = width shr shift
            val h = height shr shift
            undecoded.position(rowStride * (rect.top shr shift) + pixelStride * (rect.left shr shift))

            rowIndex = 0
            while (rowIndex < h) {
                var length: Int
                if (pixelStride == 1 && outputStride == 1) {
                    length = w
                    undecoded.get(buffer, bufferPosition, length)
                    bufferPosition += length
                } else {
                    // Reads only up to the last wanted pixel and keeps every pixelStride-th byte:
                    // width 320 with pixel stride 2 reads 639 bytes and keeps 320.
                    length = (w - 1) * pixelStride + 1
                    undecoded.get(rowData, 0, length)

                    for (start in 0 until w) {
                        buffer[bufferPosition] = rowData[start * pixelStride]
                        bufferPosition += outputStride
                    }
                }

                // The jump to the next row is skipped after the last row, whose buffer may end
                // right after its final pixel.
                if (rowIndex < h - 1) {
                    undecoded.position(undecoded.position() + rowStride - length)
                }

                ++rowIndex
            }
        }

        return buffer
    }
}
