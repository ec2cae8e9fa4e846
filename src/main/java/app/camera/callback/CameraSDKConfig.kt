package app.camera.callback

import camera.callback.CameraEventListener
import camera.callback.BeginEndListener
import camera.callback.CancelListener
import camera.callback.ChooseListener
import camera.callback.OpenCloseListener
import camera.callback.DismissListener
import camera.callback.FrameResultListener

/**
 * Settings of the camera SDK that the host app may change at start; the defaults keep the SDK
 * usable when the host changes nothing.
 */
class CameraSDKConfig {
    /** Key of the shared flag that marks the mode bubbles as dismissed. */
    var preferenceKey: String = "camera_bubble_dismissed"

    /** Told when the user closes a dismissable hint; none by default. */
    var dismissListener: DismissListener? = null

    /** When false, every picture is written as JPEG; when true, PNG and WEBP keep their format. */
    var keepOriginalFormat: Boolean = false

    /** The user's grade, set by the host; sent with the camera's statistics events (0 = unknown). */
    var gradeId: Int = 0

    /** How the camera screen shows the photos taken. */
    var photoConfig: PhotoConfig = PhotoConfig()

    /** The host's crop settings, handed to the crop screens. */
    var appConfig: CropSettings = CropSettings()

    class CropSettings {
        /** Which ways of cropping the crop screen offers. */
        var cropOption: Int = 0
        /** How the crop screen looks. */
        var cropStyle: Int = 0
    }

    /** Where the modes hand their pictures on: the host sets the listeners it serves. */
    var callbackConfig: CallbackConfig = CallbackConfig()

    /**
     * The largest width and height (px) of the picture each kind of mode hands on, and the JPEG
     * quality (0-100) it is compressed at.
     */
    var searchMaxSize: Int = 1500
    var correctMaxSize: Int = 2000
    var wrongMaxSize: Int = 1500
    var wholeMaxSize: Int = 2500
    var translateMaxSize: Int = 1500
    var writingMaxSize: Int = 2000
    var jpegQualityValue: Int = 85

    /** The host's switch for decoding the fuse picture in RGB_565 before it is compressed: "1" is on. */
    var decodeRgb565: String? = null

    fun searchMaxWidth(): Int = searchMaxSize
    fun searchMaxHeight(): Int = searchMaxSize
    fun correctMaxWidth(): Int = correctMaxSize
    fun correctMaxHeight(): Int = correctMaxSize
    fun wrongMaxWidth(): Int = wrongMaxSize
    fun wrongMaxHeight(): Int = wrongMaxSize
    fun wholeImageWidth(): Int = wholeMaxSize
    fun wholeImageHeight(): Int = wholeMaxSize
    fun translateImageWidth(): Int = translateMaxSize
    fun translateImageHeight(): Int = translateMaxSize
    fun writingImageWidth(): Int = writingMaxSize
    fun writingImageHeight(): Int = writingMaxSize
    fun jpegQuality(): Int = jpegQualityValue

    class CallbackConfig {
        /** Gets the picture of the single-question and page search modes. */
        var hybridFrameResultListener: FrameResultListener? = null

        /** Get the picture of the whole-paper, translate and writing modes. */
        var wholeResultListener: FrameResultListener? = null
        var translateResultListener: FrameResultListener? = null
        var writingResultListener: FrameResultListener? = null

        /** Told when the composition mode has a picture, before it is cropped. */
        var compositionListener: FrameResultListener? = null

        /** Told when the to-word mode is prepared; it opens the mode's crop flow. */
        var toWordListener: FrameResultListener? = null

        /** Told when the AI-English mode is prepared. */
        var aiEnglishListener: FrameResultListener? = null

        /** Told when the user finishes taking photos. */
        var cancelListener: CancelListener? = null

        /** Told when the camera screen opens and closes. */
        var openCloseListener: OpenCloseListener? = null

        /** Told when the demo of the mode with message 202 is sent on (onEnd). */
        var finishListener: BeginEndListener? = null

        /** Told when the demo of mode 11 is sent on from a screen with the gallery on the left. */
        var upListener: ChooseListener? = null

        /** Gets the picture of the correct-all mode. */
        var eventListener: CameraEventListener? = null

        /** Gets the picture of the fuse (correct and search) mode. */
        var fuseImageListener: CameraEventListener? = null
    }

    class PhotoConfig {
        /** The largest side (px) of a photo's thumbnail on the gallery entry. */
        var imageSize: Int = 1080

        /** The type of the mode the camera screen is in (-1 before one is chosen). */
        var modeType: Int = -1

        fun onModeChanged(mode: com.dradenor.camera.strategy.cameramode.BaseCameraStrategy) {
            modeType = mode.modeItem.modeType
        }
    }
}
