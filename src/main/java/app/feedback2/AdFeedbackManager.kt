/*
 * Counts ad feedback reports and turns the count into escalating ad-free grants. handleAdFeedback
 * calls getIntervals, which may first reset an expired counter. It then increments the count,
 * picks a level from three thresholds and applies that level's grant through AdFreeController and
 * the callback. The shared FeedBackTimesModel is saved through AlraToUtil after each change.
 */
package app.feedback2

import adconfig.DebugConfig
import com.homework.fastad.model.AdPos
import com.homework.alrato.model.local.FeedBackTimesModel
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.alrato.util.AdLogger
import com.homework.fastad.util.AlraToUtil
import app.reward.AdFreeController
import app.prefs.TimeUtils
import auction.AdFreeType

/**
 * Ad Feedback Manager
 * 处理广告反馈相关逻辑。
 */
object AdFeedbackManager {
    @JvmField
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    private val feedBackModelLazy by lazy { FeedBackTimesModel() }

    fun getIntervals(): List<Int>? {
        return try {
            AlraToStrategyConfig.getInstance().strategyModel?.feedBackConfig?.let { config ->
                if (config.resetDays > 0 && feedBackModel.feedBackTimes > 0 && AlraToUtil.isDateAtLeastDaysAgo(config.resetDays, feedBackModel.feedBackStartDay)) {
                    feedBackModel.feedBackTimes = 0
                    feedBackModel.feedBackStartDay = ""
                    AlraToUtil.saveFeedBackInfo(feedBackModel)
                }
                val intervals = config.intervals?.toList()
                // Fewer than three thresholds would make the level lookups index past the end of
                // the list, so such a config yields null.
                intervals?.takeIf { it.size >= 3 }
                    ?: run {
                        if (DebugConfig.isDebug) {
                            AdLogger.warn("反馈区间配置无效，至少需要3项，实际为${intervals?.size ?: 0}项")
                        }
                        null
                    }
            }
        } catch (e: Exception) {
            if (DebugConfig.isDebug) {
                AdLogger.warn("处理反馈配置失败：${e.message}")
            }
            null
        }
    }

    val feedBackModel: FeedBackTimesModel
        get() = feedBackModelLazy

    /**
     * Thresholds act as inclusive upper bounds: with [1, 3, 5], counts 0–1 give 1, 2–3 give 2, 4–5
     * give 3 and 6 or more give 4; any entries after the third are ignored.
     */
    fun inclusiveLevel(intervals: List<Int>): Int = when {
        feedBackModel.feedBackTimes <= intervals[0] -> 1
        feedBackModel.feedBackTimes <= intervals[1] -> 2
        feedBackModel.feedBackTimes <= intervals[2] -> 3
        else -> 4
    }

    /**
     * Exclusive bounds: with [1, 3, 5], a count of 1 already gives 2 and a count of 5 gives 4.
     */
    fun nonInclusiveLevel(intervals: List<Int>): Int = when {
        feedBackModel.feedBackTimes < intervals[0] -> 1
        feedBackModel.feedBackTimes < intervals[1] -> 2
        feedBackModel.feedBackTimes < intervals[2] -> 3
        else -> 4
    }

    /**
     * Synchronized so concurrent reports do not lose increments. The reset check runs before the
     * increment, so an expired counter restarts at 1 with today as its start day. Returns true
     * only for levels 3 and 4, and false on any exception.
     */
    @Synchronized
    fun handleAdFeedback(config: AdPos, onNeedGrantAllAd: (AdFreeType) -> Unit): Boolean {
        var showDialog = false
        try {
            val intervals = getIntervals()
            feedBackModel.feedBackTimes += 1
            if (feedBackModel.feedBackStartDay.isEmpty()) {
                feedBackModel.feedBackStartDay = TimeUtils.formatDate(System.currentTimeMillis())
            }
            if (intervals != null) {
                when (inclusiveLevel(intervals)) {
                    1 -> {
                        if (DebugConfig.isDebug) {
                            AdLogger.debug("更新完反馈记录，在1区间内，不做特殊处理")
                        }
                    }
                    2 -> {
                        if (DebugConfig.isDebug) {
                            AdLogger.debug("更新完反馈记录，在2区间内，当前APP生命周期内信息流免广告")
                        }
                        AdFreeController.expressOneLife = true
                        onNeedGrantAllAd(AdFreeType.ALL_EXPRESS_ONE_LIFE)
                    }
                    3 -> {
                        AdFreeController.startAdFree(config.adFreeConfig?.adFreeButtonDuration ?: 0) { }
                        onNeedGrantAllAd(AdFreeType.ALL_AD)
                        showDialog = true
                    }
                    4 -> {
                        // Level 4 clears the counter, so with [1, 3, 5] the sixth report lands
                        // here and the seventh is back at level 1.
                        feedBackModel.feedBackTimes = 0
                        feedBackModel.feedBackStartDay = ""
                        AdFreeController.startAdFree(86400) { }
                        if (DebugConfig.isDebug) {
                            AdLogger.debug("更新完反馈记录，在4区间内，当天全局免广告")
                        }
                        onNeedGrantAllAd(AdFreeType.ALL_AD)
                        showDialog = true
                    }
                }
            }
            AlraToUtil.saveFeedBackInfo(feedBackModel)
            return showDialog
        } catch (e: Exception) {
            if (DebugConfig.isDebug) {
                AdLogger.warn("更新反馈记录失败：${e.message}")
            }
            return false
        }
    }
}
