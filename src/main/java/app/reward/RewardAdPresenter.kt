/*
 * Presents a rewarded ad on top of AdFlowBase and decides how each play ends. Adapter callbacks
 * feed dispatchReward. dispatchReward records the reward, novice-benefit counts and per-position
 * daily frequency, then sets isRewarded. isRewarded is the shared state that onShowReward and
 * finishReward read. When an unrewarded play meets the consecutive-failure rules, onShowReward can
 * hand the close flow to RewardDialogActivity through static callbacks. Otherwise it ends at once
 * through finishReward. topTips adds a single tagged banner over the top activity that tells the
 * user how much ad-free time is on offer.
 */
package app.reward

import adconfig.AdType
import adconfig.DebugConfig
import app.foreground.ActivityTracker
import adflow.AdBase
import adflow.AdFlowBase
import telberix.AdFreeState
import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.widget.FrameLayout
import android.widget.TextView
import app.prefs.TimeUtils
import ads.ActionHandler
import com.baidu.homework.activity.base.ZybBaseActivity
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.model.local.AdPosFrequencyModel
import com.homework.fastad.reward.RewardController
import com.homework.fastad.reward.RewardDialogActivity
import com.homework.fastad.strategy.AdCloseCallback
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.fastad.util.ActivityUtils
import com.homework.fastad.util.TelbeRixLogAction
import com.homework.fastad.util.AdLogReporter
import com.homework.alrato.util.AdLogger
import com.homework.fastad.util.AlraToUtil
import com.dradenor.parent.activity.passport.dialoglogin.DialogLazyProvider
import dimenUtils.DensityUtils

class RewardAdPresenter(activity: Activity, adBase: AdBase, adType: AdType) : AdFlowBase(activity, adBase, adType),
    Functions {

    override var volumeLevel = 0f

    override var playRate = 0f

    override var duration = 0

    override var placeId: String? = null

    // 本次激励是否已经发放过奖励
    var isRewarded = false

    /**
     * Treated as seconds by topTips, and passed to the dialog as the "free_duration" extra.
     */
    override var freeDuration = 0

    /**
     * The safe cast gives null when the listener is not a RewardHost, so callers must use a
     * null-safe call.
     */
    fun getRewardHost(): app.reward.RewardHost? {
        return adListener as? app.reward.RewardHost
    }

    override fun onRewardServerInfo(info: ApiWrapperRewardInfo?, pos: CodePos?) {
        ActionId(pos, "postRewardServerInf")
        getRewardHost()
    }

    override fun onShowReward(pos: CodePos?) {
        val ad = InvokeAd()
        // This shortcut applies only to an SDK ad with renderType 1 that has no reward yet, and
        // only when RewardController allows activation for this ad.
        if (pos != null && ActivityUtils.isSdkAd(pos) && pos.renderType == 1 && !isRewarded
            && RewardController.shouldActivateReward(ad, AdType.REWARD)
        ) {
            // poll marks the position as in the new-user period. showTips makes dispatchReward
            // call finishReward itself, so this method must return here to avoid ending the ad
            // twice.
            dispatchReward(pos, false, true, true)
            return
        }
        // Both values are captured before any dialog work, so the dialog is given the state as it
        // stood at close time.
        val rewarded = isRewarded
        val freeSeconds = freeDuration
        val onRewardAction = ActionHandler(this, 9)
        val onCloseAction = AdCloseCallback(1, this, ad)
        var isDialogFullLoad = false
        // 连续失败达到条件时展示补偿奖励弹窗
        if (!rewarded) {
            // The unrewarded play is summarized before rewardFailedInfo is read below.
            RewardController.summarizePlayReward(
                ad,
                false,
                false
            )
            val failedInfo = AlraToStrategyConfig.getInstance().rewardFailedInfo
            var reward = false
            if (failedInfo != null && ad != null) {
                val rewardConfig = ad.config?.rewardConfig
                if (rewardConfig != null) {
                    // Example: a daily maximum of 3 with 2 already granted passes this check. A
                    // failedTimes of 4 against a trigger count of 3 then sets reward.
                    if (failedInfo.dayGotFailedRewardTimes < rewardConfig.dailyMaxConsecutiveFailRewards) {
                        reward = failedInfo.failedTimes >= rewardConfig.consecutiveFailTriggerCount
                        if (!reward && DebugConfig.isDebug) {
                            AdLogger.debug("激励连续失败： reason： 还未达到所需连续失败次数当前已经连续失败了： " + failedInfo.failedTimes + " 所需次数：" + rewardConfig.consecutiveFailTriggerCount)
                        }
                    } else if (DebugConfig.isDebug) {
                        AdLogger.debug("激励连续失败： reason：已经超过了最大奖励次数当前已经获取了： " + failedInfo.dayGotFailedRewardTimes + " 最大次数：" + rewardConfig.dailyMaxConsecutiveFailRewards)
                    }
                }
            }
            if (reward) {
                val activity: Activity? = ActivityTracker.topActivityRef?.get()
                // A finishing or destroyed activity cannot host the dialog, so the flow falls
                // through to finishReward.
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    // The callbacks are set as static fields before the launch so the dialog can
                    // reach them once it starts.
                    RewardDialogActivity.rewardCallback = onRewardAction
                    RewardDialogActivity.closeCallback = onCloseAction
                    try {
                        activity.startActivity(Intent(activity, RewardDialogActivity::class.java).putExtra("free_duration", freeSeconds))
                        // Once the dialog is up, the close is not performed here; it is left to
                        // the callbacks handed to the dialog.
                        isDialogFullLoad = true
                    } catch (e: Exception) {
                        // They are cleared when the launch fails, so no stale callbacks keep this
                        // presenter alive.
                        RewardDialogActivity.rewardCallback = null
                        RewardDialogActivity.closeCallback = null
                        if (DebugConfig.isDebug) {
                            AdLogger.warn("激励连续失败：奖励弹窗启动异常，继续执行广告关闭回调：" + e.message)
                        }
                    }
                } else if (DebugConfig.isDebug) {
                    AdLogger.warn("激励连续失败：当前Activity不可用，无法展示奖励弹窗，继续执行广告关闭回调")
                }
            }
        }
        // This covers every path where no dialog was launched: the play was rewarded, no trigger
        // was met, there was no usable activity, or the launch threw.
        if (!isDialogFullLoad) {
            finishReward(pos, ad)
        }
    }

    override fun onAdapterVideoCached(pos: CodePos?) {
        ActionId(pos, "adapterVideoCached")
        getRewardHost()
    }

    override fun onAdapterVideoComplete(pos: CodePos?) {
        ActionId(pos, "adapterVideoComplete")
        getRewardHost()
    }

    override fun onAdapterAdReward(pos: CodePos?) {
        ActionId(pos, "adapterAdReward")
        // With the default flags, display is false, the position is not marked, and finishReward
        // is not called.
        dispatchReward(pos)

    }

    override fun onAdapterVideoSkipped(adInfo: CodePos?) {
        ActionId(adInfo, "adapterVideoSkipped")
        getRewardHost()
        val ad = InvokeAd()
        if (ad != null && adInfo != null) {
            // exposureTime is subtracted from elapsedRealtime, so it must have been recorded on
            // that same clock for the duration in milliseconds to make sense.
            val durar = SystemClock.elapsedRealtime() - adInfo.adExposureTime
            AdLogReporter.reportVideoSkipped(adSource, adInfo, durar, ad)
        }
    }

    // 发放奖励：上报结果、记录新手福利与频控，按需结束本次广告
    fun dispatchReward(p: CodePos?, display: Boolean = false, poll: Boolean = false, showTips: Boolean = false) {
        // All three flags default to false. Only the shortcut in onShowReward passes true for poll
        // and showTips.
        val ad = InvokeAd()
        if (poll && p != null) {
            p.gotNewUserRewardPeriod = true
        }
        if (p != null && ad != null) {
            AdLogReporter.reportRewardResult(p, ad, true, display)
        }
        // The flag is set before the later steps, so finishReward will not report a failed result
        // for this play.
        isRewarded = true
        val noviceBenefitsInfo = AlraToStrategyConfig.getInstance().rewardNoviceBenefitsInfo
        // Novice counting needs a nonzero period and a loaded benefits map. When a position is
        // given, it must also be marked as in the new-user period.
        if (ad != null && ad.copyIsNewUserRewardPeriod != 0 && (p == null || p.gotNewUserRewardPeriod)
            && noviceBenefitsInfo?.noticeBenefitsMap != null
        ) {
            val dateString = TimeUtils.formatDate(System.currentTimeMillis())
            val period = ad.copyIsNewUserRewardPeriod
            if (period == 1) {
                noviceBenefitsInfo.noticeBenefitsMap[dateString] = (noviceBenefitsInfo.noticeBenefitsMap[dateString] ?: 9999) + 1
                AlraToUtil.saveAdRewardNoviceBenefitsInfo(noviceBenefitsInfo)
            } else if (period == 2) {
                // Period 2 resets today's count to 1 instead of adding to it.
                noviceBenefitsInfo.noticeBenefitsMap[dateString] = 1
                AlraToUtil.saveAdRewardNoviceBenefitsInfo(noviceBenefitsInfo)
            }
            if (DebugConfig.isDebug) {
                AdLogger.debug("新手福利：当天已经获取：" + noviceBenefitsInfo.noticeBenefitsMap[dateString].toString())
            }
        }
        // Frequency is counted per ad id and only when the id is non-empty.
        val podId = adPos?.adId
        if (!podId.isNullOrEmpty()) {
            // The shared model is created on first use so the map lookups below can assert
            // non-null.
            if (AdFreeState.frequencyModel == null) {
                AdFreeState.frequencyModel = AdPosFrequencyModel()
            }
            val pf = AdFreeState.frequencyModel!!.rewardFrequencyMap[podId] ?: run {
                AdLogger.debugLazy { DialogLazyProvider(3).invoke() as String }
                AdPosFrequencyModel.FrequencyModel()
            }
            val curTime = System.currentTimeMillis()
            val curDateDay = TimeUtils.formatDate(curTime)
            // Example: a stored date equal to today with a count of 2 becomes 3. Any other date
            // resets the count to 1 and stores today's date.
            if (pf.dayDeviceDate == curDateDay) {
                pf.dayDeviceCount = pf.dayDeviceCount + 1
            } else {
                AdLogger.debugLazy { TelbeRixLogAction(6).invoke() as String }
                pf.dayDeviceCount = 1
                pf.dayDeviceDate = curDateDay
            }
            pf.lastShowTime = curTime
            // Writing the entry back is needed because a FrequencyModel created in the fallback
            // above is not yet in the map.
            AdFreeState.frequencyModel!!.rewardFrequencyMap[podId] = pf
            AlraToUtil.saveAdPosFrequency(AdFreeState.frequencyModel!!)
        }
        RewardController.summarizePlayReward(ad, true, display)
        // The host is told only after the counters have been saved.
        getRewardHost()?.onReward()
        if (showTips) {
            finishReward(p, ad)
        }
    }

    /**
     * The base close runs first. A failed result is then reported, but only when no reward was
     * granted during this play.
     */
    fun finishReward(adInfo: CodePos?, ad: AdPos?) {
        super.onShowReward(adInfo)
        if (adInfo != null && ad != null) {
            if (!isRewarded) {
                AdLogReporter.reportRewardResult(adInfo, ad, false, false)
            }
        }
    }

    override fun topTips(pos: CodePos?) {
        super.topTips(pos)
        // The banner is shown only for an SDK ad with renderType 1 that offers positive free time.
        if (freeDuration <= 0 || pos == null || !ActivityUtils.isSdkAd(pos) || pos.renderType != 1)
            return
        val activity: Activity = ActivityTracker.topActivityRef?.get() ?: return
        val topClassName = activity::class.java.simpleName
        // Activities of type ZybBaseActivity, or whose class name contains "zyb" in any case,
        // never get the banner.
        if (activity is ZybBaseActivity || topClassName.contains("zyb", true)
        ) {
            return
        }

        val tipsDuration = freeDuration
        val decorView = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        val tipsTag = "topTips"
        // The tag lookup keeps one banner per content view, so repeated calls only bring it to the
        // front.
        val existingTips = decorView.findViewWithTag<android.view.ViewGroup>(tipsTag)

        //如果小漂浮已经存在则直接将其置顶
        if (existingTips != null) {
            decorView.bringChildToFront(existingTips)
            return
        }
        val layout = FrameLayout(activity)

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = android.view.Gravity.CENTER_HORIZONTAL
            topMargin = DensityUtils.dp2px(layout.context, 60f)
        }
        layout.layoutParams = layoutParams
        val background = android.graphics.drawable.GradientDrawable().apply {
            shape = android.graphics.drawable.GradientDrawable.RECTANGLE
            cornerRadius = 8f
            setStroke(2, android.graphics.Color.GRAY)
            setColor(android.graphics.Color.parseColor("#2A2828"))
        }
        layout.background = background

        val textView = TextView(activity).apply {
            // Integer division drives the text. 90000 gives the whole-day text, 5400 gives 1 hour,
            // 1800 gives 30 minutes, and anything under 60 gives 0 minutes.
            text = when {
                tipsDuration >= 86400 -> "完成任务，即可获取当日免广告"
                tipsDuration >= 3600 -> "完成任务，即可获取${tipsDuration / 3600}小时免广告"
                else -> "完成任务，即可获取${tipsDuration / 60}分钟免广告"
            }
            textSize = 16f
            setTextColor(android.graphics.Color.WHITE)
            gravity = android.view.Gravity.CENTER
            this.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = android.view.Gravity.CENTER
                // These margins are raw pixels, unlike the topMargin, which is converted from dp.
                setMargins(16, 20, 16, 20)
            }
        }
        layout.tag = tipsTag
        layout.addView(textView)
        decorView.addView(layout)
    }

    override fun destroy() {
        if (DebugConfig.isDebug) {
            AdLogger.debug("摧毁激励所有代码位")
        }
        // The debug log is written before the base class tears the ad down.
        super.destroy()
    }
}
