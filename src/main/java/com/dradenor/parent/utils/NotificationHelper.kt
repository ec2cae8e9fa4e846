package com.dradenor.parent.utils

import androidx.core.app.NotificationManagerCompat
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.CommonPreference
import app.prefs.PreferenceHelper

object NotificationHelper {

    /** The Robust patch redirect of this helper's click guards (none set: each guarded body runs). */
    @JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    /**
     * 判断通知权限是否开启
     */
    fun isNotificationEnabled(): Boolean {
        // If checking throws, notifications count as enabled, so callers will not prompt for them.
        return try {
            NotificationManagerCompat.from(AppInitializer2.application).areNotificationsEnabled()
        } catch (_: Throwable) {
            // 出现异常时默认认为通知已开启
            true
        }
    }

    /**
     * 通知行为标记为 0 时置为 1
     */
    fun markNotifyBehaviorInitialized() {
        // Only 0 becomes 1; any other stored value is left as is.
        if (PreferenceHelper.getInt(CommonPreference.KEY_STUDY_WEEKLY_NOTIFY_USER_BEHAVIOR) == 0) {
            PreferenceHelper.putInt(CommonPreference.KEY_STUDY_WEEKLY_NOTIFY_USER_BEHAVIOR, 1)
        }
    }
}
