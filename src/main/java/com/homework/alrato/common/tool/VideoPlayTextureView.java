/*
 * TextureView whose measured size keeps a video's aspect ratio. adaptVideoSize records the video
 * dimensions and requests a layout only when they change. onMeasure then fits that ratio into the
 * parent's measure specs. It shrinks one side when both are exact, derives the free side from an
 * exact one, or starts from the video size itself when neither is exact.
 */
package com.homework.alrato.common.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoPlayTextureView extends TextureView implements INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both stay 0 until adaptVideoSize is called, and onMeasure uses default sizing while either
     * is not positive.
     */
    private int mVideoHeight;
    private int mVideoWidth;

    public VideoPlayTextureView(@NonNull Context context) {
        super(context);
    }

    public VideoPlayTextureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayTextureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void adaptVideoSize(int videoWidth, int videoHeight) {
        Object[] objArr = {new Integer(videoWidth), new Integer(videoHeight)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, redirect, false, 3177, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Repeated calls with the same size return without a layout pass.
        if (!(this.mVideoWidth == videoWidth && this.mVideoHeight == videoHeight)) {
            this.mVideoWidth = videoWidth;
            this.mVideoHeight = videoHeight;
            requestLayout();
        }
    }

    /* Fits the measured size to the video's aspect ratio within the given measure specs. */
    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, redirect, false, 3178, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // These values are kept only when the video size is unknown. Each is the spec size, or the
        // video dimension (0) in unspecified mode.
        int w = View.getDefaultSize(this.mVideoWidth, widthMeasureSpec);
        int h = View.getDefaultSize(this.mVideoHeight, heightMeasureSpec);
        if (this.mVideoWidth > 0 && this.mVideoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
            w = widthSpecSize;
            h = heightSpecSize;
            // When both specs are exact, the cross products show which side is too long for the
            // ratio, and that side is shrunk. For example, a 1080×1920 spec with a 1920×1080 video
            // gives 1920·1920 > 1080·1080, so h = 1080·1080 / 1920 = 607.
            if (widthSpecMode == 1073741824 && heightSpecMode == 1073741824) {
                int videoWidth = this.mVideoWidth;
                int videoHeight = this.mVideoHeight;
                if (videoWidth * h < w * videoHeight) {
                    w = (videoWidth * h) / videoHeight;
                } else if (videoWidth * h > w * videoHeight) {
                    h = (videoHeight * w) / videoWidth;
                }
            } else if (widthSpecMode == 1073741824) {
                int videoHeight = this.mVideoHeight;
                int videoWidth = this.mVideoWidth;
                int scaledHeight = (w * videoHeight) / videoWidth;
                if (heightSpecMode == Integer.MIN_VALUE && scaledHeight > heightSpecSize) {
                    w = (videoWidth * heightSpecSize) / videoHeight;
                } else {
                    h = scaledHeight;
                }
            } else if (heightSpecMode == 1073741824) {
                int videoWidth = this.mVideoWidth;
                int videoHeight = this.mVideoHeight;
                int scaledWidth = (h * videoWidth) / videoHeight;
                if (widthSpecMode == Integer.MIN_VALUE && scaledWidth > widthSpecSize) {
                    h = (videoHeight * widthSpecSize) / videoWidth;
                } else {
                    w = scaledWidth;
                }
            } else {
                int videoWidth = this.mVideoWidth;
                int videoHeight = this.mVideoHeight;
                int width;
                if (heightSpecMode == Integer.MIN_VALUE && videoHeight > heightSpecSize) {
                    width = (heightSpecSize * videoWidth) / videoHeight;
                } else {
                    width = videoWidth;
                    h = videoHeight;
                }
                if (widthSpecMode == Integer.MIN_VALUE && width > widthSpecSize) {
                    h = (videoHeight * widthSpecSize) / videoWidth;
                } else {
                    w = width;
                }
            }
        }
        setMeasuredDimension(w, h);
    }
}
