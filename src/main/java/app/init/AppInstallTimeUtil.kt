/*
 * Returns the install time in seconds from preferences; when none is stored, the current time is
 * saved once, so later calls return that same value.
 */
package app.init

import app.prefs.PreferenceHelper
import com.dradenor.parent.base.CommonPreference

object AppInstallTimeUtil {

    @JvmStatic
    fun getAppInstallTime(): Long {
        val key = CommonPreference.KEY_APP_INSTALL_TIME
        var installTime = PreferenceHelper.getLong(key)
        // 未记录时以当前时间（秒）作为安装时间
        if(installTime == 0L){
            installTime = System.currentTimeMillis()/1000
            PreferenceHelper.putLong(key,installTime)
        }
        return installTime!!
    }

}
