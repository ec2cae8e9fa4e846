package app.ad.nativead;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;
import adconfig.AdType;
import adlog.AdErrorLogger;

/**
 * Media listener for native video of any YLH card; only init and error do work.
 */
public final class NativeVideoListener implements NativeADMediaListener {
    public final NativeAdBase owner;

    /** owner: the card whose media view plays the video (a video, picture or double card) */
    public NativeVideoListener(NativeAdBase videoAdHolder) {
        this.owner = videoAdHolder;
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoLoaded(int videoDuration) {
    }

    @Override
    public void onVideoStop() {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoReady() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoClicked() {
    }

    @Override
    public void onVideoCompleted() {
    }

    @Override
    public void onVideoInit() {
        // On init the holder is completed before the success report (2, 1), the reverse of the
        // player callbacks.
        this.owner.complete();
        this.owner.report(AdType.FLOW, 2, 1);
    }

    @Override
    public void onVideoError(AdError error) {
        AdErrorLogger errorLogger = this.owner.errorLogger;
        if (errorLogger != null) {
            errorLogger.onRenderFail(1, "video player error");
        }
        // After the failure report (2, 2) the holder is released, so it should not be used once an
        // error arrives.
        this.owner.report(AdType.FLOW, 2, 2);
        this.owner.release();
    }
}
