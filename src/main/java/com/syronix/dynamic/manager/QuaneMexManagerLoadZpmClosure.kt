/*
 * Forwards download callbacks for one module to a weakly held listener and loading dialog, and
 * hands a finished download to QuaneMexManager.unZip. onModuleDownloadSuccess stores the module
 * hash in mHash, and onFileDownloadSuccess needs that hash, so the module callback must arrive
 * first or the file is rejected with -3005. Errors go to the listener and dismiss the dialog.
 */
package com.syronix.dynamic.manager

import android.app.Activity
import com.syronix.dynamic.bean.QuaneMexModuleInfo
import com.syronix.dynamic.listener.ILoadResListener
import com.syronix.dynamic.ui.DynamicLoadingDialog
import com.syronix.dynamic.utils.LogUtil
import com.syronix.dynamic.zpm.ZpmQueryCallbackAdapter
import com.syronix.zpm.bean.ZPMBean
import java.lang.ref.WeakReference

/**
 * 动态化资源包加载回调
 */
class QuaneMexManagerLoadZpmClosure(
    private val weakListener: WeakReference<ILoadResListener>,
    private val weakDialog: WeakReference<DynamicLoadingDialog>,
    private val weakActivity: WeakReference<Activity>,
    private val moduleInfo: QuaneMexModuleInfo
) : ZpmQueryCallbackAdapter() {
    /**
     * Hash of the module being downloaded; when it is null or empty, unZip is never started.
     */
    var mHash: String? = null

    override fun onFileDownloadSuccess(filePath: String?) {
        val listener = weakListener.get()
        LogUtil.log("onFileDownloadSuccess: filePath=$filePath, mHash=$mHash, listenerRef=${listener}")
        // If the listener has been collected, this whole block is skipped: no unzip is started and
        // no error is reported.
        listener?.apply {
            if (filePath != null) {
                onFileDownloadSuccess(filePath)
                weakDialog.get()?.animProgress(99, 500)
                val hash = mHash
                if (!hash.isNullOrEmpty()) {
                    QuaneMexManager.unZip(weakActivity, filePath, null, moduleInfo, hash, weakDialog, weakListener)
                } else {
                    // Goes through this class's onError, so the dialog is dismissed as well as the
                    // listener being told.
                    this@QuaneMexManagerLoadZpmClosure.onError(-3005, moduleInfo.mName)
                }
            } else {
                this@QuaneMexManagerLoadZpmClosure.onError(-3002, moduleInfo.mName)
            }
        }
    }

    override fun onModuleDownloadSuccess(module: ZPMBean.Data.Module?) {
        mHash = module?.hash
        weakListener.get()?.apply {
            onModuleDownloadSuccess(module)
        }
        LogUtil.log("onModuleDownloadSuccess: moduleName=${module?.moduleName}, version=${module?.version}, url=${module?.url}, hash=${mHash}")
    }

    override fun onError(errorNo: Int, moduleName: String?) {
        weakListener.get()?.apply {
            onError(errorNo, moduleName)
        }
        weakDialog.get()?.apply {
            postDismiss()
        }
        LogUtil.log("onError: errorNo=$errorNo, moduleName=$moduleName")
    }

    override fun progressChanged(downloaded: Long, total: Long) {
        val listener = weakListener.get()
        listener?.apply {
            progressChanged(downloaded, total)
        }
        // Maps bytes to dialog progress from 10 to 95, assuming 10 MiB when total is -1. For
        // example, 5 MiB of 10 MiB gives (0.5*85).toInt()=42, plus 10 = 52.
        val progress = ((downloaded.toDouble() / if (total == -1L) 10 * 1024 * 1024.toDouble() else total.toDouble()) * 85).toInt() + 10
        weakDialog.get()?.apply {
            directProgress(progress)
        }
        LogUtil.log("progressChanged: progress=$progress, downloaded=$downloaded, total=$total, dp=${downloaded.toDouble() / total.toDouble()}, listenerRef=${listener}")
    }
}
