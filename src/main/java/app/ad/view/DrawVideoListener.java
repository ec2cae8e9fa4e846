package app.ad.view;

import android.widget.ImageView;

import com.homework.alrato.common.player.BaseVideoPlayLayout;
import com.homework.alrato.common.player.PlayerCallback;
import com.homework.fastad.common.tool.ImageUtils;
import adconfig.AdType;
import adlog.AdErrorLogger;

/**
 * Player callback for draw video ads; prepare completes the request holder, errors only report.
 * BaseVideoPlayLayout tells the first rendered frame as onVideoPause and a readable frame as onVideoResume.
 */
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
    public void onVideoProgress(int currentPosition, int bufferPercent) {
    }

    @Override
    public void onVideoPause() {
        // Reports prepared (2, 1) first, then completes the holder.
        this.adHolder.report(AdType.FLOW, 2, 1);
        AdRequestHolder.complete(this.adHolder);
    }

    @Override
    public void onVideoResume() {
        // The first rendered frame becomes the cover so it matches what plays.
        ImageUtils.setBitmap(this.coverView, this.playerLayout.getFrameBitmap());
    }

    @Override
    public void onVideoBuffer(int percent) {
    }

    @Override
    public void onVideoStop() {
    }

    @Override
    public void onVideoError(int what, int extra, int code, String message) {
        // The error logger may be null; the failure report (2, 2) is sent either way.
        AdErrorLogger errorLogger = this.adHolder.errorLogger;
        if (errorLogger != null) {
            errorLogger.onRenderFail(1, "video player error");
        }
        this.adHolder.report(AdType.FLOW, 2, 2);
    }
}
