package com.alrato.api.reward;

/** The API reward ad page of style 2 (video with the retain dialog on close); see {@link RewardAdBaseActivity}. */
public final class RewardAd2Activity extends RewardAdBaseActivity {
    /** the request code the page is started for */
    public static final int requestCode = 10002;

    /** A close that waits until the page is in front again (androidx.room.f, case 7 runs it). */
    public boolean pendingFinish;
    /** Whether the page is in front: between onResume and onPause. */
    public boolean isResumed;

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }

    /** The page closes as its close button closes it. */
    public void finishAd() {
        closeAd();
    }
}
