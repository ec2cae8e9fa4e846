package app.camera.callback

import camera.callback.DismissListener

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

    class PhotoConfig {
        /** The largest side (px) of a photo's thumbnail on the gallery entry. */
        var imageSize: Int = 1080
    }
}
