/*
 * Startup task that sets the network user agent from the application, then initialises analytics
 * with the application, a ServerUrlProvider and the cuid.
 */
package app.startup4

import analytics.Analytics
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.ServerUrlProvider
import com.dradenor.parent.utils.UserAgentUtil
import network.NetworkConfig
import startup.PrioritizedTask

class StatInitTask(name: String) : PrioritizedTask(name) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 28458, arrayOf<Class<*>?>(), Void.TYPE).isSupported){
            return
        }
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 28459, arrayOf<Class<*>?>(), Void.TYPE).isSupported){
            return
        }
        // Both calls share one try block, so a failure while setting the user agent also skips
        // Analytics.init. Errors are printed and not rethrown.
        try {
            NetworkConfig.setUserAgent(UserAgentUtil.getUserAgent(AppInitializer2.getApplication()))
            Analytics.init(AppInitializer2.getApplication(), ServerUrlProvider(), AppInitializer2.getCuid())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
