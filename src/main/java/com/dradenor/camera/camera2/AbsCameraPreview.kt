/*
 * Base class for camera previews. Every lifecycle, capture, flash, scan-code, focus and callback
 * hook is an open no-op, or returns null, false or an empty string. Subclasses override only what
 * they support, and only isFrameDataValid must be implemented. The only state is takePicturePlan.
 */
package com.dradenor.camera.camera2

import android.view.View
import com.syronix.camel.ZybCameraView
import com.syronix.camel.cameraview.Size
import com.syronix.camel.util.ISensorProvider
import com.dradenor.camera.core.CameraCallbacks
import com.dradenor.camera.entity.cameramode.ModeItem

abstract class AbsCameraPreview {

    /**
     * An empty companion lets extension functions be declared on AbsCameraPreview.Companion.
     */
    companion object

    open fun getView(): View? {
        return null
    }

    open fun onResume() {

    }

    open fun onPause() {

    }

    /**
     * This lock applies only to this body, because an override does not inherit the JVM
     * synchronized modifier unless it is annotated again.
     */
    @Synchronized
    open fun takePicture(fixPicturePortrait: Boolean) {

    }

    open fun takePictureByCapture() {

    }

    open fun takePictureByFrame() {

    }

    open fun surfaceDestroyed() {

    }

    open fun closeCamera() {

    }

    open fun resetCamera() {

    }

    open fun quitScanCode() {

    }

    open fun startScanCode() {

    }

    open fun stopScanCode() {

    }

    /**
     * The default empty string gives callers a non-null flash mode even when the subclass has no
     * flash.
     */
    open fun getCurrentFlashMode(): String {
        return ""
    }

    open fun pauseFlashMode() {

    }

    open fun resumeFlashMode() {

    }

    open fun setCurrentMode(currentMode: ModeItem?) {

    }

    /**
     * Returns false by default, so a preview that does not override this reports no manual focus
     * support.
     */
    open fun isDeviceSupportManulFocus(): Boolean {
        return false
    }

    open fun isDeviceSupportAutoFocus(): Boolean {
        return false
    }

    open fun setFocusCallback(focusCallback: CameraCallbacks.FocusCallback?) {

    }

    open fun setTouchMoveListener(touchMoveListener: ZybCameraView.TouchMoveListener?) {

    }

    open fun changeFlashMode() {

    }

    open fun setOnPreviewTouchListener(listener: View.OnTouchListener?) {

    }

    open fun setPhotoPath(path: String?) {

    }

    open fun setPhoneLevelCallback(phoneLevelCallback: CameraCallbacks.PhoneLevelCallback?) {

    }

    open fun getSensorProvider(): ISensorProvider? {
        return null
    }

    open fun onOrientationChanged(orientation: Int) {

    }

    /**
     * The only abstract member, so every concrete preview must decide for itself whether its frame
     * data is valid.
     */
    abstract fun isFrameDataValid(): Boolean

    open fun getNextFrame(beforePosition: Int, position: Int, isSlide: Boolean) {

    }

    open fun getPictureSize(): Size? {
        return null
    }

    open fun reAttachWithCamera() {

    }

    open fun setPictreTakenCallback(pictureTakenCallback: CameraCallbacks.TakePictureCallback?) {

    }

    open fun setCameraStatusCallback(callback: CameraCallbacks.CameraStatusCallback?) {

    }

    open fun setCameraSearchModeCallback(callback: CameraCallbacks.CameraSearchModeCallback?) {

    }

    open fun showCameraPermissionFailedDialog() {

    }

    open fun setScanCodeDataListener(scanCodeDataListener: CameraCallbacks.ScanCodeDataListener?) {

    }

    /**
     * A mutable setting with a default of 2. This base class never reads it.
     */
    var takePicturePlan: Int = 2
}
