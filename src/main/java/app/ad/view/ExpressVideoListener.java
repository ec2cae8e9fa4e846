/*
 * Player callback for an express video ad that forwards player events to an AdRequestHolder.
 * Preparing reports success and completes the holder, the first frame fills the cover view, and
 * errors log and report. All other events are left empty.
 */
package app.ad.view;

import android.widget.ImageView;

import com.homework.alrato.common.player.BaseVideoPlayLayout;
import com.homework.fastad.common.player.PlayerCallback;
import com.homework.fastad.common.tool.ImageUtils;
import adconfig.AdType;
import adlog.AdErrorLogger;

public final class ExpressVideoListener implements PlayerCallback {
    public final AdRequestHolder adHolder;
    public final ImageView coverView;
    public final BaseVideoPlayLayout playerLayout;

    public ExpressVideoListener(AdRequestHolder adEntry, ImageView imageView, BaseVideoPlayLayout videoPlayLayout) {
        this.adHolder = adEntry;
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
        // Completion goes through AdEntry's static complete, called with this listener's
        // AdRequestHolder, and only after the success report.
        AdEntry.complete(this.adHolder);
    }

    @Override
    public void onFirstFrame() {
        // The frame bitmap is taken from the player layout at first frame, so the cover matches
        // what plays.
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
        // An error reports with third argument 2 but leaves the holder incomplete, and nothing is
        // released here.
        this.adHolder.report(AdType.FLOW, 2, 2);
    }
}
