package com.homework.fastad.util

import android.graphics.Rect
import android.os.Environment
import android.os.StatFs
import android.view.View
import app.adcache.ApiSpCacheManager
import app.prefs.PreferenceHelper
import app.prefs.TimeUtils
import com.homework.alrato.model.local.FeedBackTimesModel
import com.homework.fastad.common.model.AdMaterials
import com.homework.fastad.model.local.AdPosFrequencyModel
import com.homework.fastad.model.local.AdRewardNoviceBenefitsInfoModel

/**
 * Helpers of the ad layer: picking a material file, saving the ad records, visibility checks of an
 * ad view and small parsers.
 */
object AlraToUtil {
    /** 50 MB free are needed before a material is cached to disk */
    private const val MIN_FREE_DISK_BYTES = 50L * 1024 * 1024

    /** the first file with a URL, a video before an image */
    @JvmStatic
    fun pickPreferredMaterial(fileList: List<AdMaterials.FileMaterials?>?): AdMaterials.FileMaterials? {
        val files = fileList?.filterNotNull()?.filter { !it.url.isNullOrEmpty() } ?: return null
        return files.firstOrNull { it.fileType == 2 } ?: files.firstOrNull()
    }

    @JvmStatic
    fun saveAdPosFrequency(model: AdPosFrequencyModel) {
        PreferenceHelper.putObject(AlraToLaterPreference.AD_POS_FREQUENCY, model)
    }

    /** the API splash disk caches, which ApiSpCacheManager.restoreFromPreference reads back */
    @JvmStatic
    fun saveApiSplashModelCache() {
        PreferenceHelper.putObject(AlraToApiCachePreference.FAST_AD_SPLASH_CACHE, ApiSpCacheManager.cacheModel)
    }

    @JvmStatic
    fun saveFeedBackInfo(model: FeedBackTimesModel) {
        PreferenceHelper.putObject(AlraToLaterPreference.FEED_BACK_INFO, model)
    }

    @JvmStatic
    fun saveAdRewardNoviceBenefitsInfo(model: AdRewardNoviceBenefitsInfoModel) {
        PreferenceHelper.putObject(AlraToLaterPreference.AD_REWARD_NOVICE_BENEFITS_INFO, model)
    }

    @JvmStatic
    fun hasEnoughDiskSpace(): Boolean {
        return try {
            StatFs(Environment.getDataDirectory().path).availableBytes >= MIN_FREE_DISK_BYTES
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    /** whether the day (TimeUtils.formatDate) lies at least days before today */
    @JvmStatic
    fun isDateAtLeastDaysAgo(days: Int, day: String?): Boolean {
        if (day.isNullOrEmpty()) return false
        val start = try {
            TimeUtils.DATE_FORMAT.parse(day)?.time
        } catch (e: java.text.ParseException) {
            null
        } ?: return false
        val today = TimeUtils.DATE_FORMAT.parse(TimeUtils.formatDate(System.currentTimeMillis()))?.time ?: return false
        return (today - start) / (24L * 60 * 60 * 1000) >= days
    }

    @JvmStatic
    fun parseStringToInt(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0

    @JvmStatic
    fun unboxOrZero(value: Int?): Int = value ?: 0

    /** whether some part of the view is on screen */
    @JvmStatic
    fun hasVisibleArea(view: View): Boolean {
        val rect = Rect()
        return view.isShown && view.getGlobalVisibleRect(rect) && rect.width() > 0 && rect.height() > 0
    }

    /** whether the view and each of its parents are visible */
    @JvmStatic
    fun isViewAndParentsVisible(view: View): Boolean {
        var current: View? = view
        while (current != null) {
            if (current.visibility != View.VISIBLE) return false
            current = current.parent as? View
        }
        return true
    }

    /** whether the view is visible and still attached to a parent */
    @JvmStatic
    fun isVisibleAndInParent(view: View): Boolean = view.visibility == View.VISIBLE && view.parent != null
}
