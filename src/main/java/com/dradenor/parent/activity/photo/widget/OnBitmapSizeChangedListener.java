package com.dradenor.parent.activity.photo.widget;

import android.graphics.RectF;

/**
 * 监听图片大小变化事件的接口
 */
public interface OnBitmapSizeChangedListener {

    /**
     * 监听图片移动
     */
    void onImageMove(RectF rct);

    /**
     * 监听图片旋转
     */
    void onImageRotate(RectF rct);

    /**
     * 监听图片方向变化
     */
    void onOrientationChanged(RectF rct);

    /**
     * 监听图片缩放
     */
    void onScaleChanged(boolean isZoomIn ,RectF rct);
}
