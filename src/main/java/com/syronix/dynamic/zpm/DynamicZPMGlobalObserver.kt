/*
 * Receives download and route-update callbacks from the ZPM observer manager and passes them on to
 * DynamicZpm. Each download callback skips records whose isManageResource is false. For the rest,
 * it looks up the module info with DynamicUtil and the router module with RouterManager, both by
 * record name. It logs both results and calls the matching DynamicZpm handler only when both are
 * non-null. Route updates are logged and forwarded without this filtering.
 */
package com.syronix.dynamic.zpm

import com.syronix.dynamic.utils.DynamicUtil
import com.syronix.dynamic.utils.LogUtil
import com.syronix.zpm.bean.Record
import com.syronix.zpm.bean.ZPMBean
import com.syronix.zpm.router.RouterManager
import com.syronix.zpm.router.observer.ZPMGlobalObserverManager
import com.syronix.zpm.utils.ZpmFileUtils
import com.dradenor.utils.ObjectFormatter

/**
 * zpm下载的监听
 */
internal class DynamicZPMGlobalObserver : ZPMGlobalObserverManager.IZPMObserver {
    override fun onModuleDownloadStart(record: Record) {
        // Records not marked as managed resources are dropped without any logging.
        if (record.isManageResource) {
            val moduleInfo = DynamicUtil.getModuleInfoByName(record.name)
            val module = RouterManager.getInstance().getModule(record.name)
            LogUtil.log("onModuleDownloadStart: name=${record.name}, moduleInfo=$moduleInfo, module=$module, mRuntimeVersion=${moduleInfo?.mRuntimeVersion}, version=${module?.version}")
            // If either lookup misses, the event is logged but not forwarded, so the DynamicZpm
            // handlers never receive a null module or module info.
            if (moduleInfo != null && module != null) {
                DynamicZpm.handleDownloadStart(moduleInfo, module)
            }
        }
    }

    override fun onModuleDownloadSuccess(record: Record) {
        if (record.isManageResource) {
            val moduleInfo = DynamicUtil.getModuleInfoByName(record.name)
            val module = RouterManager.getInstance().getModule(record.name)
            LogUtil.log("onModuleDownloadSuccess: moduleInfo=$moduleInfo, module=$module, mRuntimeVersion=${moduleInfo?.mRuntimeVersion}, version=${module?.version}")
            if (moduleInfo != null && module != null) {
                // The file is resolved from the record's url and name. It may be null and is
                // passed to handleDownloadSuccess unchanged.
                val apkFile = ZpmFileUtils.getModuleFile(record.url, record.name)?.absoluteFile
                DynamicZpm.handleDownloadSuccess(apkFile, moduleInfo, module)
            }
        }
    }

    override fun onModuleDownloadFail(record: Record, errorCode: Int) {
        if (record.isManageResource) {
            val moduleInfo = DynamicUtil.getModuleInfoByName(record.name)
            val module = RouterManager.getInstance().getModule(record.name)
            LogUtil.log("onModuleDownloadFail: name=${record.name}, moduleInfo=$moduleInfo, module=$module, mRuntimeVersion=${moduleInfo?.mRuntimeVersion}, version=${module?.version}, errorCode=${errorCode}")
            if (moduleInfo != null && module != null) {
                DynamicZpm.handleDownloadFail(moduleInfo, module, errorCode)
            }
        }
    }

    /**
     * Unlike the download callbacks, this one does not check isManageResource and ignores
     * entities, passing only the model on.
     */
    override fun onRouteUpdateSuccess(model: ZPMBean, entities: List<Record>) {
        LogUtil.log("onRouteUpdateSuccess:model=${ObjectFormatter.format(model)}")

        DynamicZpm.handleModuleUpdate(model)
    }
}
