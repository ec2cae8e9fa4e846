/*
 * Decides which rule file to load after a download by comparing MD5 digests. If the download's
 * digest differs from configBean.md5, the download is deleted and the existing local file, if any,
 * is reloaded. If the local file has the same digest as the download, the local file is loaded.
 * Otherwise the download's path is recorded as the rule file, the old file is deleted, and the
 * download is loaded with the flag set to true.
 */
package com.dradenor.doraemon.regulation

import com.baidu.homework.common.utils.FileUtils
import com.baidu.homework.common.utils.StringUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.doraemon.common.model.ConfigBean
import com.dradenor.doraemon.utils.CommonUtils

import java.io.File
import java.io.IOException

/**
 * 处理下载文件任务
 */
class RuleHelperProcessDownloadFileRunnable(private val response: File, private val configBean: ConfigBean,
                                            private val ruleFilePath: String?) : Runnable {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10980, arrayOf(),
                Void.TYPE).isSupported) {
            return
        }
        //如果下载文件的md5和服务端的md5不匹配
        val md5 = FileUtils.getFileMd5(response)
        if (configBean.md5 != md5) {
            if (!StringUtil.isEmpty(ruleFilePath)) {
                RuleHelper.initData(ruleFilePath!!, false)
            }
            FileUtils.deleteFile(response/*下载文件*/)
            return
        }
        //如果原来的规则文件的MD5存在and原来规则文件的MD5和下载新的文件MD5一致，则不需要设置到缓存中，因为已经设置过了
        if (!StringUtil.isEmpty(ruleFilePath)) {
            val md5New = FileUtils.getFileMd5(File(ruleFilePath))
            //无法读取本地规则文件的md5，则不处理
            if (StringUtil.isEmpty(md5New)) {
                // An unreadable local digest stops here, so neither file is loaded and the
                // download is not deleted.
                return
            }
            //本地md5和新的下载的md5一致，则用本地缓存规则，不用下载的文件
            if (md5New == md5) {
                RuleHelper.initData(ruleFilePath!!, false)
                return
            }
        }
        // Only IOException is caught; it is printed, and any later steps in this block are
        // skipped.
        try {
            CommonUtils.setZybRuleFilePath(response.absolutePath)
            FileUtils.deleteFileByPath(ruleFilePath)
            RuleHelper.initData(response.absolutePath, true)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

}
