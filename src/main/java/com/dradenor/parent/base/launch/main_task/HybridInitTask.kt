/*
 * Configures the hybrid web layer at launch. run initializes HybridSdk, builds an ExportConfig and
 * hands it with an ExportHandler to ExportManager, then registers an observer for web action
 * events. The observer logs "WEB_ACTION_STAT" for an action only when its name is on an A/B-test
 * whitelist, and only the first time that name appears for that observer.
 */
package com.dradenor.parent.base.launch.main_task

import com.baidu.homework.common.statistics.StatisticsManager
import com.google.gson.reflect.TypeToken
import com.homework.launchmanager.task.MainTask
import com.syronix.export.ExportConfig
import com.syronix.export.ExportManager
import com.syronix.hybrid.HybridSdk
import com.syronix.hybrid.safe.SafeUrlCheckerConfig
import com.syronix.hybrid.stat.ActionStatEvent
import com.syronix.hybrid.stat.HybridStateObserverManager
import com.dradenor.json.JsonUtil
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.base.Config
import com.dradenor.parent.base.ExportHandler
import com.dradenor.parent.base.HybridConfig
import com.dradenor.parent.utils.abtest.ABTestUtil

/**
 * Hybrid初始化
 */
class HybridInitTask : MainTask("HybridInitTask") {


    override fun run() {
        HybridSdk.init(
            HybridConfig()
        )
        ExportConfig.Builder()
            .setApiUrl("/static/ks")
            .setOpenCollect(true)
            .setIntercept(arrayOf<String>("html"))
            // 设置Url安全性检测 【SafeUrlCheckerConfig】
            .setSafeUrlCheckerConfig(getSafeUrlCheckerConfig())
            .setOpenCache(true)
            .build().let {
                ExportManager.getInstance().init(
                    it,
                    ExportHandler()
                )
            }
        HybridStateObserverManager.instance()
            .addHybridStateSendObserver(object : HybridStateObserverManager.IHybridStateSendObserver {
                // A null value means the whitelist is not loaded yet. getWhiteActions never
                // returns null, so the list is loaded once and not reloaded, even when it comes
                // back empty.
                private var whiteList: List<String>? = null
                // Holds the action names already logged. It grows by one entry for each distinct
                // whitelisted action.
                private val statList = ArrayList<String>()

                override fun onHybridStateSend(name: String, map: MutableList<String>) {
                }

                override fun onActionStat(event: ActionStatEvent) {
                    if (whiteList == null) {
                        whiteList = getWhiteActions()
                    }
                    // For example, with the whitelist ["share"], the first "share" event is logged
                    // and recorded, and a second "share" is skipped. A "pay" event is never
                    // logged.
                    if (whiteList != null && whiteList!!.isNotEmpty() && whiteList!!.contains(event.actionName) && !statList.contains(
                            event.actionName
                        )
                    ) {
                        val statMap = arrayOf("actionName", event.actionName, "firstUrl", event.firstUrl)
                        StatisticsManager.logEvent("WEB_ACTION_STAT", statMap)
                        statList.add(event.actionName)
                    }
                }
            })
    }


    private fun getWhiteActions(): List<String> {
        val actionWhite = ABTestUtil.getWhiteActions()
        // An empty A/B value returns before any JSON parsing.
        if (actionWhite.isEmpty()) {
            return emptyList()
        }
        // 解析 JSON 字符串
        val list = JsonUtil.fromJson(actionWhite, object : TypeToken<ArrayList<String>>() {}.type) as ArrayList<String>?
        return list ?: emptyList()
    }

    private fun getSafeUrlCheckerConfig(): SafeUrlCheckerConfig {


        val safeDisable: Boolean = ABTestUtil.isHybridSafaUrlDisable()
        // The check is on only when the A/B flag does not disable it and the build is not
        // internal. For example, flag false with an internal build gives false.
        val enable = !safeDisable && !AppEnvironment.isInternal()
        // Every environment other than ONLINE uses the test query endpoint.
        val url = if(Config.getEnv()!=Config.Env.ONLINE) "https://tools-test.example/dnskeeper/query" else "https://tools.example/dnskeeper/query"
        val attribute = SafeUrlCheckerConfig.Builder()
            .setEnable(enable)
            .setApiUrl(url)
            .build()


        return attribute
    }
}
