package com.alrato.api.reward;

/** The API reward ad page of style 1 (video); see {@link RewardAdBaseActivity}. */
public final class RewardAd1Activity extends RewardAdBaseActivity {
    /** the request code the page is started for */
    public static final int requestCode = 10001;
}
