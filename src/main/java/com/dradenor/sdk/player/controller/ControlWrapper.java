package com.dradenor.sdk.player.controller;

/**
 * What a control component may do: the player's controls (through the video view) and the
 * controller's show, hide and progress (through the controller), in one object.
 */
public class ControlWrapper {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    public VideoView videoView;
    public BaseVideoController controller;

    public ControlWrapper(VideoView videoView, BaseVideoController controller) {
        this.videoView = videoView;
        this.controller = controller;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    // ---- the player ----

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /** Pauses a playing video, plays one that is not. */
    public void togglePlay() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public void seekTo(long pos) {
        videoView.seekTo(pos);
    }

    public float getSpeed() {
        return videoView.getSpeed();
    }

    public void setSpeed(float speed) {
        videoView.setSpeed(speed);
    }

    public int getBufferedPercentage() {
        return videoView.getBufferedPercentage();
    }

    public boolean isMute() {
        return videoView.isMute();
    }

    public void setMute(boolean isMute) {
        videoView.setMute(isMute);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        videoView.setVolume(leftVolume, rightVolume);
    }

    /** A double tap on the video plays a paused video and pauses a playing one. */
    public void handleDoubleTap() {
        togglePlay();
    }

    public int[] getVideoSize() {
        return videoView.getVideoSize();
    }

    public void replay(boolean resetPosition) {
        videoView.replay(resetPosition);
    }

    public boolean isFullScreen() {
        return videoView.isFullScreen();
    }

    public void startFullScreen() {
        videoView.startFullScreen();
    }

    // ---- the controller ----

    public boolean isShowing() {
        return controller.isShowing();
    }

    public void show() {
        controller.show();
    }

    public void hide() {
        controller.hide();
    }

    public void toggleShowState() {
        if (isShowing()) {
            hide();
        } else {
            show();
        }
    }

    public void startFadeOut() {
        controller.startFadeOut();
    }

    public void stopFadeOut() {
        controller.stopFadeOut();
    }

    public void startProgress() {
        controller.startProgress();
    }

    public void stopProgress() {
        controller.stopProgress();
    }

    /** The VIP mask covers the video (true) or was taken away (false). */
    public void setMaskShowState(boolean isShow) {
        controller.setMaskShowState(isShow);
    }

    public boolean hasCutout() {
        return controller.hasCutout();
    }
}
