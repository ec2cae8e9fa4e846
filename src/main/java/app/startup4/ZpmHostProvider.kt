/*
 * Supplies ZPM configuration: the host chosen by the owning ZpmInitTask's environment, the app
 * version from AppInitializer2, and a fixed timeout.
 */
package app.startup4

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppInitializer2
import zpmconfig.ZpmConfigProvider

class ZpmHostProvider(val task: ZpmInitTask) : ZpmConfigProvider {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun getHost(): String {
        val textbook = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 28471, arrayOf<Class<*>?>(), String::class.java)
        if (textbook.isSupported) {
            return textbook.result as String
        }
        // Any environment other than ONLINE counts as test and gets the test host.
        return if (task.isTestEnvironment()) {
            "https://zpm-base-e.vendor-test.example"
        } else {
            "https://zpm.vendor.example"
        }
    }

    override fun getAppVersion(): String {
        val textbook = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 28470, arrayOf<Class<*>?>(), String::class.java)
        if (textbook.isSupported) {
            return textbook.result as String
        }
        return AppInitializer2.getVersionName()
    }

    /**
     * Always returns 300, and unlike the other getters it has no patch proxy check.
     */
    override fun getTimeoutMillis(): Long {
        return 300
    }
}
