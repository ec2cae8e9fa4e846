/*
 * Startup task that initialises the hybrid WebView SDK, sets its configuration, and registers an
 * observer that reports whitelisted web actions to analytics. run calls HybridWebViewSdk.init
 * first, then sets the config built with createSafeUrlCheckerConfig, and adds the observer last.
 * The observer loads its whitelist on the first action event and keeps it for its lifetime, along
 * with the names it has already reported.
 */
package app.startup4

import analytics.Analytics
import com.google.gson.reflect.TypeToken
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.hybrid.HybridWebViewSdk
import com.syronix.hybrid.safe.SafeUrlCheckerConfig
import com.syronix.hybrid.stat.ActionStatEvent
import com.syronix.hybrid.stat.HybridStateObserverManager
import com.dradenor.parent.base.ApiConfig
import com.dradenor.parent.base.AppConfigImpl
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.WebResourceInterceptorDelegate
import com.dradenor.parent.utils.abtest.ABTestUtil
import hybrid.HybridConfig
import hybrid.HybridConfigManager
import json.JsonParser2
import startup.StartupTask

class HybridInitTask : StartupTask("HybridInitTask") {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * When the patch proxy reports the call as supported, it has handled run, so none of the
     * initialisation below happens.
     */
    override fun run() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 28450, arrayOf<Class<*>?>(),
                Void.TYPE).isSupported
        ) {
            return
        }

        HybridWebViewSdk.init(WebResourceInterceptorDelegate())

        // 使用自定义的AppConfig
        HybridConfigManager.getInstance().run {
            setConfig(
                HybridConfig.Builder().apply {
                    staticPath = "/static/ks"
                    enableCache = true
                    suffixes = arrayOf("html")
                    safeUrlConfig = createSafeUrlCheckerConfig()
                    enableStat = true
                    enableWebView = true
                    enablePlugin = true
                }.build(),
                AppConfigImpl()
            )
        }

        // 添加Hybrid状态监测
        HybridStateObserverManager.instance().addHybridStateSendObserver(object :
            HybridStateObserverManager.IHybridStateSendObserver {
            // Null until the first action event. After that it holds the loaded list, even an
            // empty one, so the whitelist is fetched only once.
            private var whiteActionList: List<String>? = null
            // Names already sent, so each whitelisted action is reported once per observer, with
            // the URL from its first event.
            private val reportedActions: MutableList<String> = mutableListOf()
            override fun onHybridStateSend(name: String, map: List<String>) {
            }
            override fun onActionStat(event: ActionStatEvent) {
                if (whiteActionList == null) {
                    whiteActionList = getWhiteActionList()
                }
                // Returns when the whitelist is null or empty. For a non-empty list the chain
                // gives false.not() = true and continues.
                if (whiteActionList.isNullOrEmpty().takeIf { it == false }?.not() ?: return) {
                    // A false or null result from contains hits return, so with list ["share"] the
                    // action "pay" sends nothing.
                    if (whiteActionList?.contains(event.actionName).takeIf { it == true } ?: return) {
                        if (!reportedActions.contains(event.actionName)) {
                            Analytics.onEvent("WEB_ACTION_STAT", "actionName", event.actionName, "firstUrl", event.firstUrl)
                            reportedActions.add(event.actionName)
                        }
                    }
                }
            }
        })
    }

    /**
     * Checking is on only when the A/B switch does not disable it and the build is not a QA
     * version. The ONLINE environment uses the online query API, and any other environment uses
     * the test one.
     */
    private fun createSafeUrlCheckerConfig(): SafeUrlCheckerConfig {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 28452, arrayOf<Class<*>?>(),
            SafeUrlCheckerConfig::class.java)
        if (result.isSupported) {
            return result.result as SafeUrlCheckerConfig
        }
        return SafeUrlCheckerConfig.Builder()
            .setEnable(!ABTestUtil.isHybridSafaUrlDisable() && !AppInitializer2.isQaVersion)
            .setApiUrl(if (ApiConfig.environment == ApiConfig.Environment2.ONLINE) "https://toolcenter.vendor.example/dnskeeper/query" else "https://toolcenter-wlist-e.vendor-test.example/dnskeeper/query")
            .setWhiteHostList(arrayOf("courseweb.example", "coursework.example", "vendor-cc.example"))
            .setBlockPageUrl("https://www.vendor.example/static/hy/fe-hybrid/intercept.html")
            .build()
    }

    /**
     * An empty raw value gives an empty list without parsing. Otherwise it is parsed as a JSON
     * string array, and a null parse becomes an empty list, so ["a","b"] gives a and b.
     */
    private fun getWhiteActionList(): List<String> {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 28451, arrayOf<Class<*>?>(),
            List::class.java)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as List<String>
        }
        return ABTestUtil.getWhiteActions().run {
            isEmpty().takeIf { it }?.run {
                emptyList<String>()
            } ?: run {
                JsonParser2.fromJson<ArrayList<String>>(this, object : TypeToken<ArrayList<String>>() {}.type) ?: emptyList()
            }
        }
    }
}
