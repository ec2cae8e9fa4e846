/*
 * Startup task that hooks the dynamic init service's ZPM listener into RecordManager when that
 * service is registered. It then sets up ModuleLoader with a ZpmModuleTree, the initialized flag
 * and a ZpmHostProvider. The provider calls back into this task's isTestEnvironment to choose its
 * host.
 */
package app.startup4

import app.module.ModuleLoader
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.dynamic.api.IDynamicInitService
import com.dradenor.parent.base.ApiConfig
import locator.ServiceLocator
import startup.StartupTask
import record.RecordManager

class ZpmInitTask : StartupTask("ZpmInitTask") {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Internal so that ZpmHostProvider can call it. Returns true for every environment other than
     * ONLINE.
     */
    internal fun isTestEnvironment(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28467, arrayOf<Class<*>?>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return ApiConfig.environment != ApiConfig.Environment2.ONLINE
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28465, arrayOf<Class<*>?>(), Void.TYPE).isSupported){
            return
        }
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28466, arrayOf<Class<*>?>(), Void.TYPE).isSupported){
            return
        }
        // getService may return null. In that case listener registration is skipped, but
        // ModuleLoader is still set up below.
        ServiceLocator.getService(IDynamicInitService::class.java)?.run {
            // zpm资源下载监听
            val listener = getZpmListener()
            // Removing before adding keeps the listener registered once, for the downloads that follow.
            RecordManager.getInstance().removeListener(listener)
            RecordManager.getInstance().addListener(listener)
        }
        ModuleLoader.getInstance().run {
            moduleTree = ZpmModuleTree()
            initialized = true
            // this@ZpmInitTask is needed because, inside run, the receiver is ModuleLoader.
            setStorage(ZpmHostProvider(this@ZpmInitTask))
        }
    }
}
