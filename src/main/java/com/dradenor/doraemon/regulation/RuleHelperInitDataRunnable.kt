/*
 * Runnable singleton that rebuilds the rule configuration through RuleHelper.initRuleConfig,
 * unless a Robust patch registered in changeQuickRedirect takes over the call first.
 */
package com.dradenor.doraemon.regulation

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 初始化规则配置任务
 */
object RuleHelperInitDataRunnable : Runnable {

    @kotlin.jvm.JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10979, arrayOf(),
                Void.TYPE).isSupported) {
            return
        }
        RuleHelper.initRuleConfig()
    }

}
