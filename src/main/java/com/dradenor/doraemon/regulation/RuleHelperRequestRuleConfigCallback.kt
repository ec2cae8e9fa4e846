/*
 * Success listener for the rule-file request. The untyped onResponse casts the payload to File and
 * passes it to the File overload, which hands the file, configBean and ruleFilePath to
 * RuleHelper.processDownloadFile. Both entry points first let a Robust patch registered in
 * changeQuickRedirect take over.
 */
package com.dradenor.doraemon.regulation

import com.baidu.homework.common.net.Net
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.doraemon.common.model.ConfigBean

import java.io.File

/**
 * 规则配置文件下载成功回调
 */
class RuleHelperRequestRuleConfigCallback(
    private val configBean: ConfigBean,
    private val ruleFilePath: String?
) : Net.SuccessListener<Any?>() {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResponse(o: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(o), this, changeQuickRedirect, false, 10982, arrayOf(Any::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // The cast assumes the request delivers a File; any other payload, including null, makes
        // it throw.
        onResponse(o as File)
    }

    /**
     * 下载成功后，先验证MD5，MD5不同，则丢弃；md5相同则进行保存
     * @param response
     */
    fun onResponse(response: File) {
        if (PatchProxy.proxy(arrayOf<Any>(response), this, changeQuickRedirect, false, 10981,
                arrayOf(File::class.java), Void.TYPE).isSupported) {
            return
        }
        RuleHelper.processDownloadFile(response, configBean, ruleFilePath)
    }

}
