/*
 * Handles a failed rule-config request: it logs in QA or debug builds and, when a rule file path
 * was given, loads the rules from that file as a fallback.
 */
package com.dradenor.doraemon.regulation

import android.util.Log
import com.baidu.homework.base.AppInitHelper
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.StringUtils

/**
 * 规则配置requestConfig的ErrorListener
 */
class RuleConfigErrorListener(private val ruleFilePath: String?) : NetRequest.ErrorListener() {
    override fun onErrorResponse(error: NetError) {
        if(AppInitHelper.isQaOrDebug2())
            Log.e("RuleHelper","requestConfig onErrorResponse")
        // This check is what makes the non-null assertion on the next line hold.
        if(!StringUtils.isEmpty(ruleFilePath)){
            RuleHelper.initData(ruleFilePath!!, false)//兜底加载规则文件
        }
    }

}
