package com.alrato.api.reward;

/** The API reward ad page of style 2 (video with the retain dialog on close); see {@link RewardAdBaseActivity}. */
public final class RewardAd2Activity extends RewardAdBaseActivity {
    /** the request code the page is started for */
    public static final int requestCode = 10002;
}
