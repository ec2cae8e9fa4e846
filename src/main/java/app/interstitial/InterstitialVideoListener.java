/*
 * Player callback for an interstitial video ad that reports render results to the holder, sets a
 * blurred copy of each available frame on the ImageView, and forwards playback milestones to the
 * feed ad's custom video reporter. Break and end share the hasReported flag, so at most one of
 * them is reported per listener. Start is forwarded on every call.
 */
package app.interstitial;

import android.widget.ImageView;

import adconfig.AdType;

import com.bytedance.sdk.openadsdk.a0_2;
import com.homework.fastad.common.player.PlayerCallback;
import com.homework.fastad.common.tool.ImageBlurTool;

public final class InterstitialVideoListener implements PlayerCallback {
    /**
     * Set by whichever of a break or play end comes first, after which any later one of either
     * kind is dropped; a break followed by play end reports only the break.
     */
    public boolean hasReported;
    public final ImageView imageView;
    public final InterstitialAdHolder adHolder;

    public InterstitialVideoListener(ImageView iv, InterstitialAdHolder adHolder) {
        this.imageView = iv;
        this.adHolder = adHolder;
    }

    @Override
    public final void onVideoPrepared() {
        this.adHolder.reportRender(AdType.INTERSTITIAL, 2, 1);
        InterstitialAdHolder.onRenderSuccess(this.adHolder);
    }

    @Override
    public final void onVideoSizeChanged(int vw, int vh) {
    }

    @Override
    public final void onVideoBreak(int position) {
        if (!this.hasReported) {
            // The flag is set even when there is no feed ad or reporter, so the event is consumed
            // without being sent.
            if (this.adHolder.feedAd != null) {
                a0_2.a_2 outerReport = this.adHolder.feedAd.getCustomVideo();
                if (outerReport != null) {
                    outerReport.reportVideoBreak(position);
                }
            }
            this.hasReported = true;
        }
    }

    @Override
    public final void onVideoError(int playType, int what, int playPosition, String msg) {
        AdMaterial host = this.adHolder.host;
        if (host != null) {
            // The player's message is appended to a fixed prefix, then the render is reported as
            // failed with 2 as second argument, the same video value used in onVideoPrepared.
            host.onError(1, "video player error:".concat(msg));
        }
        this.adHolder.reportRender(AdType.INTERSTITIAL, 2, 2);
    }

    @Override
    public final void onFrameAvailable() {
        // A null bitmap is passed on when there is no play layout, and setBlurredImage receives it as
        // is.
        ImageBlurTool.setBlurredImage(this.imageView, this.adHolder.playLayout != null ? this.adHolder.playLayout.getFrameBitmap() : null);
    }

    @Override
    public final void onVideoIdle() {
    }

    @Override
    public final void onVideoPlayEnd() {
        if (!this.hasReported) {
            if (this.adHolder.feedAd != null) {
                a0_2.a_2 outerReport = this.adHolder.feedAd.getCustomVideo();
                if (outerReport != null) {
                    outerReport.reportVideoFinish();
                }
            }
            this.hasReported = true;
        }
    }

    @Override
    public final void onVideoPlayStart() {
        if (this.adHolder.feedAd != null) {
            a0_2.a_2 outerReport = this.adHolder.feedAd.getCustomVideo();
            if (outerReport != null) {
                outerReport.reportVideoAutoStart();
            }
        }
    }
}
