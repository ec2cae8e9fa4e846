/*
 * Returns the value of one of seven fixed zero-argument bodies, picked by synthetic_caseIndex: a
 * constant true, a saved reward-failure record read from preferences, a fixed error message, the
 * report database singleton, a dynamic service lookup, a feedback thank-you text, or the
 * handwriting record directory path. Every body except the two constant ones first calls
 * PatchProxy.proxy with its own method number and return type. When that result reports
 * isSupported, its result is returned and the normal body is skipped. The index is fixed at
 * construction, so an instance always runs the same body, and any index other than 0 to 5 runs the
 * directory-path body.
 */
package androidx.room

import adconfig.DebugConfig
import android.content.Context
import appcontext.AppContextHolder
import com.homework.fastad.dao.ReportDatabase
import com.homework.fastad.model.local.AdRewardFailedInfoModel
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.alrato.util.AdLogger
import com.homework.fastad.util.AlraToLaterPreference
import com.homework.alrato.util.ReportInfo
import com.meituan.robust.PatchProxy
import com.syronix.dynamic.api.IDynamicService
import com.dradenor.parent.camerasdk.CameraModeConfig
import app.feedback2.AdFeedbackManager
import app.util2.HandWritingHistoryUtil
import locator.ServiceLocator
import app.prefs.PreferenceHelper
import app.reward.AdFreeController
import java.io.File

/**
 * No-argument function that runs one of several bodies, chosen by the case index.
 */
class SwitchFunction0(
    val synthetic_caseIndex: Int,
) : Function0<Any?> {

    /**
     * The return type is Any? because the bodies return different types, so a caller must cast to
     * the type its index selects: for example, index 3 yields a ReportDatabase? and index 6 a
     * String.
     */
    override fun invoke(): Any? {
        when (synthetic_caseIndex) {
            0 -> {
                // the invalidation tracker's default: a refresh is allowed
                return true
            }
            1 -> {
                // Empty arguments, a null receiver and the true flag describe a static call with
                // no parameters. When no patch handles it, the record is read back from
                // preferences under AD_REWARD_FAILED_INFO. The nullable cast lets a null result
                // through.
                val proxyResult = PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    null,
                    AlraToStrategyConfig.changeQuickRedirect,
                    true,
                    4115,
                    arrayOf<Class<*>>(),
                    AdRewardFailedInfoModel::class.java
                )
                if (proxyResult.isSupported) {
                    return proxyResult.result as AdRewardFailedInfoModel?
                }
                return PreferenceHelper.getObject(AlraToLaterPreference.AD_REWARD_FAILED_INFO, AdRewardFailedInfoModel::class.java)
                        as AdRewardFailedInfoModel?
            }
            2 -> {
                // Index 2 returns this fixed message text and does no other work.
                return "adReq:请求服务端队列异常"
            }
            3 -> {
                val proxyResult = PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    null,
                    ReportInfo.changeQuickRedirect,
                    true,
                    4473,
                    arrayOf<Class<*>>(),
                    ReportDatabase::class.java
                )
                // The database can come from either of two patch checks: first the static one,
                // then the holder's own method with the debug context. Only when both are
                // unhandled is the cached singleton used or built.
                var instance: ReportDatabase?
                if (proxyResult.isSupported) {
                    instance = proxyResult.result as ReportDatabase?
                } else {
                    val holder = ReportDatabase.HOLDER
                    val context = DebugConfig.context
                    val holderResult = PatchProxy.proxy(
                        arrayOf<Any?>(context),
                        holder,
                        ReportDatabase.DatabaseHolder.changeQuickRedirect,
                        false,
                        3414,
                        arrayOf(Context::class.java),
                        ReportDatabase::class.java
                    )
                    if (holderResult.isSupported) {
                        instance = holderResult.result as ReportDatabase?
                    } else {
                        instance = ReportDatabase.instance
                        // ReportDatabase.instance is read before taking the lock. When it is null,
                        // a database named fast_ad_report_database is built on the application
                        // context of DebugConfig.context while holding the holder's lock.
                        if (instance == null) {
                            synchronized(holder) {
                                val appContext = context.applicationContext
                                instance = Room.databaseBuilder(appContext, ReportDatabase::class.java, "fast_ad_report_database")
                                    .build() as ReportDatabase
                            }
                            // The new instance is stored in ReportDatabase.instance after the lock
                            // is released, so later calls find it there and skip the build.
                            ReportDatabase.instance = instance
                        }
                    }
                }
                return instance
            }
            4 -> {
                val proxyResult = PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    null,
                    CameraModeConfig.changeQuickRedirect,
                    true,
                    28572,
                    arrayOf<Class<*>>(),
                    IDynamicService::class.java
                )
                if (proxyResult.isSupported) {
                    return proxyResult.result as IDynamicService?
                }
                // When unpatched, the service comes from ServiceLocator. The nullable cast passes
                // a null lookup result on to the caller.
                return ServiceLocator.getService(IDynamicService::class.java) as IDynamicService?
            }
            5 -> {
                val proxyResult = PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    null,
                    AdFeedbackManager.changeQuickRedirect,
                    true,
                    3510,
                    arrayOf<Class<*>>(),
                    String::class.java
                )
                if (proxyResult.isSupported) {
                    return proxyResult.result as String?
                }
                // 86400000 ms is one day
                if (AdFreeController.config.getAdFreeCutOffTime() >= 86400000L) {
                    // When the configured ad-free time is at least one day, the feedback count is
                    // set to 0 and the start day is cleared before the whole-day message is
                    // returned.
                    val manager = AdFeedbackManager.INSTANCE
                    manager.getFeedBackModel().setFeedBackTimes(0L)
                    manager.getFeedBackModel().setFeedBackStartDay("")
                    // The log line is written only in debug builds, and the returned text is the
                    // same either way.
                    if (DebugConfig.isDebug) {
                        AdLogger.log("更新完反馈记录，在3区间内，免广告时长配置超过1天，当天全局免广告")
                    }
                    return "感谢您的反馈，为您免除今日广告"
                } else {
                    // A shorter time is turned into text by formatCutOffTime, and the first
                    // element of its pair is spliced into the message. The feedback counters are
                    // left unchanged on this path.
                    val cutOffText = AdFreeController.formatCutOffTime(AdFreeController.config.getAdFreeCutOffTime()).getFirst() as String
                    if (DebugConfig.isDebug) {
                        AdLogger.log("更新完反馈记录，在3区间内，全局免" + cutOffText + "广告")
                    }
                    return "感谢您的反馈，为您免除".plus(cutOffText).plus("广告")
                }
            }
            else -> {
                val proxyResult = PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    null,
                    HandWritingHistoryUtil.changeQuickRedirect,
                    true,
                    24390,
                    arrayOf<Class<*>>(),
                    String::class.java
                )
                if (proxyResult.isSupported) {
                    return proxyResult.result as String?
                }
                // The path is filesDir, then WritingRecord, with a trailing separator, so a caller
                // can append a file name directly.
                return AppContextHolder.context.filesDir.absolutePath + File.separator + "WritingRecord" + File.separator
            }
        }
    }
}
