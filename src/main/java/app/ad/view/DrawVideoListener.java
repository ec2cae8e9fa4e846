/*
 * Player callback that links a video ad's player layout to its AdRequestHolder. When the video is
 * prepared it reports success and completes the holder, the first frame is copied into the cover
 * image, and an error logs and reports failure. Every other player event is ignored.
 */
package app.ad.view;

import android.widget.ImageView;

import com.homework.alrato.common.player.BaseVideoPlayLayout;
import com.homework.fastad.common.player.PlayerCallback;
import com.homework.fastad.common.tool.ImageUtils;
import adconfig.AdType;
import adlog.AdErrorLogger;

public final class DrawVideoListener implements PlayerCallback {
    public final AdRequestHolder adHolder;
    public final ImageView coverView;
    public final BaseVideoPlayLayout playerLayout;

    public DrawVideoListener(AdRequestHolder adRequestHolder, ImageView imageView, BaseVideoPlayLayout videoPlayLayout) {
        this.adHolder = adRequestHolder;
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
        // The success report with third argument 1 is made first, and then the holder is completed
        // through the static helper.
        this.adHolder.report(AdType.FLOW, 2, 1);
        AdRequestHolder.complete(this.adHolder);
    }

    @Override
    public void onFirstFrame() {
        // The player's first decoded frame becomes the cover image, so the cover shows the start
        // of the video.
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
        // Unlike onPrepared, an error only reports with third argument 2 and does not complete the
        // holder.
        this.adHolder.report(AdType.FLOW, 2, 2);
    }
}
