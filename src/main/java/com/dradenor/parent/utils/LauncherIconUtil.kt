/*
 * Turns launcher activity aliases on or off through PackageManager component settings. It also
 * defines a config type for a time window with an optional uid list. ACTIVITY_ALIASES names the
 * two aliases. setActivityEnabled applies the enabled or disabled state to one component, after
 * PatchProxy gets the chance to handle the call.
 */
package com.dradenor.parent.utils

import android.content.ComponentName
import android.content.pm.PackageManager
import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object LauncherIconUtil {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val ACTIVITY_ALIASES = arrayOf(
        "com.dradenor.parent.AliasActivityDefault",
        "com.dradenor.parent.AliasActivityPromotion",
    )

    /**
     * All fields default to 0 or null, so a default-built config fails isValid.
     */
    data class ActivityIconConfig(
        var beginTime: Long = 0L,
        var endTime: Long = 0L,
        var whiteUidList: List<Long>? = null
    ): INoProguard {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        // Both times must be positive and the end must not precede the begin. For example,
        // 100..100 passes while 0..200 fails. whiteUidList is not checked.
        fun isValid() = beginTime > 0L && endTime > 0L && endTime >= beginTime
    }

    fun setActivityEnabled(
        packageManager: PackageManager,
        packageName: String,
        activityClassName: String,
        isEnabled: Boolean
    ) {
        val proxy = PatchProxy.proxy(
            arrayOf(
                packageManager,
                packageName,
                activityClassName,
                // 布尔参数以 Byte 形式传入
                (if (isEnabled) 1 else 0).toByte()
            ),
            this,
            changeQuickRedirect,
            false,
            30078,
            arrayOf(
                PackageManager::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType
            ),
            Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        // The new state persists until it is set again. DONT_KILL_APP keeps the app's process
        // running while the component changes.
        packageManager.setComponentEnabledSetting(
            ComponentName(
                packageName,
                activityClassName
            ),
            if (isEnabled) {
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            } else {
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            },
            PackageManager.DONT_KILL_APP
        )
    }
}
