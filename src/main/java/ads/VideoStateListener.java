/*
 * Video listener that ties a FlowAdView to an XNativeView. Errors and playback start are logged
 * only when DebugConfig.isDebug is set. On playback start the flow ad's own videoView is stopped
 * if stopVideoOnStart is set, and on resume the stored video view is rendered again. Completion
 * and pause do nothing.
 */
package ads;

import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.XNativeView;
import com.homework.alrato.util.AdLogger;
import com.meituan.robust.ChangeQuickRedirect;

import adconfig.DebugConfig;

public final class VideoStateListener implements INativeVideoListener {
    public final FlowAdView flowAd;
    public final XNativeView videoView;

    public VideoStateListener(FlowAdView flowAd, XNativeView videoView) {
        this.flowAd = flowAd;
        this.videoView = videoView;
    }

    @Override
    public final void onCompletion() {
    }

    @Override
    public final void onError() {
        ChangeQuickRedirect changeQuickRedirect = DebugConfig.changeQuickRedirect;
        if (DebugConfig.isDebug) {
            AdLogger.info("baidu 视频播放错误");
        }

    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onRenderingStart() {
        ChangeQuickRedirect changeQuickRedirect = DebugConfig.changeQuickRedirect;
        if (DebugConfig.isDebug) {
            AdLogger.info("baidu 视频开始播放");
        }
        // The stop targets the ad's current videoView field, not the view held by this listener; a
        // null field is skipped.
        FlowAdView flowAdView = flowAd;
        if (flowAdView.stopVideoOnStart) {
            XNativeView xNativeView = flowAdView.videoView;
            if (xNativeView != null) {
                xNativeView.stop();
            }
        }

    }

    @Override
    public final void onResume() {
        // Renders the view captured at construction.
        videoView.render();
    }
}
