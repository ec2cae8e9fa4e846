/*
 * Parses the tracker config JSON at the path held in an AtomicReference and applies it. The NLog
 * rule refresh, when enabled, happens on the calling thread. The rest runs as a task on
 * TaskExecutor: it stores conVersion in the global data, sets the disabled flag from tactics, and,
 * when the tracker is not disabled, stores the configuration and requests the rule config. The
 * AtomicReference is read once, when run starts, so the path it holds at that moment is the one
 * parsed.
 */
package com.dradenor.doraemon.tracker

import com.baidu.homework.base.AppContext
import com.baidu.homework.common.utils.StringUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.executor.TaskExecutor
import com.dradenor.doraemon.common.model.ConfigBean
import com.dradenor.doraemon.regulation.RuleHelper
import com.dradenor.doraemon.utils.CommonUtils
import com.dradenor.nlog.core.NLog
import com.dradenor.nlog.utils.JsonFileParser
import com.dradenor.nlog.utils.UrlUtil
import java.util.concurrent.atomic.AtomicReference

class ZybTrackerParsingTrackerConfigClosure internal constructor(
    private val filePath: AtomicReference<String?>,
    private val configUrl: String
) : Runnable {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false, 11040, arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // If parsing yields null, nothing below runs, so earlier rules, flags and configuration
        // stay as they were.
        val configBean =
            JsonFileParser.parse(
                ConfigBean::class.java,
                filePath.get()
            )
        if (configBean != null) {
            //依赖Tracker规则时，需要在此刷新NLog SDK的规则
            if (ZybTracker.isCountOnTrackerRule) {
                // This runs synchronously, before the executor task is queued.
                NLog.updateRule(ZybTracker.getTacticsStr(configBean))
            }
            // The task captures configBean and configUrl, so it works on this parse result even if
            // the path reference changes later.
            TaskExecutor.getInstance().execute(object : Runnable {
                var changeQuickRedirect: ChangeQuickRedirect? = null
                override fun run() {
                    if (PatchProxy.proxy(
                            arrayOf(),
                            this,
                            changeQuickRedirect,
                            false,
                            11041,
                            arrayOf(),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    val conVersion = configBean.conVersion
                    // A null or empty version is not stored; in debug builds it is only logged.
                    if (!StringUtil.isEmpty(conVersion)) {
                        ZybTracker.putGlobalDataMap("conVersion", conVersion)
                    } else if (AppContext.isDebug()) {
                        CommonUtils.log(
                            "ZybTracker",
                            "conVersion=$conVersion"
                        )
                    }
                    //根据配置策略设置禁用状态，未禁用时更新配置并请求规则
                    configBean.tactics?.run {
                        // The flag is written before the early return, so a disabled config still
                        // switches the tracker off; if tactics is null, the flag keeps its
                        // previous value.
                        CommonUtils.zybTrackerDisabled = disabled
                        if (disabled) return

                        ZybTracker.setTrackerConfiguration(configBean)
                        // trackerConfiguration is read after setTrackerConfiguration has run. The
                        // second argument is configUrl with its host replaced using
                        // configBean.fileName when doReplaceHost is true, and null otherwise.
                        RuleHelper.requestRuleConfig(configBean, ZybTracker.trackerConfiguration.run {
                            if (doReplaceHost) UrlUtil.replaceHost(configBean.fileName, configUrl)
                            else null
                        })
                    }
                }
            })
        }
    }
}
