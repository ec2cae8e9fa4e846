/*
 * Forwards player events from a FlowExpressAd10008 video ad in the same way ExpressVideoListener
 * does for FlowExpressAd10012. A start reports auto-start to the custom video and, like a pause,
 * sends one render success. Buffer and play-end reports share that renderer's videoEnded flag, and
 * whichever comes first blocks the rest. Errors reach the renderer's error callback and a failed
 * render result. Resume redraws the blurred cover from the current frame.
 */
package ad.flow.express;

import android.graphics.Bitmap;
import android.widget.ImageView;

import adconfig.AdType;

import com.homework.alrato.common.player.BaseVideoPlayLayout;
import com.homework.alrato.common.player.PlayerCallback;
import com.homework.fastad.common.tool.ImageBlurTool;

public final class ExpressVideoListenerAlt implements PlayerCallback {
    public final ImageView coverImage;
    public final BaseVideoPlayLayout playLayout;
    public final FlowExpressAd10008 renderer;
    /**
     * Guards reportRenderSuccess so that a start and a pause together produce only one success
     * report.
     */
    private boolean renderSuccessReported;

    public ExpressVideoListenerAlt(ImageView imageView, BaseVideoPlayLayout videoPlayLayout, FlowExpressAd10008 renderer) {
        this.coverImage = imageView;
        this.playLayout = videoPlayLayout;
        this.renderer = renderer;
    }

    @Override // com.homework.alrato.common.player.PlayerCallback
    public final void onVideoBuffer(int i) {
        // The check-then-set on the renderer's videoEnded means at most one buffer report. A
        // buffer also suppresses any later finish report.
        if (this.renderer.videoEnded) {
            return;
        }
        this.renderer.feedAd.getCustomVideo().reportVideoBreak(i);
        this.renderer.videoEnded = true;
    }

    @Override // com.homework.alrato.common.player.PlayerCallback
    public final void onVideoError(int i, int i2, int i3, String str) {
        // Each error is reported on every call. If errorCallback is null, only the tracker report
        // and the failed render result are sent.
        this.renderer.feedAd.getCustomVideo().reportVideoError(i, i2, i3);
        if (this.renderer.errorCallback != null) {
            this.renderer.errorCallback.onRenderFail(i2, str);
        }
        this.renderer.reportRenderResult(AdType.FLOW, 2, 2);
    }

    @Override // com.homework.alrato.common.player.PlayerCallback
    public final void onVideoPause() {
        // A pause counts as a successful video render too; it is reported only once.
        reportRenderSuccess();
    }

    /**
     * Shared by onVideoPlayStart and onVideoPause. Whichever arrives first reports the render
     * result and then notifies the renderer.
     */
    private void reportRenderSuccess() {
        if (this.renderSuccessReported) {
            return;
        }
        this.renderSuccessReported = true;
        this.renderer.reportRenderResult(AdType.FLOW, 2, 1);
        this.renderer.notifyRenderSuccess();
    }

    @Override // com.homework.alrato.common.player.PlayerCallback
    public final void onVideoPlayEnd() {
        if (!this.renderer.videoEnded) {
            this.renderer.feedAd.getCustomVideo().reportVideoFinish();
            this.renderer.videoEnded = true;
        }
    }

    @Override // com.homework.alrato.common.player.PlayerCallback
    public final void onVideoPlayStart() {
        // The auto-start report is sent on every start, unlike the render success report that
        // follows it.
        this.renderer.feedAd.getCustomVideo().reportVideoAutoStart();
        reportRenderSuccess();
    }

    @Override // com.homework.alrato.common.player.PlayerCallback
    public final void onVideoProgress(int i, int i2) {
    }

    @Override // com.homework.alrato.common.player.PlayerCallback
    public final void onVideoResume() {
        // Blurs the layout's current frame into the cover view each time playback resumes.
        ImageView imageView = this.coverImage;
        Bitmap frameBitmap = this.playLayout.getFrameBitmap();
        ImageBlurTool.setBlurredImage(imageView, frameBitmap);
    }

    @Override // com.homework.alrato.common.player.PlayerCallback
    public final void onVideoStop() {
    }
}
