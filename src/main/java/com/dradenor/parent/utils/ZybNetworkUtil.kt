/*
 * Configures the Cronet-backed OkHttp stack from AB test values and connects its logging and
 * statistics to the app. intZybNetwork is the entry point and works in order. It sets the
 * DNS-over-HTTPS host list, query template and resolver IPs, then switches Cronet and its
 * WebSocket support. Next it registers a request monitor callback that logs failures and installs
 * a stat provider that forwards events, errors and the performance-log switch to the app's
 * statistics and error reporter. It ends by calling initCDNSwitch to install the CDN domain-list
 * config. AB values are read once per call.
 */
package com.dradenor.parent.utils

import abtest.request.AbTestManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import logger.ErrorReporter
import com.dradenor.log.SLog
import com.dradenor.net.cdn.config.CdnConfig
import com.dradenor.net.monitor.RequestDetails
import com.dradenor.net.monitor.RequestMonitor
import com.dradenor.nlog.statistics.Statistics
import com.dradenor.nlog.utils.StatisticsUtils
import com.dradenor.parent.base.NetConfig
import com.dradenor.parent.utils.abtest.ABTestUtil
import zyb.okhttp3.cronet.CronetInitializer
import zyb.okhttp3.cronet.CronetSettings
import zyb.okhttp3.cronet.CronetStatProvider
import app.trace2.TraceRegistry

object ZybNetworkUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Registers a CdnConfig that always reports enabled and whose domain-list URL carries appKey()
     * in its query string via %s.
     */
    private fun initCDNSwitch() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 29277, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        TraceRegistry.TraceRegistryHolder.INSTANCE.setConfig(object : CdnConfig() {
            override fun enable(): Boolean = true
            override fun apiUrl(): String {
                val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 29279, arrayOf<Class<*>>(), String::class.java)
                if (result.isSupported) {
                    return result.result as String
                }
                return String.format("https://cns.main-site.example/api/cdn/domainlist?appkey=%s", appKey())
            }
        })
    }

    fun intZybNetwork() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 29276, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Cronet is turned off only when the ksCronetForbidden item exists and its value is
        // exactly "true"; a missing item or any other value keeps it on.
        val switch = AbTestManager.getABItemBean("ksCronetForbidden")?.value == "true"
        val dnsIpsResponse = AbTestManager.getABItemBean("cronet_doh_ips")
        // Built-in semicolon-separated resolver IPs. The cronet_doh_ips value replaces them only
        // when that item's type is "1", and in that case it replaces them even if the value is
        // null.
        var dnsIps: String? = "203.0.113.1;203.0.113.2;203.0.113.3;203.0.113.4;203.0.113.5;203.0.113.6"
        if (dnsIpsResponse != null && "1" == dnsIpsResponse.type) {
            dnsIps = dnsIpsResponse.value
        }
        CronetInitializer.setDohConfig(
            "bcebos.com;assets-host.example;app-one.example;app-two.example;app-three.example;myqcloud.com;main-app.example;main-site.example;net-api.example",
            "https://httpdns.net-api.example/dns-query{?dns}",
            dnsIps
        )
        val enableWebSocket = ABTestUtil.isCroNetWebSocketEnable()
        CronetSettings.setCronetEnabled(!switch)
        // WebSocket support follows ABTestUtil on its own and is set even when Cronet itself is
        // switched off.
        CronetSettings.setWebSocketEnabled(enableWebSocket)
        RequestMonitor.getInstance().setRequestCallback(NetConfig.KEY_RESPONSE_CODE, NetConfig.VALUE_RESPONSE_CODE){ success , details ->
            if (PatchProxy.proxy(arrayOf<Any?>(java.lang.Byte.valueOf(if (success) 1.toByte() else 0.toByte()), details), null, changeQuickRedirect, true, 29278, arrayOf<Class<*>>(java.lang.Boolean.TYPE, RequestDetails::class.java), Void.TYPE).isSupported) {
                return@setRequestCallback
            }
            // The URL is formatted through NetConfig.formatUrlF on every callback, but only failed
            // requests are written to the HttpPerfDebug log.
            val errorUrl = details.get("url")
            val formatUrl= NetConfig.formatUrlF(errorUrl)
            if (!success) {
                SLog.d("HttpPerfDebug", "Cronet FailedRequest: %s, detail:%s", formatUrl, details)
            }
        }
        CronetInitializer.setStatProvider(object : CronetStatProvider {
            override fun stat(s: String, strings: Array<String>) {
                if (PatchProxy.proxy(arrayOf<Any?>(s, strings), this, changeQuickRedirect, false, 29280, arrayOf<Class<*>>(String::class.java, Array<String>::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The string array is spread into varargs, so each element reaches onNlogStatEvent
                // as a separate argument.
                Statistics.onNlogStatEvent(s, *strings)
            }

            override fun reportError(throwable: Throwable) {
                if (PatchProxy.proxy(arrayOf<Any?>(throwable), this, changeQuickRedirect, false, 29282, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
                    return
                }
                ErrorReporter.report(throwable)
            }

            override fun enablePerformanceLog(): Boolean {
                val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 29281, arrayOf<Class<*>>(), Boolean::class.java)
                if (result.isSupported) {
                    return result.result as Boolean
                }
                // Unless PatchProxy supplies the value, performance logging follows
                // StatisticsUtils.enablePerformanceLog(1).
                return StatisticsUtils.enablePerformanceLog(1)
            }
        })
        //初始化CDN 动态域名
        initCDNSwitch()
    }
}
