/*
 * Configures ZPM at launch. If ServiceLocator provides the dynamic-init service, its global
 * observer is registered. ZpmRouter then gets module entries from ModuleRegistry, ZpmManager is
 * enabled, and a config callback supplies the host, resource timeout and app version. The
 * callbacks read Config and AppEnvironment each time they are called, not once when the task runs.
 */
package com.dradenor.parent.base.launch.main_task

import com.homework.launchmanager.task.MainTask
import com.syronix.anno.AnnoBean
import com.syronix.dynamic.api.IDynamicInitService
import com.syronix.zpm.ZpmManager
import com.syronix.zpm.router.ZpmRouter
import com.syronix.zpm.router.callback.IZpmAnnoBeanProvider
import com.syronix.zpm.router.callback.ZpmConfigCallback
import com.syronix.zpm.router.observer.ZPMGlobalObserverManager
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.base.Config
import com.dradenor.parent.common.module.ModuleRegistry
import locator.ServiceLocator

//ZPM初始化
class ZpmInitTask : MainTask("ZpmInitTask") {


    override fun run() {
        initZpm()
    }


    private fun initZpm() {
        val service: IDynamicInitService? =
            ServiceLocator.getService(IDynamicInitService::class.java)
        if (service != null) {
            val zpmGlobalObserver = service.getZPMGlobalObserver()
            // Removing the observer before adding it keeps the same observer from being registered
            // twice if this runs more than once.
            ZPMGlobalObserverManager.instance().removeObserver(zpmGlobalObserver)
            ZPMGlobalObserverManager.instance().addObserver(zpmGlobalObserver)
        }
        ZpmRouter.getInstance().setAnnoBeanProvider(object : IZpmAnnoBeanProvider {
            override fun getAnnoBeanList(): java.util.ArrayList<AnnoBean> {
                // The module list is fetched on every call rather than cached here.
                return ModuleRegistry.getModuleList()
            }
        })
        ZpmManager.getInstance().setEnabled(true)
        ZpmManager.getInstance()
            .setConfigCallback(object : ZpmConfigCallback {
                override fun getHost(): String {
                    // isShip is true for every environment except ONLINE, so only ONLINE gets the
                    // non-test host.
                    return if (isShip) "https://zpm-test.example" else "https://zpm.example"
                }

                override fun getResourceTimeout(): Long {
                    return 120
                }

                override fun getAppVersion(): String {
                    return AppEnvironment.getVersionName()
                }
            })

    }

    private val isShip: Boolean
        get() = Config.getEnv() !== Config.Env.ONLINE
}
