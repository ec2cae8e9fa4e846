/*
 * Supplies the log module with its settings and device details. getConfiguration builds a
 * LogConfig from the application context, the resolved process name and the app id. getDelegate
 * returns a new AppletDelegate each time. Its getters read the user id, channel and product name
 * from their global sources on every call, so a later login or channel change shows up without
 * building it again.
 */
package app.miniprogram

import app.context.AppInfo
import appinfo.AppNameHolder
import app.prefs.ProcessUtils
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.ChannelConfig
import com.dradenor.parent.base.ProxyApplication
import com.dradenor.parent.user.UserManager
import com.dradenor.router.annotation.ServiceImpl
import rlog.ConfigProvider
import rlog.DeviceInfo
import rlog.LogConfig

@ServiceImpl
class AppletConfigProvider : ConfigProvider {
    /**
     * 是否启用。
     */
    override fun enabled(): Boolean = true

    /**
     * 模块的配置信息。
     */
    override fun getConfiguration(): LogConfig {
        val context = AppInitializer2.getApplication()
        val builder = LogConfig.Builder()
        builder.context = context.applicationContext
        // falls back to the package name when the process name is empty
        builder.processName = LogConfig.Builder.resolveProcessName(context, ProcessUtils.getProcessName(context))
        val appId = AppInfo.getAppId2()
        return builder.appId(appId).build()
    }

    /**
     * 设备信息内容。
     */
    override fun getDelegate(): DeviceInfo {
        return AppletDelegate(AppInitializer2.getApplication())
    }

    internal class AppletDelegate(application: ProxyApplication) : DeviceInfo(application) {
        /**
         * 获取用户ID。
         */
        override fun getUserId(): String {
            // The numeric uid is passed on in its text form through toString().
            return UserManager.getInstance().getUid().toString()
        }

        /**
         * 获取渠道信息。
         */
        override fun getChannel(): String {
            return ChannelConfig.instance.channel
        }

        override fun getProductId(): String {
            return AppNameHolder.getAppName(AppInitializer2.getApplication())
        }
    }
}
