package com.homework.fastad.reward

import adconfig.AdType
import app.prefs.PreferenceHelper
import app.prefs.TimeUtils
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.local.AdRewardFailedInfoModel
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.fastad.util.AlraToLaterPreference

/**
 * The reward records of reward videos: consecutive failed rewards, and the compensation rewards
 * given today, which decide when the compensation dialog is offered.
 */
object RewardController {
    /** whether a reward of this position is given on show, in the new-user reward period */
    @JvmStatic
    fun shouldActivateReward(adPos: AdPos?, adType: AdType): Boolean =
        adType == AdType.REWARD && adPos != null && adPos.copyIsNewUserRewardPeriod != 0

    /**
     * Counts one reward video: a reward ends a failure run; a failure adds to it; a compensation
     * reward (byDisplay) counts as one of today's compensations.
     */
    @JvmStatic
    fun summarizePlayReward(adPos: AdPos?, rewarded: Boolean, byDisplay: Boolean) {
        if (adPos == null) return
        val config = AlraToStrategyConfig.getInstance()
        val info = config.rewardFailedInfo ?: AdRewardFailedInfoModel().also { config.rewardFailedInfo = it }
        val today = TimeUtils.formatDate(System.currentTimeMillis())
        if (info.day != today) {
            info.day = today
            info.dayGotFailedRewardTimes = 0
        }
        if (rewarded) {
            if (byDisplay) info.dayGotFailedRewardTimes += 1
            info.failedTimes = 0
        } else {
            info.failedTimes += 1
        }
        PreferenceHelper.putObject(AlraToLaterPreference.AD_REWARD_FAILED_INFO, info)
    }
}
