package com.alrato.api.reward;

/** The API reward ad page of style 3 (video with the pause dialog); see {@link RewardAdBaseActivity}. */
public final class RewardAd3Activity extends RewardAdBaseActivity {
    /** the request code the page is started for */
    public static final int requestCode = 10003;
}
