/*
 * Receives camera preview callbacks and decides what happens to each preview frame.
 * onFrameAvailable first picks a byte array. It uses the Camera1 data directly, or for mode type 3
 * copies only the first Camera2 plane into the shared FrameCache.buffer, or otherwise uses the
 * whole Camera2 buffer. It then records statistics, applies any tab change that the controller has
 * queued, and estimates scene brightness. Finally it passes the frame to previewProcessor in mode
 * type 3, or copies it into frameProcessor's reusable buffers when cameraType is 2. Controller
 * flags such as pendingModeChange and formatReported are shared with the rest of the program, and
 * this handler both reads and clears them.
 */
package app.camera

import android.os.SystemClock
import android.view.View
import app.camera.callback.CameraModeHelper
import app.frame.FrameCache
import app.media.Logger2
import app.prefs.PreferenceHelper
import analytics.Analytics
import com.syronix.camel.ZybCameraView
import com.syronix.camel.cameraview.ExtractedFrame
import com.syronix.camel.cameraview.FrameBuffer
import com.dradenor.camera.core.CameraPreviewData
import com.dradenor.camera.preference.SearchPreference
import com.dradenor.camera.statics.CameraStatConfig
import com.dradenor.camera.statics.CameraStatistics
import kotlin.math.min

/**
 * 处理相机预览回调
 */
class PreviewCallbackHandler(private val controller: CameraController) : ZybCameraView.PreviewCallback {

    /**
     * The parameters are ignored. The view's preview size is copied to the processor only while
     * the processor has none, so a later size from the view never overwrites the first one.
     */
    override fun onPreviewSizeReady(type: Int, name: String, flag: Boolean) {
        controller.previewProcessor?.let { processor ->
            controller.cameraView?.previewSize?.let { previewSize ->
                if (processor.previewSize == null) {
                    processor.previewSize = previewSize
                }
            }
        }
    }

    override fun onFrameAvailable(previewData: ExtractedFrame?) {
        // A null frame is dropped before any statistics or mode handling.
        previewData ?: return

        // An apiVersion of 1 means the Camera1 byte array is used as is; any other version reads
        // camera2Data.
        val data = if (previewData.apiVersion == 1) {
            previewData.camera1Data
        } else {
            val modeItem = controller.modeItem
            if (modeItem != null && modeItem.type == 3) {
                // 只取第一个平面的数据，并复用缓存数组
                val frameBuffer = previewData.camera2Data
                val planeData = frameBuffer?.data
                val firstPlane = frameBuffer?.planeInfos?.getOrNull(0)
                // The cache is allocated when it is absent or empty. It is reused when its size
                // equals the first plane's length, and it is replaced by a fresh slice otherwise.
                // Without plane info or plane data, the frame becomes null and is dropped.
                if (firstPlane != null) {
                    try {
                        val cache = FrameCache.buffer
                        if (cache == null || cache.isEmpty()) {
                            FrameCache.buffer = ByteArray(firstPlane.length)
                        }
                        val cachedData = FrameCache.buffer
                        if (cachedData != null && cachedData.size == firstPlane.length) {
                            if (planeData != null) {
                                planeData.copyInto(cachedData, 0, 0, firstPlane.length)
                                cachedData
                            } else {
                                null
                            }
                        } else {
                            // For example, a 100-byte cache and a 120-byte plane give a new
                            // 120-byte slice, which becomes the cache, so the next 120-byte frame
                            // reuses it. sliceArray throws if the plane data is shorter than the
                            // length, and the catch below then drops the frame.
                            val sliced = planeData?.sliceArray(0 until firstPlane.length)
                            FrameCache.buffer = sliced
                            sliced
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                } else null
            } else {
                previewData.camera2Data?.data
            }
        }

        // Without data, nothing below runs: no preview statistic, no mode switch and no
        // forwarding.
        if (data == null) return

        val frameFormat = previewData.format
        val frameWidth = previewData.width
        val frameHeight = previewData.height

        // 首帧预览耗时埋点
        CameraStatistics.getInstance().trackPreviewFrame(System.currentTimeMillis())
        // The format is logged once, on the first frame with data seen while formatReported is
        // still false.
        if (!controller.formatReported) {
            controller.formatReported = true
            Logger2.log("GOE_001", "format", "$frameFormat")
        }

        // Frames with a zero width or height skip the tab switch and the brightness check, but are
        // still forwarded below.
        if (frameWidth != 0 && frameHeight != 0) {
            // 处理 mode tab 变化
            if (controller.pendingModeChange) {
                // The flag is cleared before the activity check, so a queued change is consumed
                // exactly once, even when no activity is attached.
                controller.pendingModeChange = false
                val activity = controller.activity
                if (activity != null) {
                    val selectedIndex = controller.pendingIndex
                    val isFromClick = controller.pendingFlag
                    val uiHelper = activity.uiHelper
                    // Strategies are found by identity, and a later match overwrites an earlier
                    // one. The switch happens only when the current strategy is in the list and
                    // differs from the requested index.
                    var oldIndex = -1
                    for (i in 0 until activity.strategyList.size) {
                        if (activity.currentStrategy === activity.strategyList[i]) {
                            oldIndex = i
                        }
                    }
                    if (oldIndex != -1 && oldIndex != selectedIndex) {
                        activity.animationGuideView?.visibility = View.GONE
                        activity.currentStrategy = activity.strategyList[selectedIndex]
                        activity.modeAdapter.setSelectedMode(activity.currentStrategy.modeItem)
                        activity.modeTabView.setCurrentMode(activity.currentStrategy.modeItem)
                        uiHelper.modeSwitcher().switchTo(activity.contentView, activity.currentStrategy)
                        activity.resetModeState()
                        activity.refreshModeViews()

                        // These events are sent only when pendingFlag is false. Mode types 2, 1, 5
                        // and 3 each map to one event id; any other type sends none of them.
                        if (!isFromClick) {
                            val curCamera = CameraModeHelper.getModeType(activity.getCurrentModeId())
                            if (curCamera == 2) {
                                Analytics.logEvent("FA8_001")
                            } else if (curCamera == 1) {
                                Analytics.logEvent("FA8_002")
                            } else if (curCamera == 5) {
                                Analytics.logEvent("F1P_009")
                            } else if (curCamera == 3) {
                                Analytics.logEvent("F1P_008")
                            }
                            Analytics.logEventWithParams("HMI_002",
                                "mode", activity.currentStrategy.modeItem.modeName,
                                "tab_name", activity.currentStrategy.modeItem.tabName
                            )
                        }

                        // This event is sent for every applied switch, whether it came from a
                        // click or not.
                        Analytics.logEventWithParams("G0D_002",
                            "tab_name", activity.currentStrategy.modeItem.tabName,
                            "grade", uiHelper.gradeProvider().getGrade().toString(),
                            "referer", activity.getReferer(),
                            "mode", activity.currentStrategy.modeItem.modeName
                        )

                        // isDefaultMode is true only when the new mode id is 1, and modeType
                        // stores that id's type.
                        CameraStatConfig.isDefaultMode = (activity.getCurrentModeId() == 1)
                        CameraStatConfig.modeType = CameraModeHelper.getModeType(activity.getCurrentModeId())
                        activity.applyModeConfig()
                        uiHelper.guideController().refresh()
                        activity.updateModeTips(activity)
                        activity.updateModeLayout()

                        // A visible guide tip is always hidden on a switch. The preference flag is
                        // written only when the new mode's type is 1.
                        activity.manyGuideTip?.let { tip ->
                            val markGuideShown = CameraModeHelper.getModeType(activity.getCurrentModeId()) == 1
                            if (tip.guideView.visibility == View.VISIBLE) {
                                tip.guideView.visibility = View.GONE
                            }
                            if (markGuideShown) {
                                PreferenceHelper.putBoolean(SearchPreference.IS_SHOW_MANY_GUIDE, true)
                            }
                        }
                    }
                }
            }

            // 按步长采样估算画面亮度
            if (SystemClock.elapsedRealtime() - controller.lastBrightnessCheck >= 1000L) {
                // The sampling stride is one hundredth of the width. For example, a width of 1000
                // gives a step of 10, so every tenth byte of the first width*height bytes is
                // summed.
                val size = frameHeight * frameWidth
                val step = frameWidth / 100f
                var sum = 0
                var i = 0
                while (i < min(size, data.size)) {
                    sum += (data[i].toInt() and 0xFF)
                    i += step.toInt()
                }
                // The sum is divided by size using integer division and then scaled by step. For a
                // 1000x750 frame with about 75,000 samples averaging 120, the sum is 9,000,000.
                // Dividing by 750,000 gives 12, and multiplying by 10 gives 120.
                val brightness = (sum / size * step).toInt()
                // Below 70 the dark tip is shown, and from 70 up it is hidden.
                if (brightness < 70) {
                    controller.hostActivity?.updateDarkTip(true)
                } else if (brightness >= 70) {
                    controller.hostActivity?.updateDarkTip(false)
                }
            }
        }

        val modeItem = controller.modeItem
        // In mode type 3, previewProcessor receives the first-plane data chosen above, not the
        // full frame.
        if (modeItem != null && modeItem.type == 3) {
            controller.previewProcessor?.let { processor ->
                processor.onPreviewFrame(data, previewData.width, previewData.height)
            }
        } else if (controller.cameraType == 2) {
            // When cameraType is 2, the frame is copied into frameProcessor's own buffers instead
            // of being passed by reference.
            controller.frameProcessor?.let { frameProcessor ->
                if (frameProcessor.previewData == null) {
                    // A blank holder is created once, so that later frames always have a target
                    // whose fields can be filled.
                    val previewData1 = CameraPreviewData().apply {
                        camera1Data = null
                        camera2Data = null
                        format = 0
                        width = 0
                        height = 0
                        jpegOrientation = 0
                        this.apiVersion = 0
                        isProcess = false
                    }
                    frameProcessor.previewData = previewData1
                }
                val current = frameProcessor.previewData
                // While the holder's isProcess is true, new frames are not copied, which leaves
                // the data being processed unchanged.
                if (current == null || !current.isProcess) {
                    // ==== 处理 Camera1 数据
                    previewData.camera1Data?.let { byteArray ->
                        if (byteArray.isNotEmpty()) {
                            // An empty or missing buffer is sized to the incoming array. If the
                            // sizes match, the bytes are copied in place and the same buffer is
                            // reused.
                            val cameraBuffer = frameProcessor.cameraBuffer
                            if (cameraBuffer == null || cameraBuffer.isEmpty()) {
                                frameProcessor.cameraBuffer = ByteArray(byteArray.size)
                            }
                            if (frameProcessor.cameraBuffer?.size == previewData.camera1Data?.size) {
                                previewData.camera1Data?.copyInto(frameProcessor.cameraBuffer!!, 0, 0, previewData.camera1Data!!.size)
                                frameProcessor.previewData?.camera1Data = frameProcessor.cameraBuffer
                            } else {
                                // On a size mismatch, a fresh copy becomes both the holder's data
                                // and the new reusable buffer.
                                frameProcessor.previewData?.camera1Data = previewData.camera1Data?.copyOf()
                                frameProcessor.cameraBuffer = frameProcessor.previewData?.camera1Data
                            }
                        }
                    }

                    // ==== 处理 Camera2 的 planeBuffer 和 planeInfos
                    val buf = previewData.camera2Data
                    val buffer = buf?.data
                    if (buf != null && buffer != null && buffer.isNotEmpty()) {
                        val infos = buf.planeInfos
                        if (infos != null) {
                            // Plane bytes and plane infos are allocated on first use. They are
                            // reused only when both sizes match the incoming frame.
                            val planeBuffer = frameProcessor.planeBuffer
                            if (planeBuffer == null || planeBuffer.isEmpty()) {
                                frameProcessor.planeBuffer = ByteArray(buffer.size)
                            }
                            val planeInfos = frameProcessor.planeInfos
                            if (planeInfos == null || planeInfos.isEmpty()) {
                                frameProcessor.planeInfos = Array(infos.size) { FrameBuffer.PlaneInfo() }
                            }
                            if (frameProcessor.planeBuffer?.size == previewData.camera2Data?.data?.size &&
                                frameProcessor.planeInfos?.size == previewData.camera2Data?.planeInfos?.size
                            ) {
                                previewData.camera2Data?.data?.copyInto(frameProcessor.planeBuffer!!, 0, 0, previewData.camera2Data?.data!!.size)
                                // Copying an Array copies the element references, so the
                                // placeholder PlaneInfo objects are replaced by the source frame's
                                // own objects.
                                previewData.camera2Data?.planeInfos?.copyInto(frameProcessor.planeInfos!!, 0, 0, previewData.camera2Data?.planeInfos!!.size)

                                // A single FrameBuffer wrapper is created once and then re-pointed
                                // at the current buffers for each frame.
                                if (frameProcessor.frameBuffer == null) {
                                    frameProcessor.frameBuffer = FrameBuffer(
                                        frameProcessor.planeBuffer!!,
                                        frameProcessor.planeInfos!!
                                    )
                                } else {
                                    frameProcessor.frameBuffer?.setData(frameProcessor.planeBuffer!!)
                                    frameProcessor.frameBuffer?.setPlaneInfos(frameProcessor.planeInfos!!)
                                }
                                frameProcessor.previewData?.camera2Data = frameProcessor.frameBuffer
                            } else {
                                // On a mismatch, fresh copies replace the stored plane buffer and
                                // infos, and the wrapper is re-pointed at them.
                                frameProcessor.previewData?.let { target ->
                                    var copiedBuffer: FrameBuffer? = null
                                    previewData.camera2Data?.data?.let { source ->
                                        val planeBufferCopy = source.copyOf()
                                        previewData.camera2Data?.planeInfos?.let { sourceInfos ->
                                            val planeInfosCopy = sourceInfos.copyOf()

                                            frameProcessor.planeBuffer = planeBufferCopy
                                            frameProcessor.planeInfos = planeInfosCopy
                                            if (frameProcessor.frameBuffer == null) {
                                                frameProcessor.frameBuffer = FrameBuffer(planeBufferCopy, planeInfosCopy)
                                            } else {
                                                frameProcessor.frameBuffer?.setData(planeBufferCopy)
                                                frameProcessor.frameBuffer?.setPlaneInfos(planeInfosCopy)
                                            }
                                            copiedBuffer = frameProcessor.frameBuffer
                                        }
                                    }
                                    // If the source data or plane infos are null, copiedBuffer
                                    // stays null, and the holder's Camera2 data is cleared.
                                    target.camera2Data = copiedBuffer
                                }
                            }
                        }
                    }

                    // ==== 设置公共参数
                    frameProcessor.previewData?.apply {
                        // The frame metadata is refreshed on every copied frame, even when neither
                        // Camera1 nor Camera2 bytes were present.
                        this.format = previewData.format
                        this.width = previewData.width
                        this.height = previewData.height
                        this.jpegOrientation = previewData.jpegOrientation
                        this.apiVersion = previewData.apiVersion
                    }
                }
            }
        }
    }

    override fun onCameraStateChanged(state: Int) {
        // A state of 1 shows the dark tip, and every other state hides it.
        controller.hostActivity?.updateDarkTip(state == 1)
    }

    override fun onPreviewOpened() {
        Logger2.log("CAMERA_OPEN_PREVIEW")
        // The preview-open moment is marked on the shared timing tracker under the same key that
        // was just logged.
        CameraController.openTimeTracker.mark("CAMERA_OPEN_PREVIEW")
    }
}
