/*
 * Keeps two player flags in preferences: the time the floating ad was closed, and a per-day count
 * of successful plays stored as one dated string. The close time counts only on the day it was
 * set. The count is reset rather than added to once the stored day differs from today, so reads
 * and increments must build the date with the same yyyyMMdd format.
 */
package com.dradenor.sdk.player.ui.preference

import android.text.TextUtils
import com.baidu.homework.common.utils.NumberUtils
import com.baidu.homework.common.utils.PreferenceHelper
import com.dradenor.sdk.player.ui.util.TimeUtil

/**
 * 播放器相关的Preference操作
 */
object PlayerPreferenceUtil {

    /**
     * 获取浮层广告显示状态：
     * 1：已关闭
     * 0：未关闭或者关闭时间不是当天
     * @return 状态
     */
    @JvmStatic
    fun getFloatAdViewHasClickState(): Int {
        val time = PreferenceHelper.getLong(PlayerPreference.KEY_USER_CLOSE_FLOAT_AD_VIEW)
        // A stored 0 means the ad was never closed, and a close on an earlier day counts as not
        // closed.
        if (time == 0L || !TimeUtil.isToday(time)) {
            return 0
        }
        return 1
    }

    @JvmStatic
    fun updateFloatAdViewClickTime(milliseconds: Long) {
        PreferenceHelper.setLong(PlayerPreference.KEY_USER_CLOSE_FLOAT_AD_VIEW, milliseconds)
    }

    @JvmStatic
    fun getVideoPlaySuccessCount(): Int {
        val countStr = PreferenceHelper.getString(PlayerPreference.KEY_VIDEO_PLAY_SUCCESS_COUNT_DAY)
        if (countStr.isNullOrEmpty()) {
            return 0
        }
        // The value is stored as "yyyyMMdd_count", for example "20240101_3"; this reads the count
        // only when the stored day is today.
        val dayDate = TimeUtil.getCurrentTime(TimeUtil.getSafeDateFormat("yyyyMMdd"))
        val split = countStr!!.split(Regex("_"))
        // A value with the wrong shape, or one from another day, reads as 0.
        if (!split.isNullOrEmpty() && split.size == 2 && TextUtils.equals(dayDate, split[0])) {
            return NumberUtils.parseInt(split[1])
        }
        return 0
    }

    @JvmStatic
    fun incrementVideoPlaySuccessCount() {
        val dayDate = TimeUtil.getCurrentTime(TimeUtil.getSafeDateFormat("yyyyMMdd"))
        val countStr = PreferenceHelper.getString(PlayerPreference.KEY_VIDEO_PLAY_SUCCESS_COUNT_DAY)

        if (countStr.isNullOrEmpty()) {
            updateVideoPlaySuccessCountStr(dayDate, 1)
            return
        }
        val split = countStr!!.split(Regex("_"))
        // A malformed value is overwritten with today's date and a count of 1 instead of failing.
        if (split.isNullOrEmpty() || split.size != 2) {
            updateVideoPlaySuccessCountStr(dayDate, 1)
            return
        }
        val daySp = split[0]

        if (TextUtils.equals(dayDate, daySp)) {
            updateVideoPlaySuccessCountStr(dayDate, NumberUtils.parseInt(split[1]).plus(1))
            return
        }
        // The stored day is not today, so for example "20240101_3" read on the next day is
        // replaced by today's date with a count of 1.
        updateVideoPlaySuccessCountStr(dayDate, 1)
        return
    }

    private fun updateVideoPlaySuccessCountStr(dayDate: String, count: Int) {
        PreferenceHelper.setString(PlayerPreference.KEY_VIDEO_PLAY_SUCCESS_COUNT_DAY, "${dayDate}_${count}")
    }
}
