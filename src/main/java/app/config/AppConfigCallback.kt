/*
 * Handles the app config response by casting it, saving the search AB keys, and then copying the
 * config's switches and limits into PreferenceHelper and StartUpPreferences. The copying happens
 * only while the activity it was built with is still alive. Each write sits in its own try block,
 * or in one shared block for the first group, so a missing or failing field skips only the writes
 * in that block. Values that fail a range check are mostly reset to their defaults. The flag saved
 * from olShow is the one isHomeImpEntrancesShown reads.
 */
package app.config

import android.app.Activity
import app.prefs.PreferenceHelper
import app.search3.CorrectModeSettings
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.base.StartUpPreferences
import com.dradenor.parent.common.net.model.v1.ParentAppConfig
import java.lang.ref.WeakReference

/**
 * app config 返回回调
 */
internal class AppConfigCallback(activity: Activity) : NetRequest.ResponseListener<Any>() {
    /**
     * Held weakly so a pending request does not keep the activity alive; once it is collected,
     * only the AB keys are saved.
     */
    @JvmField
    val activityRef = WeakReference(activity)

    override fun onResponse(response: Any?) {
        // When a patch is installed for this method, PatchProxy runs it instead and the rest of
        // the body is skipped; the same guard opens the methods in these files.
        if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 20380, arrayOf(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        onResponse(response as ParentAppConfig?)
    }

    private fun onResponse(response: ParentAppConfig?) {
        if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 20379, arrayOf(ParentAppConfig::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            // Runs before the activity check, so AB keys are kept even when the activity is gone;
            // an error here is ignored and does not stop the later writes.
            response?.let { CorrectModeSettings.saveSearchAbKeys(it.initAbKeys, it.searchAbKeys) }
        } catch (e: Throwable) {
        }
        if (activityRef.get() == null) {
            return
        }
        response ?: return
        try {
            // Local HTML is used only when offlineStatus is 0; any other value stores false.
            PreferenceHelper.putBoolean(CommonPreference.KEY_USE_LOCAL_HTML, response.offlineStatus == 0)
            //图标尺寸的矫正值和分析值
            val correction = response.iconSize.correction
            // A value of 0 or below resets the preference to its default instead of keeping an
            // older value; the analysis value below follows the same rule.
            if (correction > 0) {
                PreferenceHelper.putInt(CommonPreference.KEY_ICONSIZE_CORRECTION, correction)
            } else {
                PreferenceHelper.putDefault(CommonPreference.KEY_ICONSIZE_CORRECTION)
            }
            val analysis = response.iconSize.analysis
            if (analysis > 0) {
                PreferenceHelper.putInt(CommonPreference.KEY_ICONSIZE_ANALYSIS, analysis)
            } else {
                PreferenceHelper.putDefault(CommonPreference.KEY_ICONSIZE_ANALYSIS)
            }
            //picfuse照片尺寸参数
            val fuseImgWidth = response.androidImgLimit.picfuse.imageWidth
            val fuseImgQuality = response.androidImgLimit.picfuse.imageQuality
            // Width and quality are saved only as a pair when both pass: width 800 with quality 60
            // is stored, but width 800 with quality 40 resets both keys to their defaults.
            if (fuseImgWidth > 500 && fuseImgQuality > 50) {
                PreferenceHelper.putInt(CommonPreference.PICFUSE_PHOTO_WIDTH, fuseImgWidth)
                PreferenceHelper.putInt(CommonPreference.PICFUSE_PHOTO_QUALITY, response.androidImgLimit.picfuse.imageQuality)
            } else {
                PreferenceHelper.putDefault(CommonPreference.PICFUSE_PHOTO_WIDTH)
                PreferenceHelper.putDefault(CommonPreference.PICFUSE_PHOTO_QUALITY)
            }
            //picsearch照片尺寸参数
            val searchImgWidth = response.androidImgLimit.picsearch.imageWidth
            val searchImgQuality = response.androidImgLimit.picsearch.imageQuality
            if (searchImgWidth > 500 && searchImgQuality > 50) {
                PreferenceHelper.putInt(CommonPreference.PICSEARCH_PHOTO_WIDTH, searchImgWidth)
                PreferenceHelper.putInt(CommonPreference.PICSEARCH_PHOTO_QUALITY, response.androidImgLimit.picsearch.imageQuality)
            } else {
                PreferenceHelper.putDefault(CommonPreference.PICSEARCH_PHOTO_WIDTH)
                PreferenceHelper.putDefault(CommonPreference.PICSEARCH_PHOTO_QUALITY)
            }
            // The NPS values are stored without any range check.
            PreferenceHelper.putInt(CommonPreference.KEY_NPS_STAY_SECOND, response.npsGlobalConf.userStaySeconds)
            PreferenceHelper.putInt(CommonPreference.KEY_NPS_SHOW_INTERVAL, response.npsGlobalConf.userBlockedDays)
            PreferenceHelper.putObject(CommonPreference.KEY_LIVE_LESSON_INFO, response.liveLesson)
        } catch (e: Exception) {
        }
        //图片颜色阈值
        try {
            // Unlike the icon sizes, a value of 0 or below leaves the previously stored threshold
            // unchanged.
            if (response.colorValue > 0) {
                PreferenceHelper.putInt(CommonPreference.IMAGE_COLOR_THRESHOLD, response.colorValue)
            }
        } catch (e: Exception) {
        }

        //ADX弹窗广告开关
        try {
            PreferenceHelper.putBoolean(CommonPreference.IS_SHOW_ADX_POP, response.adxShow)
        } catch (e: Exception) {
        }

        //首页导入新样式广告开关
        try {
            PreferenceHelper.putBoolean(CommonPreference.IS_SHOW_HOME_IMP_AD, response.impAndroidAdShow)
        } catch (e: Exception) {
        }
        //首页导入新样式入口开关
        try {
            PreferenceHelper.putBoolean(CommonPreference.IS_SHOW_HOME_IMP_ENTRANCES, response.olShow)
        } catch (e: Exception) {
        }

        //首页banner特殊活动开关
        try {
            PreferenceHelper.putBoolean(CommonPreference.IS_SHOW_HOME_BANNER_SPECIAL_ACTIVE, response.activityShow)
        } catch (e: Exception) {
        }

        // 登录协议检测开关
        try {
            PreferenceHelper.putBoolean(CommonPreference.KEY_CHECK_LOGIN_AGREEMENT, response.agreementShow)
        } catch (e: java.lang.Exception) {
        }

        try {
            PreferenceHelper.putBoolean(CommonPreference.PHOTOGRAPH_SYNC_PRACTICE_DOWN, response.syncPracticeDown)
        } catch (e: Exception) {

        }

        try {
            // Cleared only after a response was handled for a live activity; requestAppConfig
            // reads this value and sends it with its request.
            StartUpPreferences.Holder.INSTANCE.putInt("first_appconfig", 0)
        } catch (e: Exception) {
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
