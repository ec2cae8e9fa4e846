/*
 * Player callback for an interactive feed video, owned by an InteractAdRender. When the video is
 * prepared it reports success and calls bindInteraction, which starts exposure tracking. The first
 * frame fills the cover view, errors log and report failure, and other events do nothing.
 */
package app.ad.view;

import android.widget.ImageView;

import com.homework.alrato.common.player.BaseVideoPlayLayout;
import com.homework.fastad.common.player.PlayerCallback;
import com.homework.fastad.common.tool.ImageUtils;
import adconfig.AdType;
import adlog.AdErrorLogger;

public final class FeedVideoListener implements PlayerCallback {
    public final InteractAdRender adHolder;
    public final ImageView coverView;
    public final BaseVideoPlayLayout playerLayout;

    public FeedVideoListener(InteractAdRender interactAdRender, ImageView imageView, BaseVideoPlayLayout videoPlayLayout) {
        this.adHolder = interactAdRender;
        this.coverView = imageView;
        this.playerLayout = videoPlayLayout;
    }

    @Override
    public void onVideoPlayStart() {
    }

    @Override
    public void onVideoPlayEnd() {
    }

    @Override
    public void onProgress(int currentPosition) {
    }

    @Override
    public void onPrepared() {
        this.adHolder.report(AdType.FLOW, 2, 1);
        // bindInteraction binds the view to the error logger and, if a view exists, creates and
        // starts the exposure tracker. This runs only after the success report.
        InteractAdRender.bindInteraction(this.adHolder);
    }

    @Override
    public void onFirstFrame() {
        // The first frame is copied as the cover image so the cover matches the playing video.
        ImageUtils.setBitmap(ImageUtils.INSTANCE, this.coverView, this.playerLayout.getFrameBitmap());
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onError(int what, int extra, int code, String message) {
        AdErrorLogger errorLogger = this.adHolder.errorLogger;
        if (errorLogger != null) {
            errorLogger.logError(1, "video player error");
        }
        // An error never calls bindInteraction, so exposure tracking does not start for a failed
        // video.
        this.adHolder.report(AdType.FLOW, 2, 2);
    }
}
