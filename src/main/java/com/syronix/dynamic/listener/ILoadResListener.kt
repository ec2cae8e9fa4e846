package com.syronix.dynamic.listener

import com.syronix.dynamic.bean.QuaneMexModuleInfo
import com.syronix.zpm.bean.ZPMBean
import com.syronix.zpm.router.callback.ZpmQueryCallback

/**
 * Function: 检测加载进度的监听器
 */
interface ILoadResListener : ZpmQueryCallback {

    /**
     * 模块下载成功回调
     * @param module 下载成功的模块
     */
    override fun onModuleDownloadSuccess(module: ZPMBean.Data.Module?) {}

    /**
     * 文件下载进度回调, 某个动态化资源的
     */
    override fun progressChanged(downloaded: Long, total: Long) {
    }

    /**
     * 文件下载成功回调
     * @param filePath 下载文件的本地路径
     */
    override fun onFileDownloadSuccess(
        filePath: String?
    ) {
    }

    /**
     * 解压成功回调
     * @param resModuleInfo 具体某个动态化资源Bean
     */
    fun onUnZipSuccess(resModuleInfo: QuaneMexModuleInfo) {}

    /**
     * 加载流程走完一轮后，对应资源成功回调
     * @param resModuleInfo 具体某个动态化资源Bean
     */
    fun onLoadSuccess(resModuleInfo: QuaneMexModuleInfo, hasSo: Boolean) {}

    /**
     * 资源动态化加载失败
     * @param errorNo 错误码
     * @param moduleName 模块名
     */
    override fun onError(errorNo: Int, moduleName: String?) {}
}
