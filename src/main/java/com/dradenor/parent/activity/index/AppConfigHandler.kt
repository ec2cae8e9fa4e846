/*
 * Success callback for an app-config request that copies fields of the returned ParentAppConfig
 * into preferences. It offers the call to the PatchProxy hook first. It then stops early, saving
 * nothing, if the weakly held activity has been collected or the response is null. Most settings
 * sit in one shared try block, while each later flag has its own, so one failing write does not
 * stop the others. It ends by resetting the "first_appconfig" counter that
 * IMPEntrancesHelper.requestAppconfig sends with its request.
 */
package com.dradenor.parent.activity.index

import android.app.Activity
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.utils.PreferenceHelper
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.base.PreferenceStore
import com.dradenor.parent.common.net.model.v1.ParentAppConfig
import java.lang.ref.WeakReference

class AppConfigHandler(activity: Activity) : Net.SuccessListener<ParentAppConfig>() {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    /**
     * Weak so a pending response does not keep the activity alive; the activity is read only to
     * decide whether to save anything.
     */
    private val activityWeakReference = WeakReference<Activity>(activity)

    override fun onResponse(parentAppConfig: ParentAppConfig?) {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(parentAppConfig),
                this,
                changeQuickRedirect,
                false,
                19257,
                arrayOf(ParentAppConfig::class.java),
                Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }

        val activity = activityWeakReference.get() ?: return
        parentAppConfig ?: return
        // If any read or write in this block throws, the rest of the block is skipped but the
        // separate blocks below still run. An offlineStatus of 0 stores true for local HTML, and
        // any other value stores false.
        try {
            //拍照离线包开关接口获取
            PreferenceHelper.setBoolean(CommonPreference.KEY_USE_LOCAL_HTML, parentAppConfig.offlineStatus == 0)
            //矫正浮层
            if (parentAppConfig.iconSize.correction > 0) {
                // Only positive sizes are kept; zero or negative removes the key so no value from
                // an earlier response survives. The same rule applies to the analysis size.
                PreferenceHelper.setInt(CommonPreference.KEY_ICONSIZE_CORRECTION, parentAppConfig.iconSize.correction)
            } else {
                PreferenceHelper.remove(CommonPreference.KEY_ICONSIZE_CORRECTION)
            }
            //解析结果中浮层图标
            if (parentAppConfig.iconSize.analysis > 0) {
                PreferenceHelper.setInt(CommonPreference.KEY_ICONSIZE_ANALYSIS, parentAppConfig.iconSize.analysis)
            } else {
                PreferenceHelper.remove(CommonPreference.KEY_ICONSIZE_ANALYSIS)
            }

            // Width and quality are kept or cleared as a pair: width 800 with quality 60 stores
            // both, but width 800 with quality 40 removes both.
            if (parentAppConfig.androidImgLimit.picfuse.imageWidth > 500 && parentAppConfig.androidImgLimit.picfuse.imageQuality > 50) {
                PreferenceHelper.setInt(CommonPreference.PICFUSE_PHOTO_WIDTH, parentAppConfig.androidImgLimit.picfuse.imageWidth)
                PreferenceHelper.setInt(CommonPreference.PICFUSE_PHOTO_QUALITY, parentAppConfig.androidImgLimit.picfuse.imageQuality)
            } else {
                PreferenceHelper.remove(CommonPreference.PICFUSE_PHOTO_WIDTH)
                PreferenceHelper.remove(CommonPreference.PICFUSE_PHOTO_QUALITY)
            }

            // Same paired rule as the picfuse limits, checked independently, so one pair can be
            // stored while the other is cleared.
            if (parentAppConfig.androidImgLimit.picsearch.imageWidth > 500 && parentAppConfig.androidImgLimit.picsearch.imageQuality > 50) {
                PreferenceHelper.setInt(CommonPreference.PICSEARCH_PHOTO_WIDTH, parentAppConfig.androidImgLimit.picsearch.imageWidth)
                PreferenceHelper.setInt(CommonPreference.PICSEARCH_PHOTO_QUALITY, parentAppConfig.androidImgLimit.picsearch.imageQuality)
            } else {
                PreferenceHelper.remove(CommonPreference.PICSEARCH_PHOTO_WIDTH)
                PreferenceHelper.remove(CommonPreference.PICSEARCH_PHOTO_QUALITY)
            }

            // NPS values are stored without any range check, so zero or negative values are
            // written as they come.
            PreferenceHelper.setInt(CommonPreference.KEY_NPS_STAY_SECOND, parentAppConfig.npsGlobalConf.userStaySeconds)
            PreferenceHelper.setInt(CommonPreference.KEY_NPS_SHOW_INTERVAL, parentAppConfig.npsGlobalConf.userBlockedDays)
            /* 存放直播课信息 */
            PreferenceHelper.setObject(CommonPreference.KEY_LIVE_LESSON_INFO, parentAppConfig.liveLesson)
        } catch (t: Exception) {
        }
        try {
            // A colorValue of zero or less leaves any earlier threshold in place rather than
            // removing it, unlike the icon sizes.
            if (parentAppConfig.colorValue > 0) {
                PreferenceHelper.setInt(CommonPreference.IMAGE_COLOR_THRESHOLD, parentAppConfig.colorValue)
            }
        } catch (t: Exception) {
        }
        try {
            PreferenceHelper.setBoolean(CommonPreference.IS_SHOW_ADX_POP, parentAppConfig.adxShow)
        } catch (t: Exception) {
        }
        try {
            PreferenceHelper.setBoolean(CommonPreference.IS_SHOW_HOME_IMP_AD, parentAppConfig.impAndroidAdShow)
        } catch (t: Exception) {
        }

        try {
            PreferenceHelper.setBoolean(CommonPreference.IS_SHOW_HOME_IMP_ENTRANCES, parentAppConfig.olShow)
        } catch (t: Exception) {
        }

        try {
            PreferenceHelper.setBoolean(CommonPreference.IS_SHOW_HOME_BANNER_SPECIAL_ACTIVE, parentAppConfig.activityShow)
        } catch (t: Exception) {
        }
        try {
            PreferenceHelper.setBoolean(CommonPreference.KEY_CHECK_LOGIN_AGREEMENT, parentAppConfig.agreementShow)
        } catch (t: Exception) {
        }
        try {
            PreferenceHelper.setBoolean(CommonPreference.PHOTOGRAPH_SYNC_PRACTICE_DOWN, parentAppConfig.syncPracticeDown)
        } catch (t: Exception) {
        }

        try {
            // Reached only after a non-null response with a live activity, so failed or dropped
            // responses leave the counter as it was.
            PreferenceStore.getInstance().setInt("first_appconfig", 0)
        } catch (t: Exception) {
        }
    }
}
