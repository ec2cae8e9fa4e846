package com.dradenor.camera.entity

/**
 * Camera events the host may count (ICameraConfigDelegate.cameraStatistics).
 */
enum class CameraStatisticType {
    /** 相机画廊裁剪 */
    LIVE_GALLERY_GO_CROP,
    /** 安卓系统裁剪 */
    LIVE_SYSTEM_GO_CROP,
    /** 竖屏模式 */
    LIVE_CAMERA_PORTRAIT,
    /** 相机裁剪 */
    LIVE_CAMERA_GO_CROP,
    /** 拍照到data==null */
    LIVE_CAMERA_TAKE_DATA_NULL,
    /** 从相机进画廊 */
    LIVE_CAMERA_GALLERY
}
