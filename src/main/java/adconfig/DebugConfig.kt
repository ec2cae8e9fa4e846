package adconfig

import android.content.Context
import android.webkit.WebSettings
import appcontext.AppContextHolder
import com.meituan.robust.ChangeQuickRedirect

/**
 * The ad SDK's settings: its debug switch (off: the debug logs stay silent), the application
 * context, the host's package and name, the user agent, the user id and common parameters that
 * reports carry, and whether the user allows personalised ads.
 */
class DebugConfig {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        var isDebug = false

        /** The user's choice in settings; ads are personalised only while it is true. */
        @JvmField
        var allowedPersonalAds = true

        var uid: String = ""

        var commonParams: Map<String, String> = emptyMap()

        @JvmStatic
        val context: Context
            get() = AppContextHolder.getApplication()

        @JvmStatic
        val hostPackageName: String
            get() = context.packageName

        @JvmStatic
        val bundle: String
            get() = context.packageName

        @JvmStatic
        val appName: String
            get() = context.applicationInfo.loadLabel(context.packageManager).toString()

        @JvmStatic
        fun getUserAgent(): String = try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            System.getProperty("http.agent") ?: ""
        }

        @JvmStatic
        fun applyAllowedPersonalAds(allowed: Boolean) {
            allowedPersonalAds = allowed
        }
    }
}
