package com.dradenor.parent.base

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build

/**
 * The running application and the facts about this build that start-up code asks for. The
 * application is handed in by ProxyApplication when it attaches.
 */
object AppEnvironment {
    private const val MAIN_PACKAGE = "com.dradenor.parent"

    @Volatile
    private var application: Application? = null

    @JvmStatic
    fun init(app: Application) {
        application = app
    }

    @JvmStatic
    fun getApplication(): Application {
        return application ?: throw IllegalStateException("AppEnvironment.init has not run")
    }

    @JvmStatic
    fun getContext(): Context = getApplication()

    /** The installed package's version name, "" where it can't be read. */
    @JvmStatic
    fun getVersionName(): String {
        return try {
            val app = getApplication()
            app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** True for a debuggable build. */
    @JvmStatic
    fun isDebug(): Boolean {
        return (getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    /** True for an internal (debug) build, which keeps the hybrid safety switches off. */
    @JvmStatic
    fun isInternal(): Boolean = isDebug()

    /** True when this copy runs under another package name than the main app. */
    @JvmStatic
    fun isSecondaryApp(): Boolean = getApplication().packageName != MAIN_PACKAGE

    /** The app's distribution channel, as ChannelConfig holds it. */
    @JvmStatic
    fun getChannel(): String = ChannelConfig.instance.channel

    /** The device maker in lower case ("huawei", "oppo", ...), to pick its own app store. */
    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER.orEmpty().lowercase()
}
