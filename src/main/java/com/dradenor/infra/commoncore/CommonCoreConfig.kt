/*
 * Runs one-time setup for the common core. It stores the Application in ApplicationHolder, then
 * registers the app-info implementation with BaseAppInfo, and returns early on later calls.
 */
package com.dradenor.infra.commoncore

import android.app.Application
import com.dradenor.infra.commoncore.app.ApplicationHolder
import com.dradenor.infra.commoncore.appinfo.BaseAppInfo
import com.dradenor.infra.commoncore.appinfo.IBaseAppInfo

object CommonCoreConfig {
    @Volatile
    private var isInitialized = false

    /**
     * 初始化CommonCore配置
     *
     * @param context Application上下文
     * @param appInfo 应用信息接口实现
     */
    @JvmStatic
    fun init(context: Application, appInfo: IBaseAppInfo) {
        if (isInitialized) return

        // 初始化ApplicationHolder
        ApplicationHolder.init(context)

        // 初始化AppInfo
        BaseAppInfo.init(appInfo)

        // The flag is set only after both setups return, so if either throws, a later call runs
        // the setup again.
        isInitialized = true
    }
}
