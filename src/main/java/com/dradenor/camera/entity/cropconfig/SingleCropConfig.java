/*
 * Crop settings for single-question recognition, which turn on automatic cropping by default.
 */
package com.dradenor.camera.entity.cropconfig;

/**
 * 单题识别，默认自动裁剪
 */
public final class SingleCropConfig extends BaseCropConfig {
    public SingleCropConfig() {
        setAutoCrop(true);
    }
}
