/*
 * Groups the ad slot, ad object, reward config, ad-free duration and action listener into one
 * immutable value passed as a whole.
 */
package reward

import com.bytedance.sdk.openadsdk.a0_2
import com.alrato.csj.CsjHalfRewardVideoAdapter
import com.alrato.csj.half.open.CsjAdSlot
import com.homework.fastad.model.AdPos

data class CsjRewardLaunchData(
    val adSlot: CsjAdSlot,
    val feedAd: a0_2,
    val rewardConfig: AdPos.RewardConfig,
    val adFreeDuration: Int,
    val actionListener: CsjHalfRewardVideoAdapter.ActionListener,
)
