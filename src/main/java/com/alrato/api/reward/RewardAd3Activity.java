package com.alrato.api.reward;

/** The API reward ad page of style 3 (video with the pause dialog); see {@link RewardAdBaseActivity}. */
public final class RewardAd3Activity extends RewardAdBaseActivity {
    /** the request code the page is started for */
    public static final int requestCode = 10003;

    /** set once the video has played to its end */
    public boolean playCompleted;
    /** set when the ad is clicked after its video has ended */
    public boolean clickedAfterComplete;
    /** whether a click on the ad closes the page once it is handled */
    public boolean closeAfterClick;
    /** set when the page closes because of a click on the ad */
    public boolean closedByClick;
    /** set when the window loses focus while the reward runs (RewardFocusListener) */
    public boolean focusLost;
    /** set once the reminder has been seen: the window came back into focus in REMIND mode */
    public boolean remindShown;
    /** the page's pending task on its handler, which a loss of focus takes off */
    public Runnable pendingRunnable;

    /** The window focus that the page's focus listener tracks: held once, and the run finished. */
    public static final class FocusState {
        public boolean focused;
        public boolean finished;
    }

    /** The mode the focus listener runs in: in REMIND, regaining focus marks the reminder as shown. */
    public enum Mode {
        REMIND
    }

    /** A click on the ad: the host's callback hears of it. */
    public void onAdClicked() {
        if (rewardCallback != null) {
            rewardCallback.onAdClick();
        }
    }

    /** Pauses the video and the countdown, as a click on the ad does before it is handled. */
    public void pausePlay() {
        if (videoPlayLayout != null) {
            videoPlayLayout.onPause();
        }
        if (countdown != null) {
            countdown.pause();
        }
    }

    /** The window is back in focus after losing it mid-run: the video and the countdown go on. */
    public void resumeAfterFocus() {
        if (videoPlayLayout != null) {
            videoPlayLayout.onResume();
        }
        if (countdown != null) {
            countdown.resume();
        }
    }

    /** A click on the ad after its video has ended: the page closes. */
    public void handleCompleteClick() {
        closeAd();
    }
}
