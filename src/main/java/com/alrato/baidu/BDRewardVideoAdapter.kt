package com.alrato.baidu

import adconfig.DebugConfig
import android.app.Activity
import app.foreground.AdBidder
import app.reward.Functions
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.util.AdError
import java.lang.ref.SoftReference

/**
 * The Baidu reward video: holds the loaded ad, whose bidding token androidx.room.DispatchFunction0
 * (the last case) reads for the bidding request.
 * AdShowHelper builds it for a Baidu reward code position of render type 1 with the reward flow's
 * [functions]; the Baidu SDK here is a stand-in that serves no ads, so a load ends in a load failure.
 */
class BDRewardVideoAdapter(
    activityRef: SoftReference<Activity>?, @JvmField val functions: Functions?,
    adPos: AdPos, codePos: CodePos
) : AdBidder(activityRef, adPos, codePos) {
    @JvmField
    var rewardVideo: RewardVideoAd? = null

    override fun loadAd() {
        val ad = RewardVideoAd(activity ?: DebugConfig.context, codePos.codePosId, RewardVideoAd.RewardVideoAdListener { reason ->
            onLoadFailed(AdError.create(BaiduNativeManager.NO_AD.toString(), reason))
        })
        rewardVideo = ad
        ad.load()
    }

    override fun showAd() {
        // Nothing loaded, so there is nothing to show.
    }

    override fun release() {
        rewardVideo = null
    }
}
