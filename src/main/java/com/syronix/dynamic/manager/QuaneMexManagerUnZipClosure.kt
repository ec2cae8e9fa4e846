/*
 * Unpacks a module package into a hash-specific temporary directory, moves it into the dynamic
 * root, then reports the result on the main thread. A marker file in the temporary directory
 * records a finished unpack, so a run that finds it skips extraction and only moves the files. Any
 * exception is reported, the temporary module directory is deleted and the run counts as failed.
 */
package com.syronix.dynamic.manager

import com.syronix.dynamic.bean.QuaneMexModuleInfo
import com.syronix.dynamic.listener.ILoadResListener
import com.syronix.dynamic.stat.nlog
import com.syronix.dynamic.ui.DynamicLoadingDialog
import com.syronix.dynamic.utils.DynamicUtil
import logger.ErrorReporter
import java.io.File
import java.io.InputStream
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 解压动态化资源包,将一系列文件按一定结构存放在本地,并移动到动态化根目录下,最后尝试加载对应的.so库
 * @param inputStream 资源包的流对象
 * @param filePath 本地压缩包地址
 */
class QuaneMexManagerUnZipClosure(
    private val moduleInfo: QuaneMexModuleInfo,
    private val hash: String,
    private val inputStream: InputStream?,
    private val filePath: String?,
    private val weakDialog: WeakReference<DynamicLoadingDialog>?,
    private val weakListener: WeakReference<ILoadResListener>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Stays false unless moveModuleToDynamic returns true; a thrown exception also leaves it
        // false.
        var isSuccess = false
        val moduleTmpDir = DynamicUtil.getTmpModuleDir(moduleInfo, hash) + File.separator
        runCatching {
            if (DynamicUtil.checkUnzipSuccessFile(moduleTmpDir)) {//二次解压,直接移动
                isSuccess = DynamicUtil.moveModuleToDynamic(moduleInfo, hash)
            } else {
                if (null != inputStream) {
                    DynamicUtil.unTarInputStream(inputStream, moduleTmpDir)
                } else if (null != filePath) {
                    DynamicUtil.unTarFile(File(filePath), moduleInfo, hash)
                }
                // The marker is written only after extraction. If it cannot be written, the
                // temporary directory is removed so a partial unpack is never reused.
                isSuccess = if (DynamicUtil.createUnzipSuccessFile(moduleTmpDir)) { //判定解压成功,移动到动态化根目录
                    DynamicUtil.moveModuleToDynamic(moduleInfo, hash)
                } else {
                    DynamicUtil.deleteTmpModuleDir(moduleInfo.moduleDir)
                    false
                }
            }
        }.onFailure {
            it.printStackTrace()
            DynamicUtil.deleteTmpModuleDir(moduleInfo.moduleDir)
            ErrorReporter.report(it)
        }
        // Logged for both outcomes; isAssets is 1 only when hash is the literal "assets".
        nlog(
            "DYNAMIC_UNZIP_FINISH", "moduleName", moduleInfo.mName,
            "success", "${if (isSuccess) 1 else 0}",
            "hash", hash,
            "oldHash", "", // 旧hash在nlog环节直接传空
            "isAssets", if ("assets" == hash) "1" else "0",
            "auto", "0",
            "update", "0"
        )
        // The dialog and listener are updated on the main thread, and dismiss runs whether or not
        // the unpack succeeded.
        withContext(Dispatchers.Main) {
            weakDialog?.get()?.directProgress(100)
            if (isSuccess) {
                // The module is recorded as loaded before the listener hears of it and before
                // loadSo runs.
                QuaneMexManager.mLoadedSet.add(moduleInfo.mName)
                weakListener?.get()?.onUnZipSuccess(moduleInfo)
                QuaneMexManager.loadSo(moduleInfo, hash, weakListener)
            } else {
                weakListener?.get()?.onError(-3003, moduleInfo.mName)
            }
            QuaneMexManager.dismiss(moduleInfo.mName)
        }
    }
}
