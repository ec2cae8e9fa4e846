package com.syronix.camel.cameraview

/**
 * One preview frame taken from the camera: from the Camera1 API its bytes ([camera1Data]), from
 * the Camera2 API the copied planes of the image ([camera2Data]), with the image's format, size
 * and rotation.
 */
class ExtractedFrame {
    /** 1: a Camera1 frame; otherwise a Camera2 frame. */
    @JvmField
    var apiVersion = 0

    @JvmField
    var camera1Data: ByteArray? = null

    @JvmField
    var camera2Data: FrameBuffer? = null

    @JvmField
    var extra: Any? = null

    @JvmField
    var format = 0

    @JvmField
    var width = 0

    @JvmField
    var height = 0

    @JvmField
    var rotation = 0

    @JvmField
    var state = 0
}
