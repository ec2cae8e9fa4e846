/*
 * Copies the module packages bundled under the assets folder "hybrid/preload" into the module
 * cache once per assert version, and saves each module's resource entry in ModuleRepository. It
 * reports progress as integer states through LiveData. migrateAssetsResourcesForceWaitAssets
 * drives a run and calls handlePreloadAssetsResources, which marks the pending modules and then
 * copies each one through preloadModuleFromAssets. SpHelper flags keyed by assert version, and by
 * module name plus hash, let later runs skip work that is already done. needPreload reads the
 * global state first and falls back to the per-module states.
 */
package com.syronix.router

import android.content.res.AssetManager
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.baidu.homework.base.InitApplication
import com.syronix.cache.CacheResourceHelper
import com.syronix.export.PreloadConfig
import com.syronix.utils.CacheFileUtil
import com.syronix.widget.cache.TarModuleAbSwitch
import java.io.File
import java.io.IOException

internal class PreloadManger private constructor() {

    /**
     * Set while a migration runs, so an overlapping call returns at once instead of copying the
     * same assets again.
     */
    @Volatile
    private var isWorking = false
    /**
     * Global state: null before anything is posted, 2 when the run was already finished, 3 while
     * copying, 4 when the run ends and 5 when it throws.
     */
    private val preloadResourcesLoadState = MutableLiveData<Int>()

    /**
     * Per-module state: 1 pending, 2 copying, 3 copied and -1 failed. It is written only inside
     * postToMainThread.
     */
    private val moduleResourceLoadState = mutableMapOf<String, MutableLiveData<Int>>()

    /**
     * The version is part of the key, so a new assert version has no flag and triggers a fresh
     * copy; for example, version 12 gives "is_pre_load_untar_finish_12".
     */
    private fun keyForUntar(preloadAssertVersion: Long): String {
        return "is_pre_load_untar_finish_$preloadAssertVersion"
    }

    private fun setPreloadFinish(preloadAssertVersion: Long) {
        SpHelper.put(keyForUntar(preloadAssertVersion), true)
    }

    private fun isPreloadFinish(): Boolean {
        return SpHelper.get(keyForUntar(RouterManager.getAssertVersion()), false)
    }

    private fun keyForModuleUntar(moduleName: String, hash: String): String {
        return "is_module_untar_${moduleName}_${hash}"
    }

    private fun setModulePreloadFinish(moduleName: String, hash: String) {
        SpHelper.put(keyForModuleUntar(moduleName, hash), true)
    }

    /**
     * Both checks must pass: the saved repository entry must carry this hash, and the flag for
     * this name and hash must be set.
     */
    private fun isPreloadFinish(moduleName: String, assertHash: String): Boolean {
        val module = ModuleRepository.getInstance().getModule(moduleName)
        val moduleHash = module?.resources?.hash
        if (moduleHash != assertHash)
            return false
        return SpHelper.get(keyForModuleUntar(moduleName, assertHash), false)
    }

    fun migrateAssetsResourcesForceWaitAssets(mConfig: PreloadConfig) {
        if (isWorking
        ) {
            return
        }
        // Posts 2 directly rather than through updatePreloadResourceState, so nothing is logged on
        // this path.
        if (isPreloadFinish()) {
            preloadResourcesLoadState.postValue(2)
            return
        }
        isWorking = true
        val routerModel = RouterManager.getRouterModel()
        // Starts as true, so when assets are disabled the finish flag is still written.
        var copied = true
        try {
            if (mConfig.isAssetsEnabled()) {
                copied = handlePreloadAssetsResources(routerModel)
            }
            // State 4 is posted even when some modules failed, because failures show only as -1 in
            // the per-module states.
            updatePreloadResourceState(4)
            mConfig.callback?.onFinish()
        } catch (e: Exception) {
            copied = false
            mConfig.callback?.onError(e.toString())
            updatePreloadResourceState(5)
            LogUtil.log("%s %s ", "PreloadManger", e.toString())
        }
        // Module entries and the router version are saved even after a failure. The finish flag
        // is set only when every pending module was copied, so a later call copies the failed ones.
        routerModel?.let {
            savePreLoadResourceFinish(routerModel)
            SpHelper.put("router_version", it.version)
        }
        // Without a router model the finish flag stays unset and isWorking is still cleared, so a
        // later call runs the migration again.
        if (copied) routerModel?.let { setPreloadFinish(it.assertVersion) }
        isWorking = false
    }

    /**
     * Uses the same mapping as savePreLoadResourceFinish, for a single module. With no resources,
     * or with both entry and folder empty, all fields are blank and mode is 3. Type 1 blanks entry
     * and path, sets mode 3 and keeps hash and extra. Any other type gives mode 1 when
     * resources.mode is 1, otherwise 2; for example, mode 5 becomes 2.
     */
    private fun saveModulePreLoadResourceFinish(module: RouterModel.Module) {
        val resources = module.resources

        val entry: String
        val mode: Int
        val path: String
        val hash: String
        val extra: String

        if (resources == null || (TextUtils.isEmpty(resources.entry) && TextUtils.isEmpty(resources.folder))) {
            entry = ""
            path = ""
            hash = ""
            extra = ""
            mode = 3
        } else {
            entry = if (module.type != 1) resources.entry ?: "" else ""
            path = if (module.type != 1) resources.folder ?: "" else ""
            mode = if (module.type != 1) (if (resources.mode == 1) 1 else 2) else 3
            hash = resources.hash
            extra = resources.extra ?: ""
        }

        val moduleEntry = ModuleResourceEntry(
            module.name,
            module.version,
            entry,
            hash,
            path,
            extra,
            mode,
            module.flag, module.extra
        )
        ModuleRepository.getInstance().saveModule(moduleEntry)
    }

    /**
     * Saves one entry for every module in the router model in a single saveModules call. It saves
     * nothing when modules is null or empty.
     */
    private fun savePreLoadResourceFinish(routerModel: RouterModel) {
        val modules = routerModel.modules ?: return
        val appModuleList = mutableListOf<ModuleResourceEntry>()

        modules.forEach { (_, value) ->
            val resources = value.resources

            val entry: String
            val mode: Int
            val path: String
            val hash: String
            val extra: String

            if (resources == null || (TextUtils.isEmpty(resources.entry) && TextUtils.isEmpty(resources.folder))) {
                entry = ""
                path = ""
                hash = ""
                extra = ""
                mode = 3
            } else {
                entry = if (value.type != 1) resources.entry ?: "" else ""
                path = if (value.type != 1) resources.folder ?: "" else ""
                mode = if (value.type != 1) (if (resources.mode == 1) 1 else 2) else 3
                hash = resources.hash
                extra = resources.extra ?: ""
            }

            appModuleList.add(
                ModuleResourceEntry(
                    value.name,
                    value.version,
                    entry,
                    hash,
                    path,
                    extra,
                    mode,
                    value.flag,
                    value.extra
                )
            )
        }
        if (appModuleList.isNotEmpty()) {
            ModuleRepository.getInstance().saveModules(appModuleList)
        }
    }

    private fun updatePreloadResourceState(state: Int) {
        log("updatePreloadResourceState state = $state currentTime = ${System.currentTimeMillis()}")
        preloadResourcesLoadState.postValue(state)
    }

    private fun updateModuleResourceLoadState(moduleName: String, state: Int) {
        log("updateModulePreloadResourceState moduleName = $moduleName state = $state currentTime = ${System.currentTimeMillis()}")
        // The map changes only once the posted task runs on the main thread, so a state set here
        // is not visible to needPreload right away.
        MainTaskExecutor.getInstance().postToMainThread {
            if (moduleResourceLoadState[moduleName] == null) {
                moduleResourceLoadState[moduleName] = MutableLiveData<Int>().apply {
                    value = state
                }
            } else {
                moduleResourceLoadState[moduleName]?.value = state
            }
        }
    }

    /**
     * For null or 1 it returns true; for 2, 4 or 5 it returns false. For any other state (3 while
     * copying), it returns true only if the module is pending (1) or copying (2). A module that is
     * not in the map returns false.
     */
    fun needPreload(moduleName: String): Boolean {
        return if (preloadResourcesLoadState.value == 1
            || preloadResourcesLoadState.value == null
        ) {
            true
        } else if (preloadResourcesLoadState.value == 2
            || preloadResourcesLoadState.value == 4
            || preloadResourcesLoadState.value == 5
        ) {
            false
        } else if (moduleResourceLoadState.containsKey(moduleName)) {
            moduleResourceLoadState[moduleName]?.value == 2 || moduleResourceLoadState[moduleName]?.value == 1
        } else {
            false
        }
    }

    /**
     * The part of an asset name before the first dot is the module name, so "home.tar" maps to
     * "home". Assets whose module is not in the router model, or whose module has no hash, are
     * skipped. It returns true when no assets are found.
     */
    @Throws(IOException::class)
    fun handlePreloadAssetsResources(routerModel: RouterModel): Boolean {
        val application = InitApplication.getApplication()
        val assetManager = application.assets

        val subAssets = assetManager.list("hybrid/preload")
        if (subAssets.isNullOrEmpty()) {
            return true
        }
        // The first pass marks every pending module as 1 before state 3 is posted, so needPreload
        // reports true for modules that have not been copied yet.
        subAssets.forEach {
            val split = it.split(".")
            val moduleName = split[0]
            val moduleHash = routerModel.modules[moduleName]?.resources?.hash
            if (routerModel.modules.containsKey(moduleName) && moduleHash != null) {
                if (!isPreloadFinish(moduleName, moduleHash)) {
                    updateModuleResourceLoadState(moduleName, 1)
                }
            }
        }
        updatePreloadResourceState(3)
        var copied = true
        subAssets.forEach {
            val split = it.split(".")
            val moduleName = split[0]
            val moduleHash = routerModel.modules[moduleName]?.resources?.hash
            if (routerModel.modules.containsKey(moduleName) && moduleHash != null) {
                if (!isPreloadFinish(moduleName, moduleHash)) {
                    // A failed module does not stop the loop; the remaining modules are still
                    // copied and the method returns false at the end.
                    if (!preloadModuleFromAssets(it, moduleName, moduleHash, assetManager, routerModel)) {
                        updateModuleResourceLoadState(moduleName, -1)
                        copied = false
                    }
                }
            }
        }
        return copied
    }

    /**
     * Any Throwable gives false, including a module that is missing from the router model. The
     * finish flag is written only after the repository entry is saved, so a module that fails
     * partway is copied again on a later run.
     */
    private fun preloadModuleFromAssets(
        it: String,
        moduleName: String,
        moduleHash: String,
        assetManager: AssetManager,
        routerModel: RouterModel
    ): Boolean {
        return try {
            updateModuleResourceLoadState(moduleName, 2)
            val module = routerModel.modules[moduleName] ?: return false
            val file = CacheFileUtil.getModuleDir(moduleName)
            val tarFile = File(file, module.resources.hash + ".tar")

            // Both branches write to <hash>.tar in the module directory. The second branch unpacks
            // it there and renames the folder named after the module to the hash.
            if (TarModuleAbSwitch.isEnableLoadResourceFromTar()) {
                CacheResourceHelper().copyTarToCache(
                    true,
                    "hybrid/preload/$it",
                    assetManager,
                    moduleName,
                    moduleHash,
                    tarFile,
                    File(file, module.resources.hash)
                )
            } else {
                CacheFileUtil.writeStream(tarFile, assetManager.open("hybrid/preload/$it"))
                CacheFileUtil.unzip(tarFile, file)
                File(file, module.name).renameTo(File(file, module.resources.hash))
            }

            saveModulePreLoadResourceFinish(module)
            setModulePreloadFinish(moduleName, moduleHash)
            updateModuleResourceLoadState(moduleName, 3)

            return true
        } catch (t: Throwable) {
            false
        }
    }

    private fun log(msg: String) {
        Log.d("PreloadManger", msg)
    }

    /**
     * The instance is created the first time Holder is accessed.
     */
    object Holder {
        val instance = PreloadManger()
    }

    companion object {
        @JvmStatic
        fun getInstance(): PreloadManger {
            return Holder.instance
        }
    }
}
