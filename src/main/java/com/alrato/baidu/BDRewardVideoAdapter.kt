package com.alrato.baidu

import com.baidu.mobads.sdk.api.RewardVideoAd

/**
 * The Baidu reward video: holds the loaded ad, whose bidding token androidx.room.DispatchFunction0
 * (the last case) reads for the bidding request.
 */
class BDRewardVideoAdapter {
    @JvmField
    var rewardVideo: RewardVideoAd? = null
}
