/*
 * Loads a dynamic module for an activity and serves file paths and native libraries from it. A
 * group name or group info is resolved to module info, which takes one of two paths: bundled
 * assets or a downloaded module. Each path records the listener in mListenerMap under the module
 * name and attaches a lifecycle observer to the activity. If the files already exist, native
 * libraries load at once; otherwise an optional loading dialog is shown while unZip or a
 * DynamicZpm query runs in the background. mLoadedSet tracks the module names used in this
 * process, and moveOrUpdate checks it before moving a temp copy into place or applying it as an
 * update.
 */
package com.syronix.dynamic.manager

import android.app.Activity
import android.os.SystemClock
import androidx.collection.ArrayMap
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.syronix.dynamic.bean.QuaneMexGroupInfo
import com.syronix.dynamic.bean.QuaneMexModuleInfo
import com.syronix.dynamic.config.ConfigManager
import com.syronix.dynamic.listener.ILoadResListener
import com.syronix.dynamic.listener.WrapperLoadResListener
import com.syronix.dynamic.so.ISoLoader
import com.syronix.dynamic.stat.nlog
import com.syronix.dynamic.ui.DynamicLoadingDialog
import com.syronix.dynamic.utils.DynamicUtil
import com.syronix.dynamic.utils.LogUtil
import com.syronix.dynamic.zpm.DynamicZpm
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Because this is a Kotlin object, the dialog map, listener map, loaded set and tracked observer
 * are shared by every activity and module in the process.
 */
object QuaneMexManager {

    /**
     * Read once when the object is initialized; loadSo and proxySystemLoadLibrary both load
     * through it.
     */
    private val mSoLoader: ISoLoader = ConfigManager.getSoLoader()

    /**
     * Only one observer is tracked at a time, held weakly, and addActivityLifecycle replaces it on
     * each load.
     */
    internal var mLifecycleObserver: WeakReference<DefaultLifecycleObserver>? = null

    /**
     * Keyed by module name; the value is null when the load was started without a loading dialog.
     */
    private val mDialogMap = ArrayMap<String, DynamicLoadingDialog?>()

    /**
     * Holds a strong reference to the listener while a load is in progress, alongside the
     * WeakReferences passed to unZip, loadSo and the closures; releaseListener removes the entry.
     */
    internal val mListenerMap = ArrayMap<String, ILoadResListener?>()

    /**
     * Synchronized because names are added from the IO coroutine path as well as from any thread
     * calling getDynamicFilePath; no code in this object removes names.
     */
    internal val mLoadedSet = Collections.synchronizedSet(HashSet<String>())

    internal fun load(
        activity: Activity,
        groupName: String,
        isShowLoading: Boolean,
        listener: ILoadResListener?
    ) {
        // A name that resolves to no group passes null on, and the group overload reports -3000.
        load(activity, DynamicUtil.getGroupInfoByName(groupName), isShowLoading, listener)
    }

    internal fun load(
        activity: Activity,
        groupInfo: QuaneMexGroupInfo?,
        isShowLoading: Boolean,
        listener: ILoadResListener?
    ) {
        // Wrapped here so the module overload sees a WrapperLoadResListener and does not wrap it a
        // second time.
        val finalListener = WrapperLoadResListener(listener)
        // With no group nothing is loaded; the listener gets -3000 with an empty message.
        if (groupInfo == null) {
            finalListener.onError(-3000, "")
            return
        }
        load(
            activity,
            DynamicUtil.getModuleInfoInGroup(groupInfo),
            isShowLoading,
            finalListener
        )
    }

    internal fun load(
        activity: Activity,
        moduleInfo: QuaneMexModuleInfo?,
        isShowLoading: Boolean,
        listener: ILoadResListener?
    ) {
        // A listener that is already wrapped is reused, so a call that comes through the group
        // overload is wrapped only once.
        val finalListener = if (listener is WrapperLoadResListener) listener else WrapperLoadResListener(listener)
        if (moduleInfo == null) {
            // -3001 is reported when a group has no resolvable module, or when the caller passed
            // null.
            finalListener.onError(-3001, "")
            return
        }
        nlog("DYNAMIC_START", "moduleName", moduleInfo.mName)
        // Modules that checkExistsAssetsModule reports as bundled take the assets path; all others
        // go through the downloaded-module path.
        if (DynamicUtil.checkExistsAssetsModule(moduleInfo.mName)) {
            loadAsserts(activity, moduleInfo, isShowLoading, finalListener)
        } else {
            loadZpm(activity, moduleInfo, isShowLoading, finalListener)
        }
    }

    private fun loadAsserts(
        activity: Activity,
        moduleInfo: QuaneMexModuleInfo,
        isShowLoading: Boolean,
        listener: ILoadResListener?
    ) {
        LogUtil.log("loadAsserts: moduleName=${moduleInfo.mName}, start")
        // Registered before any asynchronous work, so dismiss and the dialog's dismiss listener
        // can find and release it.
        mListenerMap[moduleInfo.mName] = listener
        val weakActivity = WeakReference(activity)
        addActivityLifecycle(activity, moduleInfo.mName)
        val weakListener = WeakReference<ILoadResListener>(listener)
        // If the module is already extracted under the hash "assets", everything runs
        // synchronously: it is marked loaded, onUnZipSuccess fires, loadSo reports success or
        // -3004, and the listener entry is dropped.
        if (DynamicUtil.checkExistsModule(moduleInfo, "assets")) {
            LogUtil.log("loadAsserts: moduleName=${moduleInfo.mName}, checkExistsModule=true")
            mLoadedSet.add(moduleInfo.mName)
            listener?.onUnZipSuccess(moduleInfo)
            loadSo(moduleInfo, "assets", weakListener)
            mListenerMap.remove(moduleInfo.mName)
        } else {
            // The dialog is null when isShowLoading is false, so the progress call below and the
            // WeakReference both tolerate null.
            val mDialog = showDynamicDialog(activity, moduleInfo.mName, isShowLoading, weakListener)
            mDialogMap[moduleInfo.mName] = mDialog
            val weakDialog = WeakReference<DynamicLoadingDialog>(mDialog)
            LogUtil.log("ExistsAssetsModule: moduleName=${moduleInfo.mName}")
            mDialog?.animProgress(99, 500)
            // Extracts from the bundled asset stream (filePath is null) into the "assets" hash
            // slot on the IO dispatcher.
            unZip(
                weakActivity,
                null,
                DynamicUtil.getAssetsModuleFile(moduleInfo.mName),
                moduleInfo,
                "assets",
                weakDialog,
                weakListener
            )
        }
    }

    private fun loadZpm(
        activity: Activity,
        moduleInfo: QuaneMexModuleInfo,
        isShowLoading: Boolean,
        listener: ILoadResListener?
    ) {
        LogUtil.log("loadZpm: moduleName=${moduleInfo.mName}, start")
        mListenerMap[moduleInfo.mName] = listener
        val weakListener = WeakReference<ILoadResListener>(listener)
        val weakActivity = WeakReference(activity)
        addActivityLifecycle(activity, moduleInfo.mName)
        // This is the hash of the currently installed dynamic copy; an empty value means none is
        // installed, so the else branch runs.
        val dynamicHash = DynamicUtil.getDynamicModuleHash(moduleInfo.moduleDir)
        if (!dynamicHash.isNullOrEmpty() && DynamicUtil.checkExistsModule(moduleInfo, dynamicHash)) {
            LogUtil.log("loadZpm: moduleName=${moduleInfo.mName}, checkExistsModule=true, firstLoad=${mLoadedSet.contains(moduleInfo.mName).not()}")
            // Only on the first load of this name in the process is a pending temp module applied
            // before loading; later calls leave the temp copy where it is.
            if (mLoadedSet.contains(moduleInfo.mName).not()) {
                if (DynamicUtil.checkExistsTmpModule(moduleInfo)) {
                    update(moduleInfo)
                }
            }
            mLoadedSet.add(moduleInfo.mName)
            listener?.onUnZipSuccess(moduleInfo)
            // The hash is read again rather than reusing dynamicHash, so it reflects the files
            // after a possible update.
            loadSo(
                moduleInfo,
                DynamicUtil.getDynamicModuleHash(moduleInfo.moduleDir),
                weakListener
            )
            releaseListener(moduleInfo.mName)
        } else {
            // An already unzipped temp copy, marked by its success file, is finished through unZip
            // with no stream, no path and no dialog.
            val tmpHash = DynamicUtil.getTmpModuleHash(moduleInfo.moduleDir)
            if (!tmpHash.isNullOrEmpty() && DynamicUtil.checkUnzipSuccessFile(
                    DynamicUtil.getTmpModuleDir(moduleInfo, hash = tmpHash))) {
                unZip(weakActivity, null, null, moduleInfo, tmpHash, null, weakListener)
            } else {
                // With nothing on disk, a dialog is shown and a DynamicZpm query starts; the
                // closure holds only weak references, so a destroyed activity or a cleared
                // listener is not kept alive.
                val mDialog = showDynamicDialog(activity, moduleInfo.mName, isShowLoading, weakListener)
                mDialogMap[moduleInfo.mName] = mDialog
                val weakDialog = WeakReference<DynamicLoadingDialog>(mDialog)
                mDialog?.animProgress(10, 2000)

                DynamicZpm.queryRegistModuleWithConfig(moduleInfo.mName,
                    QuaneMexManagerLoadZpmClosure(
                        weakListener,
                        weakDialog,
                        weakActivity,
                        moduleInfo
                    )
                )
            }
        }
    }

    /**
     * Only LifecycleOwner activities get an observer. The previously tracked observer is first
     * removed from this activity, so repeated loads in one activity do not stack observers.
     */
    private fun addActivityLifecycle(activity: Activity, moduleName: String) {
        if (activity is LifecycleOwner) {
            removeActivityLifecycle(activity)
            val lifecycleObserver = QuaneMexManagerAddActivityLifecycleObserverClosure(moduleName)
            activity.lifecycle.addObserver(lifecycleObserver)
            this.mLifecycleObserver = WeakReference(lifecycleObserver)
        }
    }

    private fun removeActivityLifecycle(activity: Activity) {
        // If the tracked observer has already been collected, nothing is removed.
        mLifecycleObserver?.get()?.let {
            if (activity is LifecycleOwner) {
                activity.lifecycle.removeObserver(it)
            }
        }
    }

    private fun showDynamicDialog(
        activity: Activity?,
        moduleName: String?,
        isShowLoading: Boolean,
        weakListener: WeakReference<ILoadResListener>?
    ): DynamicLoadingDialog? {
        // Returns null when loading is hidden or there is no activity; every caller uses safe
        // calls on the result.
        return if (isShowLoading && activity != null) {
            DynamicLoadingDialog(activity).also { dialog ->
                dialog.show()
                // On dismiss, the map entry and the listener are dropped and the weak reference is
                // cleared, so later unzip or load callbacks made through this reference reach no
                // listener.
                dialog.setOnDismissListener {
                    LogUtil.log("mDialog: dismiss")
                    mDialogMap.remove(moduleName)
                    releaseListener(moduleName)
                    weakListener?.clear()
                }
                // Cancel only records a stat; an Android Dialog also dismisses after cancel, so
                // the cleanup above still runs.
                dialog.setOnCancelListener {
                    LogUtil.log("mDialog: cancel")
                    nlog("DYNAMIC_CANCEL", "moduleName", moduleName.orEmpty())
                }
            }
        } else {
            null
        }
    }

    internal fun checkExistsModule(groupName: String): Boolean {
        return checkExistsModule(DynamicUtil.getModuleInfoInGroup(DynamicUtil.getGroupInfoByName(groupName)))
    }

    internal fun checkExistsModule(resModuleInfo: QuaneMexModuleInfo?): Boolean {
        // Counts as existing if either the installed dynamic copy or a temp copy under the temp
        // hash is present.
        if (resModuleInfo == null) return false
        return DynamicUtil.checkExistsModule(resModuleInfo)
                || DynamicUtil.checkExistsTmpModule(
            resModuleInfo, DynamicUtil.getTmpModuleHash(resModuleInfo.moduleDir, true)
        )
    }

    internal fun checkExistsModuleAndMove(groupName: String): Boolean {
        return checkExistsModuleAndMove(DynamicUtil.getModuleInfoInGroup(DynamicUtil.getGroupInfoByName(groupName)))
    }

    internal fun checkExistsModuleAndMove(resModuleInfo: QuaneMexModuleInfo?): Boolean {
        // Beyond the existence check, this asks for the path of the first resource entry without a
        // stat. That call runs moveOrUpdate as a side effect, and the result is true only if a
        // non-empty path comes back.
        return if (checkExistsModule(resModuleInfo)) {
            val resInfo = resModuleInfo?.mMap?.values?.firstOrNull()
            val filePath = getDynamicFilePath(resModuleInfo, resInfo?.mName, false)
            filePath.isNullOrEmpty().not()
        } else {
            false
        }
    }

    internal fun checkExistsUpdateModule(groupName: String): Boolean {
        return checkExistsUpdateModule(DynamicUtil.getModuleInfoInGroup(DynamicUtil.getGroupInfoByName(groupName)))
    }

    internal fun checkExistsUpdateModule(resModuleInfo: QuaneMexModuleInfo?): Boolean {
        // An update is pending only when a dynamic copy is installed and a temp copy also exists.
        val dynamicHash = resModuleInfo?.let { DynamicUtil.getDynamicModuleHash(it.moduleDir) }
        return dynamicHash.isNullOrEmpty().not()
                && DynamicUtil.checkExistsTmpModule(resModuleInfo)
    }

    internal fun getDynamicFilePath(groupName: String, fileName: String): String? {
        return getDynamicFilePath(
            DynamicUtil.getModuleInfoInGroup(
                DynamicUtil.getGroupInfoByName(groupName)
            ), fileName
        )
    }

    internal fun getDynamicFilePath(
        moduleInfo: QuaneMexModuleInfo?,
        fileName: String?,
        isStat: Boolean = true
    ): String? {
        // Runs first so the path returned points at files that were just moved or updated.
        moveOrUpdate(moduleInfo)
        val moduleName = moduleInfo?.mName
        val resInfo = DynamicUtil.getResInfoInModule(moduleInfo, fileName)
        // The hash is "assets" for bundled modules and the dynamic hash of the resource's own
        // moduleDir otherwise; it is empty when the file is not in the module.
        val hash = if (resInfo != null) {
            if (DynamicUtil.checkExistsAssetsModule(moduleName)) {
                "assets"
            } else {
                DynamicUtil.getDynamicModuleHash(resInfo.moduleDir, false)
            }
        } else {
            ""
        }
        val filePath = DynamicUtil.getDynamicFilePath(resInfo, hash)
        // Returning a path marks the module loaded. From then on, moveOrUpdate leaves a module
        // with an installed dynamic copy unchanged.
        if (filePath.isNullOrEmpty().not()) {
            if (!moduleName.isNullOrEmpty()) {
                if (mLoadedSet.contains(moduleName).not()) {
                    mLoadedSet.add(moduleName)
                }
            }
        }
        // isStat is false when the path is requested internally by checkExistsModuleAndMove, so no
        // DYNAMIC_GET_FILE stat is recorded for that call.
        if (!moduleName.isNullOrEmpty() && isStat) {
            nlog(
                "DYNAMIC_GET_FILE",
                "moduleName", moduleName,
                "success", if (filePath.isNullOrEmpty()) "0" else "1",
                "hash", hash.orEmpty(),
                "fileName", fileName.orEmpty()
            )
        }
        return filePath
    }

    /**
     * Synchronized so concurrent path lookups and library loads cannot move or update the same
     * temp module at the same time.
     */
    @Synchronized
    private fun moveOrUpdate(moduleInfo: QuaneMexModuleInfo?) {
        if (moduleInfo != null) {
            val tmpHash = DynamicUtil.getTmpModuleHash(moduleInfo.moduleDir, true)
            // With no temp hash there is nothing to move or apply.
            if (!tmpHash.isNullOrEmpty()) {
                // For bundled modules, a temp copy is moved only if its hash is "assets" and it
                // has an unzip success file, and only when no dynamic copy is installed or the
                // module is not yet loaded; every other case leaves the files unchanged.
                if (DynamicUtil.checkExistsAssetsModule(moduleInfo.mName)) {
                    val dynamicHash = DynamicUtil.getDynamicModuleHash(moduleInfo.moduleDir, true)
                    if (dynamicHash.isNullOrEmpty().not() && mLoadedSet.contains(moduleInfo.mName)) {
                    } else if (tmpHash != "assets") {
                    } else {
                        if (DynamicUtil.checkUnzipSuccessFile(
                                DynamicUtil.getTmpModuleDir(
                                    moduleInfo,
                                    hash = tmpHash
                                )
                            )
                        ) {
                            DynamicUtil.safeMoveModuleToDynamic(moduleInfo, tmpHash)
                        }
                    }
                } else {
                    // Example: dynamic "a1", temp "b2", not loaded: "a1" differs from both
                    // "assets" and "b2", so the temp copy is applied through update. Dynamic empty
                    // with the success file present: the temp copy is moved instead.
                    val dynamicHash = DynamicUtil.getDynamicModuleHash(moduleInfo.moduleDir, true)
                    // Only move the unzipped temp module over when no other dynamic version takes precedence
                    if ((dynamicHash.isNullOrEmpty().not()
                                && (mLoadedSet.contains(moduleInfo.mName)
                                || dynamicHash != "assets" && dynamicHash != tmpHash))
                        || !DynamicUtil.checkUnzipSuccessFile(
                            DynamicUtil.getTmpModuleDir(moduleInfo, hash = tmpHash))
                    ) {
                        // Once the module is loaded, no update is applied, so files in use are
                        // never replaced in this process.
                        if (mLoadedSet.contains(moduleInfo.mName).not() && checkExistsUpdateModule(moduleInfo)) {
                            update(moduleInfo)
                        }
                    } else {
                        DynamicUtil.safeMoveModuleToDynamic(moduleInfo, tmpHash)
                    }
                }
            }
        }
    }

    internal fun checkModuleLoaded(moduleName: String?): Boolean {
        // A null name is never treated as loaded.
        return if (moduleName != null) {
            mLoadedSet.contains(moduleName)
        } else {
            false
        }
    }

    private fun update(moduleInfo: QuaneMexModuleInfo): Boolean {
        LogUtil.log("update: moduleName=${moduleInfo.mName}")
        // The result is read as success, new hash and old hash, and all three are recorded in the
        // DYNAMIC_UPDATE_APPLY_FINISH stat.
        val updateResult = DynamicUtil.updateModuleFiles(moduleInfo)
        val isSuccess = updateResult.first
        val hash = updateResult.second
        val oldHash = updateResult.third
        nlog(
            "DYNAMIC_UPDATE_APPLY_FINISH",
            "moduleName", moduleInfo.mName,
            "success", if (isSuccess) "1" else "0",
            "hash", hash.orEmpty(),
            "oldHash", oldHash.orEmpty()
        )
        return isSuccess
    }

    internal fun unZip(
        weakActivity: WeakReference<Activity>?,
        filePath: String?,
        inputStream: InputStream?,
        moduleInfo: QuaneMexModuleInfo,
        hash: String,
        weakDialog: WeakReference<DynamicLoadingDialog>?,
        weakListener: WeakReference<ILoadResListener>?
    ) {
        // The activity may already be gone, in which case only the fallback scope below is
        // available.
        val activity = weakActivity?.get()
        // Falls back to a main scope when the activity has no lifecycle
        val scope = (activity as? LifecycleOwner)?.lifecycleScope
            ?: MainScope()
        // With lifecycleScope, the extraction is cancelled when the activity is destroyed; the
        // MainScope fallback is not cancelled anywhere in this object.
        scope.launch(Dispatchers.IO, block = QuaneMexManagerUnZipClosure(
            moduleInfo,
            hash,
            inputStream,
            filePath,
            weakDialog,
            weakListener
        ))
    }

    internal fun loadSo(
        moduleInfo: QuaneMexModuleInfo,
        hash: String?,
        weakListener: WeakReference<ILoadResListener>?
    ) {
        val startTime = SystemClock.elapsedRealtime()
        var isLoadSuccess = true
        var hasSo = false
        // Only entries with mType 1 are loaded, and loading stops at the first failure. A module
        // with no such entries counts as a success with hasSo false.
        for (resInfo in moduleInfo.mMap.values) {
            if (resInfo.mType != 1) continue
            hasSo = true
            if (!mSoLoader.loadSo(resInfo)) {
                isLoadSuccess = false
                break
            }
        }
        val endTime = SystemClock.elapsedRealtime()
        LogUtil.log("loadSo: totalTime=${endTime - startTime}")
        // The result reaches the listener only if it has not been collected or cleared by the
        // dialog's dismiss; the stat below is recorded either way.
        if (isLoadSuccess) {
            weakListener?.let {
                it.get()?.onLoadSuccess(moduleInfo, hasSo)
            }
        } else {
            weakListener?.let {
                it.get()?.onError(-3004, moduleInfo.mName)
            }
        }
        nlog(
            "DYNAMIC_LOADSO_FINISH",
            "moduleName", moduleInfo.mName,
            "success", if (isLoadSuccess) "1" else "0",
            "hasSo", if (hasSo) "1" else "0",
            "hash", hash.orEmpty(),
            "auto", "0",
            "update", "0"
        )
    }

    internal fun proxySystemLoadLibrary(libName: String?) {
        LogUtil.log("proxySystemLoadLibrary: libName=$libName")
        // An empty name, or one that maps to no module and library entry, returns without loading
        // anything.
        if (!libName.isNullOrEmpty()) {
            val result = DynamicUtil.getModuleInfoByLibName(libName)
            LogUtil.log("proxySystemLoadLibrary: result=$result")
            val moduleInfo = result?.first
            val soInfo = result?.second
            if (moduleInfo != null && soInfo != null) {
                // Any pending temp copy is moved or applied first, so the library loads from the
                // module's current files.
                moveOrUpdate(moduleInfo)
                // The single library is tried first; if that fails, every mType 1 entry of the
                // module is loaded in turn, stopping at the first failure.
                var isLoadSuccess = mSoLoader.loadSo(soInfo)
                if (isLoadSuccess) {
                    moduleInfo.let {
                        if (mLoadedSet.contains(it.mName).not()) {
                            mLoadedSet.add(it.mName)
                        }
                    }
                } else {
                    // Fall back to loading every so file of the module
                    isLoadSuccess = moduleInfo.let {
                        var isSuccess = true
                        for (resInfo in it.mMap.values) {
                            if (resInfo.mType == 1) {
                                if (!mSoLoader.loadSo(resInfo)) {
                                    isSuccess = false
                                    break
                                }
                            }
                        }
                        return@let isSuccess
                    }
                    if (isLoadSuccess) {
                        moduleInfo.let {
                            if (mLoadedSet.contains(it.mName).not()) {
                                mLoadedSet.add(it.mName)
                            }
                        }
                    } else {
                        // If the fallback also fails, the error is thrown rather than returned, so
                        // the caller cannot continue as if the library were loaded.
                        throw RuntimeException("$libName so load failed! ")
                    }
                }
            }
        }
    }

    internal fun dismiss(moduleName: String) {
        // postDismiss also triggers the dialog's dismiss listener. The entries are still removed
        // here directly, so cleanup happens even when there is no dialog.
        mDialogMap.get(moduleName)?.apply {
            postDismiss()
        }
        mDialogMap.remove(moduleName)
        releaseListener(moduleName)
    }

    internal fun releaseListener(moduleName: String?) {
        // Removing a name that is absent, or null, leaves the map unchanged.
        mListenerMap.remove(moduleName)
    }

}
