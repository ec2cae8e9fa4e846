package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu mobads SDK's video view (ad service, not rebuilt): it keeps the settings
 * and the ad it is given; no video plays, so render() reports an error to the video listener.
 */
public class XNativeView extends FrameLayout {
    private boolean videoMute;
    private boolean showProgress = true;
    private boolean useDownloadFrame = true;
    private NativeResponse nativeItem;
    private INativeVideoListener listener;

    public XNativeView(Context context) {
        super(context);
    }

    public XNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoMute(boolean mute) {
        videoMute = mute;
    }

    public void setShowProgress(boolean show) {
        showProgress = show;
    }

    public void setUseDownloadFrame(boolean use) {
        useDownloadFrame = use;
    }

    public void setNativeItem(NativeResponse item) {
        nativeItem = item;
    }

    public void setNativeVideoListener(INativeVideoListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (listener != null) {
            listener.onError();
        }
    }

    public void stop() {
    }
}
