/*
 * Decodes barcodes from camera preview frames on its own background thread and reports results on
 * the main thread. executeHandleDataOperation lets at most one frame be queued or running at a
 * time. That frame's ManagerDataRunnable rotates the luminance plane, builds a luminance source
 * through ScanCodeUtil and hands a BinaryBitmap to mMultiFormatReader. It then messages
 * mainHandler with success or failure. mainHandler clears the busy flag for every outcome, and on
 * a non-empty result also sets isQuit and calls the listener. Scanning starts stopped, so
 * startOperation must run before any frame is accepted.
 */
package com.dradenor.camera.scan

import android.graphics.Point
import android.hardware.Camera
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import com.baidu.homework.common.log.LogHelper
import com.google.d.b.j
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.Result
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.camel.CameraSize
import com.dradenor.camera.util.ScanCodeUtil

class ScanCodeDataManager(camareType: Int) : HandlerThread("ScanCodeDataThread") {
    /**
     * The first non-null value passed to initParameters is kept, and later calls are ignored.
     */
    private var mParameters: Camera.Parameters? = null
    private var mZybCameraSize: CameraSize? = null
    /**
     * Set from the constructor. A runnable with type 0 needs mParameters, and one with type 1
     * needs mZybCameraSize.
     */
    private var mCamareType = 0
    /**
     * Starts true, so frames are dropped until startOperation clears it.
     */
    private var isQuit = true

    /**
     * Set on the caller's thread and cleared by mainHandler on the main thread. Volatile makes
     * each side see the other's writes.
     */
    @Volatile
    private var isExistExecutiveTask = false
    private val mMultiFormatReader: MultiFormatReader = MultiFormatReader()
    private val log: LogHelper = LogHelper.getLogger("ScanCodeDataManager")
    private val mainHandler: Handler
    private val mThreadHandler: Handler
    private var mListener: OnScanCodeDataListener? = null
    fun initParameters(parameters: Camera.Parameters?) {
        if (parameters != null && mParameters == null) {
            mParameters = parameters
        }
    }

    fun initPreviewSize(mZybCameraSize: CameraSize?) {
        if (mZybCameraSize != null && this.mZybCameraSize == null) {
            this.mZybCameraSize = mZybCameraSize
        }
    }

    fun setListener(listener: OnScanCodeDataListener?) {
        mListener = listener
    }

    fun executeHandleDataOperation(data: ByteArray, width: Int, height: Int) {
        // When the patch proxy reports support, the method returns without running its body. The
        // same pattern appears in the other proxied methods.
        if (PatchProxy.proxy(arrayOf(data, Integer.valueOf(width), Integer.valueOf(height)), this, changeQuickRedirect, false, 9906, arrayOf<Class<*>>(ByteArray::class.java, Int::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!isQuit && !isExistExecutiveTask) {
            // The flag is raised before posting, so a second frame arriving before this one
            // finishes is logged and dropped.
            isExistExecutiveTask = true
            mThreadHandler.post(ManagerDataRunnable(data, mParameters, mZybCameraSize, mCamareType, width, height))
        } else {
            log.print(" isQuit : $isQuit  isExistExecutiveTask : $isExistExecutiveTask")
        }
    }

    /**
     * Captures the parameters, size and camera type as they were when the frame was posted.
     */
    inner class ManagerDataRunnable(val mData: ByteArray, val mParameters: Camera.Parameters?, val zybCameraSize: CameraSize?, val cameraType: Int, val width: Int, val height: Int) : Runnable {
        override fun run() {
            if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 9909, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            if (cameraType == 0 && mParameters == null) {
                log.print("(scan code fail content: mParameters: ${mParameters == null}")
                mainHandler.sendEmptyMessage(PROCESS_DATA_FAIL)
                return
            }
            if (cameraType == 1 && zybCameraSize == null) {
                log.print("(scan code fail content: zybCameraSize: ${zybCameraSize == null}")
                mainHandler.sendEmptyMessage(PROCESS_DATA_FAIL)
                return
            }
            // Writes only the first width*height bytes, and any remaining bytes stay zero. With
            // width 4 and height 2, pixel (0,0) lands at 1, (1,0) at 0 and (0,3) at 7, giving an
            // image 2 wide and 4 tall. If mData is shorter than width*height, the throw is caught
            // and reported as SCAN_CODE_FAIL.
            val invertData = ByteArray(mData.size)
            try {
                log.print("data length " + mData.size + " width " + width + " height :" + height)
                // rotate the luminance plane by 90 degrees clockwise
                for (i in 0 until height) {
                    for (j in 0 until width) {
                        invertData[j * height + height - i - 1] = mData[i * width + j]
                    }
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                log.print("(scan code fail content: invertData fail")
                mainHandler.sendEmptyMessage(SCAN_CODE_FAIL)
                return
            }
            // The source dimensions come from getRealPreviewPoint, not directly from the rotated
            // width and height.
            val point: Point = ScanCodeUtil.getRealPreviewPoint(width, height)
            val source = ScanCodeUtil.buildLuminanceSource(cameraType, zybCameraSize, mParameters, invertData, point.x, point.y)
            if (source == null) {
                log.print("(scan code fail content: source == null")
                mainHandler.sendEmptyMessage(SCAN_CODE_FAIL)
                return
            }
            try {
                val binaryBitmap = BinaryBitmap(j(source))
                // A null result and any Throwable raised while decoding both end in
                // SCAN_CODE_FAIL, which frees the busy flag.
                val result: Result? = mMultiFormatReader.a(binaryBitmap)
                if (result == null) {
                    log.print("(scan code fail content: result == null")
                    mainHandler.sendEmptyMessage(SCAN_CODE_FAIL)
                    return
                }
                log.print("scan code success  content$result")
                // The Result travels in msg.obj to mainHandler.
                mainHandler.sendMessage(Message.obtain(mainHandler, SCAN_CODE_SUCCESS, result))
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                log.print("(scan code fail content: manager result error")
                mainHandler.sendEmptyMessage(SCAN_CODE_FAIL)
            }
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun stopOperation() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 9907, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        isQuit = true
        // Removes a frame still waiting in the queue. A frame already running is not interrupted
        // and still posts its own result.
        mThreadHandler.removeCallbacksAndMessages(null)
        // Once the worker is idle, let the main handler clear the in-flight flag for a removed frame.
        mThreadHandler.post { mainHandler.sendEmptyMessage(PROCESS_DATA_FAIL) }
    }

    fun startOperation() {
        // Only clears isQuit and leaves the busy flag to mainHandler.
        if (!isQuit) {
            return
        }
        isQuit = false
    }

    fun quitOperation() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 9908, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Stops accepting frames, then ends the worker's looper. quit() drops messages not yet
        // handled.
        stopOperation()
        quit()
    }

    /**
     * Called on the main thread, only when the decoded text is non-empty.
     */
    interface OnScanCodeDataListener {
        fun onScanCodeSuccess(result: Result?)
    }

    companion object {
        private const val SCAN_CODE_SUCCESS = 13
        private const val SCAN_CODE_FAIL = 11
        private const val PROCESS_DATA_FAIL = 10

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        // Hints are set once, before the worker thread starts.
        mMultiFormatReader.a(ScanCodeHints.getHints())
        mainHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (PatchProxy.proxy(arrayOf(msg), this, changeQuickRedirect, false, 9910, arrayOf<Class<*>>(Message::class.java), Void.TYPE).isSupported) {
                    return
                }
                when (msg.what) {
                    SCAN_CODE_SUCCESS -> {
                        val content = msg.obj as Result
                        // A success with empty text does not stop scanning, but it still frees the
                        // busy flag below.
                        if (!TextUtils.isEmpty(content.a())) {
                            isQuit = true
                            if (mListener != null) {
                                mListener!!.onScanCodeSuccess(content)
                            }
                        }
                        isExistExecutiveTask = false
                    }
                    // Failures only free the busy flag, so the next frame is accepted.
                    PROCESS_DATA_FAIL, SCAN_CODE_FAIL -> isExistExecutiveTask = false
                    else -> {
                    }
                }
            }
        }
        // The thread must be started before its looper is read, because getLooper returns null for
        // a thread that is not alive.
        start()
        mThreadHandler = Handler(looper)
        mCamareType = camareType
    }
}
