package com.alrato.csj.half.reward;

import com.alrato.api.reward.RewardAdBaseActivity;

/** The reward ad page of the CSJ self-rendered ads; see {@link RewardAdBaseActivity}. */
public final class CsjRewardActivity extends RewardAdBaseActivity {
    /** the result the page finishes with once the reward is granted */
    public static final int resultCode = RESULT_OK;
    /** when the page last showed (ms); reset when it closes */
    public long lastShowTime;
    /** the close has been told to the host once */
    public boolean closeHandled;
    /** the bidder that loaded the page's ad (outer); it hears the page's show */
    public BidderHolder bidderHolder;

    /** The page's link to the bidder of its ad. */
    public static final class BidderHolder {
        public final app.foreground.AdBidder outer;

        public BidderHolder(app.foreground.AdBidder outer) {
            this.outer = outer;
        }
    }
}
