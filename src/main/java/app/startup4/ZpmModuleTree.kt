package app.startup4

import bradenex.QuaneMexRegistry
import bundle.ModuleInfo

/**
 * The modules the app provides to the module manager besides those it declares: the dynamic
 * resource modules of QuaneMexRegistry, each with the runtime bundle it runs in and that
 * runtime's version. ZpmInitTask hands it to ModuleLoader.
 */
class ZpmModuleTree {
    val moduleInfos: ArrayList<ModuleInfo>
        get() {
            val list = ArrayList<ModuleInfo>()
            for (group in QuaneMexRegistry.modules) {
                for (module in group.modules.values) {
                    list.add(ModuleInfo().apply {
                        name = module.mName
                        bundle = module.mRuntime
                        version = module.mRuntimeVersion
                    })
                }
            }
            return list
        }
}
