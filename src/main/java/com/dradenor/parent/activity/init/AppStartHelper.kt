/*
 * Records the moment the app was first opened, in whole seconds since the epoch, under
 * CommonPreference.KEY_APP_INSTALL_TIME, where zero means not yet recorded. setAppFirstOpenTime
 * writes only while the value is zero. The appFirstOpenTime getter also writes the current time
 * when it finds zero. Whichever runs first fixes the value, and later calls keep it.
 */
package com.dradenor.parent.activity.init

import com.baidu.homework.common.utils.PreferenceHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.base.CommonPreference

object AppStartHelper {

    // Hot-fix redirect consulted by PatchProxy
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 设置第一次打开app的时间
     */
    @JvmStatic
    fun setAppFirstOpenTime() {
        if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 19435, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        // If getLong yields null, the safe call skips the write entirely.
        PreferenceHelper.getLong(CommonPreference.KEY_APP_INSTALL_TIME)?.let {
            if (it == 0L) {
                // Dividing by 1000 keeps whole seconds, e.g. 1700000000123 ms is stored as
                // 1700000000.
                PreferenceHelper.setLong(CommonPreference.KEY_APP_INSTALL_TIME, System.currentTimeMillis() / 1000L)
            }
        }

    }

    /**
     * 获取app 第一次打开的时间
     */
    @JvmStatic
    val appFirstOpenTime: Long
        get() {
            // A patch returns the boxed Long itself, which is unwrapped below.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 19436, arrayOf(), Long::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Long
            }

            // Reading before setAppFirstOpenTime ran still returns a real time, because zero is
            // replaced and saved here.
            return PreferenceHelper.getLong(CommonPreference.KEY_APP_INSTALL_TIME).let { time ->
                if (time == 0L) {
                    val _time = System.currentTimeMillis() / 1000L
                    PreferenceHelper.setLong(CommonPreference.KEY_APP_INSTALL_TIME, _time)
                    _time
                } else {
                    time
                }
            }
        }
}
