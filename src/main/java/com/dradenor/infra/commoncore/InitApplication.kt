/*
 * Exposes static accessors for app metadata and the Application instance. Each one delegates
 * straight to BaseAppInfo.getInstance() or ApplicationHolder.getInstance(). Nothing is cached
 * here: every call reads those singletons at call time. CommonCoreConfig.init is the code that
 * fills them.
 */
package com.dradenor.infra.commoncore

import android.app.Application
import com.dradenor.infra.commoncore.app.ApplicationHolder
import com.dradenor.infra.commoncore.appinfo.BaseAppInfo

object InitApplication {
    @JvmStatic
    fun getVersionName(): String {
        return BaseAppInfo.getInstance().getVersionName()
    }

    @JvmStatic
    fun getVersionCode(): Int {
        return BaseAppInfo.getInstance().getVersionCode()
    }

    @JvmStatic
    fun isReleased(): Boolean {
        return BaseAppInfo.getInstance().isReleased()
    }

    @JvmStatic
    fun isQaOrDebug(): Boolean {
        return BaseAppInfo.getInstance().isQaOrDebug()
    }

    @JvmStatic
    fun getCuid(): String {
        return BaseAppInfo.getInstance().getCuid()
    }

    @JvmStatic
    fun getChannel(): String {
        return BaseAppInfo.getInstance().getChannel()
    }

    @JvmStatic
    fun getAppId(): String {
        return BaseAppInfo.getInstance().getAppId()
    }

    @JvmStatic
    fun getDid(): String {
        return BaseAppInfo.getInstance().getDid()
    }

    @JvmStatic
    fun getAdid(): String {
        return BaseAppInfo.getInstance().getAdid()
    }

    @JvmStatic
    fun getApplication(): Application {
        return ApplicationHolder.getInstance().application
    }


}
