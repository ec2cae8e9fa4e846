/*
 * Keeps one shared manager for hot-updatable modules. It lazily reads the cached router config and
 * merges the modules declared in RouterModule with those from the ModuleLoader tree. It then pairs
 * each module with the server's updateVersion to build update requests. startUpdate runs a
 * SyncTask over that list on the named executor, while single modules are downloaded through
 * CacheDownloader at priority 2, above the priority-1 background records. config and the module
 * provider are held in volatile fields and reloaded only while still null.
 */
package cache.download

import com.baidu.homework.base.AppContext
import com.meituan.robust.ChangeQuickRedirect
import app.module.ModuleLoader
import app.scheduler.Environments
import app.startup4.ZpmModuleTree
import app.stats.PrefsStore
import app.stats.ZpmBeanJson
import app.stats.ZpmCacheFiles
import app.stats.ZpmLog
import bundle.ModuleInfo
import app.module.callback.ModuleCallback
import com.syronix.generated.RouterModule
import com.syronix.router.PriorityTaskRunnable
import com.syronix.zpm.bean.Record
import com.syronix.zpm.bean.UpdateModuleBean
import zpm.ProgressListener
import com.syronix.zpm.bean.ZPMBean
import task.queue.SyncTask
import java.util.concurrent.ScheduledExecutorService

class ModuleManager {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The instance is created when InstanceHolder is first touched, so every caller shares one
         * config cache, executor and downloader.
         */
        @JvmStatic
        fun getInstance(): ModuleManager =
            InstanceHolder.INSTANCE
    }

    val scheduler: ScheduledExecutorService = Environments.getScheduler()
    // 所有任务的执行线程
    @JvmField
    val executor = Environments.newExecutor("RouterCon")

    @Volatile
    var updateTask: SyncTask? = null
    @Volatile
    @JvmField
    var config: ZPMBean? = null
    @Volatile
    private var ready = false
    @Volatile
    private var moduleProvider: ZpmModuleTree? = null
    val downloader = CacheDownloader(executor)
    /**
     * Stays at -10002 until checkCacheState finds the router config file.
     */
    @Volatile
    var errorCode = -10002
        private set

    object InstanceHolder {
        val INSTANCE =
            ModuleManager()
    }

    /**
     * 更新
     */
    fun startUpdate(zpmCode: String, callback: ModuleCallback) {
        // The getter rebuilds the list on every read, so it is read once here; with no local
        // modules the callback gets -10014 and no task runs.
        val updateModules = updateModules
        if (updateModules.isEmpty()) {
            callback.onError(-10014, zpmCode)
            return
        }

        // moduleNames calls loadModuleList again, so the reflective lookup runs twice per update.
        val sc = SyncTask(updateModules, moduleNames)
        sc.callback = ModuleLoadDispatcher(this, callback, zpmCode)
        executor.execute(sc)
    }

    /**
     * 把要下载的record, 放到任务队列中
     */
    fun enqueuePrioritizedRecords() {
        downloader.enqueuePrioritizedRecords(1)
    }


    fun downloadModule(module: ZPMBean.Data.Module, callback: ModuleCallback) {
        val task =
            PriorityTaskRunnable(2, this, module, callback)
        executor.execute(task)
    }

    /**
     * Downloads the module ahead of the queued records (PriorityTaskRunnable's module task, on the
     * manager's executor): the callback gets the module's file when it is ready, or the error.
     */
    fun executePriorityTask(module: ZPMBean.Data.Module?, callback: ModuleCallback?) {
        // A null module returns without calling the callback.
        if (module == null) {
            return
        }
        val record = Record.clone(module)
        record.status = Record.DOWNLOAD_AT_ONCE
        val listener = object : ProgressListener {
            override fun onError(code: Int, message: String) {
                callback?.onError(code, module.moduleName)
            }

            override fun onProgress(bytesRead: Long, totalBytes: Long) {
            }

            override fun onSuccess() {
                // A success from the downloader is not enough: the file must also be found in the
                // cache, otherwise the callback gets -100072.
                val file = ZpmCacheFiles.getCachedFile(module.url, module.moduleName)
                if (file != null && file.exists()) {
                    callback?.onFileReady(file.absolutePath)
                } else {
                    callback?.onError(-100072, module.moduleName)
                }
            }
        }
        // Above the background records, which are queued with priority 1.
        downloader.primaryCache.submit(downloader.DownloadTask(record, listener, 2))
    }

    /**
     * 计算需要更新的模块列表
     *
     * @return UpdateModuleBean列表
     */
    val updateModules: ArrayList<UpdateModuleBean>
        get() {
            val modules =
                ArrayList<UpdateModuleBean>()

            // 要更新的module list
            val moduleInfos = loadModuleList()
            val config = loadConfig()
            // Without a config, or with an empty module map, every module is requested with
            // updateVersion 0.
            if (config == null || config.data.modules.isEmpty()) {
                for (moduleInfo in moduleInfos) {
                    modules.add(
                        UpdateModuleBean(
                            moduleInfo.name,
                            0L,
                            moduleInfo.bundle,
                            moduleInfo.version
                        )
                    )
                }
            } else {
                for (moduleInfo in moduleInfos) {
                    // Every config entry is scanned, the last one whose moduleName matches wins,
                    // and no match leaves 0; for example, local module pay with a config entry pay
                    // at updateVersion 5 yields UpdateModuleBean(pay, 5, bundle, version).
                    var serverUpdateVersion = 0L
                    for (modue in config.data.modules.values) {
                        if (modue.moduleName == moduleInfo.name) {
                            serverUpdateVersion = modue.updateVersion
                        }
                    }

                    modules.add(
                        UpdateModuleBean(
                            moduleInfo.name,
                            serverUpdateVersion,
                            moduleInfo.bundle,
                            moduleInfo.version
                        )
                    )
                }
            }

            return modules
        }

    /**
     * 加载本地支持热修的模块的信息
     *
     * @return list
     */
    @Suppress("UNCHECKED_CAST")
    private fun loadModuleList(): ArrayList<ModuleInfo> {
        var declaredModules: ArrayList<ModuleInfo>? = null
        try {
            // Any failure in the reflective call, including a missing method or a non-list result,
            // is logged and leaves an empty declared list.
            declaredModules = RouterModule::class.java.getMethod("getModules")
                .invoke(RouterModule::class.java.newInstance()) as ArrayList<ModuleInfo>?
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val moduleInfoArrayList: ArrayList<ModuleInfo> = declaredModules ?: ArrayList()

        val moduleArray = ArrayList<String>()
        for (module: ModuleInfo in moduleInfoArrayList) moduleArray.add(
            module.name
        )

        // 动态提供的moudle，是给动态消费包的扩展
        val list: ArrayList<ModuleInfo> = providedModuleList

        // 将上面模块中重名的过滤掉
        for (info in list) {
            // Names are checked only against RouterModule's modules: a clash throws in debug
            // builds and is logged and skipped otherwise, so the declared module wins.
            if (moduleArray.contains(info.name)) {
                if (AppContext.isDebug()) {
                    throw RuntimeException(info.name + "已存在")
                } else {
                    ZpmLog.logWarn(info.name + "已存在")
                }
                continue
            }
            moduleInfoArrayList.add(info)
        }

        return moduleInfoArrayList
    }

    /**
     * 加载module的列表
     *
     * @return list
     */
    private val providedModuleList: ArrayList<ModuleInfo>
        get() {
            if (moduleProvider == null) {
                // A null tree is not kept, so the lookup is retried on the next read, and an empty
                // list is returned meanwhile.
                moduleProvider =
                    ModuleLoader.getInstance().moduleTree
            }
            return if (moduleProvider != null) moduleProvider!!.moduleInfos else ArrayList()
        }

    val moduleNames: ArrayList<String>
        get() {
            val names =
                ArrayList<String>()
            val modules =
                loadModuleList()
            for (module in modules) {
                names.add(module.name)
            }
            return names
        }

    fun getModule(k: String): ZPMBean.Data.Module? {
        // Relies on loadConfig having parsed a config; if config stays null, the !! throws.
        loadConfig()
        return config!!.data.modules[k]
    }

    fun loadConfig(): ZPMBean? {
        if (config == null) {
            // A missing or unparsable file yields null, which is not kept, so the next call reads
            // the file again; a parsed bean also stores its duration through PrefsStore.
            val bean: ZPMBean? = try {
                ZpmBeanJson.parseBean(
                    ZpmCacheFiles.readRouterConfig()
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            if (bean != null) {
                PrefsStore.savePeriod(bean.data.duration)
            }
            config = bean
        }

        return config
    }

    fun checkCacheState(): Int {
        // Checks only that the file exists, not that it parses: the result is 0 when the file is
        // present and -10002 otherwise.
        val file = ZpmCacheFiles.routerConfigFile
        if (!file.exists()) {
            errorCode = -10002
        } else {
            errorCode = 0
        }
        return errorCode
    }
}
