/*
 * Error listener for the rule-file request that falls back to the rule file already on disk.
 * Unless a Robust patch takes the call, it logs the failure in debug builds and reloads
 * ruleFilePath through RuleHelper.initData with false.
 */
package com.dradenor.doraemon.regulation

import android.util.Log

import com.baidu.homework.base.AppContext
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.StringUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 规则配置请求失败时，使用原来的规则文件
 */
class RuleHelperRequestRuleConfigErrorCallback(private val ruleFilePath: String?) : Net.ErrorListener() {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onErrorResponse(e: NetError) {
        if (PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false, 10983, arrayOf(NetError::class.java),
                Void.TYPE).isSupported) {
            return
        }
        if (AppContext.isDebug()) {
            Log.e("RuleHelper", "requestConfig onErrorResponse")
        }
        // With a null or empty path, nothing is loaded and no rule data is initialised.
        if (!StringUtil.isEmpty(ruleFilePath)) {
            RuleHelper.initData(ruleFilePath!!, false)
        }
    }
}
