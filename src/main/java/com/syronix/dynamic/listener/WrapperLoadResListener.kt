/*
 * Wraps an optional listener and passes each load-progress callback through to it unchanged; for
 * errors, unzip success and load success it also writes a log line or stat event after forwarding.
 * With a null inner listener, the forwarding is skipped but those events are still recorded.
 */
package com.syronix.dynamic.listener

import com.syronix.dynamic.bean.QuaneMexModuleInfo
import com.syronix.dynamic.stat.nlog
import com.syronix.dynamic.utils.LogUtil
import com.syronix.zpm.bean.ZPMBean

internal class WrapperLoadResListener(private val mListener: ILoadResListener?) :
    ILoadResListener {
    override fun onFileDownloadSuccess(
        filePath: String?
    ) {
        mListener?.onFileDownloadSuccess(filePath)
    }

    override fun onModuleDownloadSuccess(
        module: ZPMBean.Data.Module?
    ) {
        mListener?.onModuleDownloadSuccess(module)
    }

    override fun onError(errorNo: Int, moduleName: String?) {
        mListener?.onError(errorNo, moduleName)
        LogUtil.log("Wrapper onError: errorNo=$errorNo, moduleName=$moduleName")
        // A null moduleName is recorded as an empty string.
        nlog("DYNAMIC_ERROR", "moduleName", moduleName ?: "", "errorNo", errorNo.toString())
    }

    override fun progressChanged(
        downloaded: Long,
        total: Long
    ) {
        mListener?.progressChanged(downloaded, total)
    }

    override fun onUnZipSuccess(resModuleInfo: QuaneMexModuleInfo) {
        mListener?.onUnZipSuccess(resModuleInfo)
        nlog("DYNAMIC_UNZIP_SUCCESS", "moduleName", resModuleInfo.mName)
    }

    override fun onLoadSuccess(
        resModuleInfo: QuaneMexModuleInfo,
        hasSo: Boolean
    ) {
        mListener?.onLoadSuccess(resModuleInfo, hasSo)
        // The flag is sent as text, "1" when hasSo is true, otherwise "0".
        nlog("DYNAMIC_SUCCESS", "moduleName", resModuleInfo.mName, "hasSo", (if (hasSo) 1 else 0).toString())
    }
}
