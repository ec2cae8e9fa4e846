/*
 * Crop settings for uploading a test paper: no crop frame, multiple pages, original kept, whole
 * picture uploaded.
 */
package com.dradenor.camera.entity.cropconfig;

/**
 * 试卷上传模式裁切配置
 */
public final class PaperUploadCropConfig extends BaseCropConfig {
    public PaperUploadCropConfig() {
        showCropFrame = false;
        multiPageEnabled = true;
        keepOriginalPicture = true;
        uploadWholePicture = true;
    }
}
