/*
 * Loads rule JSON as a TaskUtils.AsyncWorker: work delegates to doWork, which returns
 * RuleHelper.initRuleJson(ruleFilePath), and that value then reaches post, which rebuilds the
 * configuration with RuleHelper.initRuleConfig. Every method first offers the call to Robust's
 * PatchProxy with the shared static changeQuickRedirect and its own method number, and returns
 * early, or returns the patch's result, when the proxy reports the call as supported.
 */
package com.dradenor.doraemon.regulation

import com.baidu.homework.common.task.TaskUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 在后台加载规则文件，完成后初始化规则配置
 */
class RuleHelperInitDataCallback constructor(private val ruleFilePath: String) : TaskUtils.AsyncWorker<Any?>() {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun post(o: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(o), this, changeQuickRedirect, false, 10978,
                arrayOf(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        // Routes to the Boolean overload; the cast expects work to have produced a non-null
        // Boolean, and anything else makes it throw.
        post(o as Boolean)
    }

    override fun work(): Any? {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10976,
                arrayOf(), Any::class.java)
        return if (result.isSupported) {
            result.result
        } else doWork()
    }

    fun doWork(): Boolean? {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10975,
                arrayOf(), Boolean::class.javaObjectType)
        return if (result.isSupported) {
            result.result as Boolean?
        } else RuleHelper.initRuleJson(ruleFilePath)

    }

    fun post(aBoolean: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (aBoolean) 1 else 0).toByte()), this, changeQuickRedirect, false, 10977,
                arrayOf(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        RuleHelper.initRuleConfig()
    }
}
