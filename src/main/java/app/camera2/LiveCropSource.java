/*
 * Tags the path by which an image reached cropping, covering gallery, system album, camera and
 * null capture data.
 */
package app.camera2;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Desc 裁切来源
 */
public enum LiveCropSource {
    LIVE_GALLERY_GO_CROP, // 相册【跳转裁切页】
    LIVE_SYSTEM_GO_CROP, // 系统相册【跳转裁切页】
    LIVE_CAMERA_PORTRAIT,
    LIVE_CAMERA_GO_CROP, // 拍照【跳转裁切页】
    LIVE_CAMERA_TAKE_DATA_NULL, // 拍照返回数据为null
    LIVE_CAMERA_GALLERY; // 选择相册
    public static ChangeQuickRedirect changeQuickRedirect;
}
