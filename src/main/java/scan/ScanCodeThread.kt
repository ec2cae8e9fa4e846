/*
 * Decodes camera preview frames into barcodes on its own background thread: a DecodeTask rotates a
 * frame's luminance plane by 90 degrees, wraps it as a luminance source and runs the shared reader
 * on it. Each outcome goes to a handler on the main looper as message 10 (frame unusable), 11
 * (rotation, source or decode failed) or 13 (a Result). That handler updates the scanning and
 * paused flags and fires the callback. stopScan clears the work queue and marks the scan as
 * paused.
 */
package scan

import android.hardware.Camera.CameraInfo
import app.camera.CameraController
import app.camera3.CameraSize
import binarizer.FrameBinarizer
import com.google.zxing.MultiFormatReader
import preview.PreviewFrameUtils

class ScanCodeThread : android.os.HandlerThread("ScanCodeDataThread") {

    /**
     * The hints are set once here, and decodeWithState reuses them for every frame.
     */
    private val reader = MultiFormatReader().apply {
        setHints(BarcodeFormats.getSupportedFormats())
    }
    var resultCallback: CameraController.ScanResultCallback? = null

    private val logger: app.task.Logger2 = app.task.Logger2.ofTag("ScanCodeDataManager")

    /**
     * Bound to the main looper, so result handling and the callback run on the main thread, not on
     * this one.
     */
    private val resultHandler: ScanResultHandler = ScanResultHandler(this, android.os.Looper.getMainLooper())

    /**
     * This must stay above workHandler, because the thread has to be started before this.looper is
     * read, or there is no looper to build that handler on.
     */
    init {
        start()
    }

    /**
     * 是否结束扫描
     */
    var paused = true

    private val queueSize = 1

    private val workHandler: android.os.Handler = android.os.Handler(this.looper)

    /**
     * 引用预览尺寸
     */
    private var previewData: app.camera3.CameraSize? = null

    /**
     * 用户扫码结束的控制
     */
    @Volatile
    var scanning = false

    /**
     * 停止软解码
     */
    fun stopScan() {
        // When a redirect is set and PatchProxy supports this method, the call is dispatched there
        // and the body is skipped.
        if (changeQuickRedirect != null && com.meituan.robust.PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 12149, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatchVoid(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 12149, arrayOfNulls<Class<*>>(0), Void.TYPE)
            return
        }
        paused = true
        // Only queued tasks are dropped; a DecodeTask that is already running still completes and
        // posts its message.
        workHandler.removeCallbacksAndMessages(null)
    }

    inner class DecodeTask(
            val frameData: ByteArray,
            val previewParams: CameraSize?,
            val cameraId: Int,
            val frameHeight: Int,
            val frameWidth: Int):Runnable{

        private val decodeChangeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        override fun run() {
            val frameWidth = frameWidth
            val frameHeight = frameHeight
            if (decodeChangeQuickRedirect != null) {
                val clazz = Void.TYPE
                val clazzArray = arrayOfNulls<Class<*>>(0)
                if (com.meituan.robust.PatchProxy.isSupport(arrayOfNulls<Any>(0), this, decodeChangeQuickRedirect, false, 12151, clazzArray, clazz)) {
                    com.meituan.robust.PatchProxy.accessDispatchVoid(arrayOfNulls<Any>(0), this, decodeChangeQuickRedirect, false, 12151, clazzArray, clazz)
                    return
                }
            }
            if (cameraId == CameraInfo.CAMERA_FACING_BACK) {
                logger.info("(scan code fail content: mParameters: true")
                resultHandler.sendEmptyMessage(10)
                return
            }
            val zybCameraSize = previewParams

            if (cameraId == CameraInfo.CAMERA_FACING_FRONT && zybCameraSize == null) {
                logger.info("(scan code fail content: zybCameraSize: ${zybCameraSize == null}")
                resultHandler.sendEmptyMessage(10)
                return
            }
            // Same size as the frame, but the loop fills only the first frameWidth times
            // frameHeight bytes, so any bytes past that stay zero.
            val yuv = ByteArray(frameData.size)
            try {
                logger.info("data length " + frameData.size + " width " + frameHeight + " height :" + frameWidth)
                // 将预览帧旋转90度
                for (y in 0 until frameWidth) {
                    for (x in 0 until frameHeight) {
                        // Rotates clockwise: with frameWidth 2 and frameHeight 3, source index 0
                        // (y 0, x 0) lands at 1 and index 3 (y 1, x 0) lands at 0, giving rows of
                        // length frameWidth.
                        yuv[x * frameWidth + frameWidth - y - 1] = frameData[y * frameHeight + x]
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                logger.info("(scan code fail content: invertData fail")
                resultHandler.sendEmptyMessage(11)
                return
            }
            val previewPoint = PreviewFrameUtils.getRealPreviewPoint(frameHeight, frameWidth)
            val source = PreviewFrameUtils.buildLuminanceSource(cameraId, zybCameraSize, null, yuv, previewPoint.x, previewPoint.y)
            if (source == null) {
                logger.info("(scan code fail content: source == null")
                resultHandler.sendEmptyMessage(11)
                return
            }
            try {
                val result = reader.decodeWithState(com.google.zxing.BinaryBitmap(FrameBinarizer(source)))
                if (result == null) {
                    logger.info("(scan code fail content: result == null")
                    resultHandler.sendEmptyMessage(11)
                    return
                }
                logger.info("scan code success  content" + result)
                resultHandler.sendMessage(resultHandler.obtainMessage(13,result))
            }catch (e: Throwable) {
                e.printStackTrace()
                logger.info("(scan code fail content: manager result error")
                resultHandler.sendEmptyMessage(11)
                return
            }

        }

    }


    companion object {

        @kotlin.jvm.JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
