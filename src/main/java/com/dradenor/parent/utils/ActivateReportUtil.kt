/*
 * Sends startup analytics events and an activation request from a coroutine so the caller returns
 * at once. reportStartApp looks up a vendor advertising ID once, then passes the same pair to both
 * event loggers. activateReport runs activate the same way. Each method first offers the call to
 * PatchProxy with changeQuickRedirect and returns early, or returns the patch's result, when
 * isSupported is true. The ID lookup, the start-app logging and the activation request each catch
 * their own failures.
 */
package com.dradenor.parent.utils

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import app.adx.report.EventLogUtils
import app.prefs.DeviceUtils2
import app.prefs.PreferenceHelper
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.base.BuglyInitializer
import com.dradenor.parent.base.StartUpPreferences
import com.dradenor.parent.common.net.model.v1.ApiActivation
import advertising.HuaweiAdIdProvider
import advertising.VivoAdIdProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ActivateReportUtil {

    /**
     * Patch redirect handed to every PatchProxy.proxy call in this object.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun reportStartApp() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                29768,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        try {
            GlobalScope.launch {
                var idfaFbPair: Pair<String?, String?>? = null
                try {
                    // If the lookup throws, the pair stays null and both events are logged without
                    // ID parameters.
                    idfaFbPair = getVendorIdPair(AppInitializer2.getApplication())
                } catch (ignore: Throwable) {
                }
                // Start-app is logged on every call, but first-open only once, as guarded in
                // reportFirstOpenApp.
                reportStartApp(idfaFbPair)
                reportFirstOpenApp(idfaFbPair)
            }
        } catch (e: Throwable) {
            BuglyInitializer.reportCaughtException("coroutines error", "Error", e)
        }
    }

    private fun reportStartApp(idfaFbPair: Pair<String?, String?>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    idfaFbPair
                ),
                this,
                changeQuickRedirect,
                false,
                29769,
                arrayOf<Class<*>>(Pair::class.java),
                Void.TYPE
            ).isSupported
        ) return
        try {
            // The pair holds the vendor tag first and the ad ID second, and both are passed as
            // event parameters.
            if (idfaFbPair != null) {
                EventLogUtils.logParams(
                    "USER_FIRST_STARTAPP_IDFA",
                    idfaFbPair.first, idfaFbPair.second
                )
            } else {
                EventLogUtils.logParams("USER_FIRST_STARTAPP_IDFA")
            }
        } catch (ignore: Throwable) {
        }
    }

    private fun reportFirstOpenApp(idfaFbPair: Pair<String?, String?>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    idfaFbPair
                ),
                this,
                changeQuickRedirect,
                false,
                29770,
                arrayOf<Class<*>>(Pair::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // First-open is logged only when the stored launch_vc exceeds 320. Otherwise the flag
        // stays unset, so a later call can still log it.
        if (StartUpPreferences.Holder.instance.getInt("launch_vc") > 320) {
            val preKey = CommonPreference.KEY_LAUNCH_FIRST_STAT
            val preVal = PreferenceHelper.getInt(preKey)
            if (preVal == 0) {
                // The flag is written before logging, so the event is not tried again even if
                // logging throws.
                PreferenceHelper.putInt(preKey, 1)
                if (idfaFbPair != null) {
                    EventLogUtils.logParams(
                        "LAUNCH_FIRST",
                        idfaFbPair.first, idfaFbPair.second
                    )
                } else {
                    EventLogUtils.logParams("LAUNCH_FIRST")
                }
            }
        }
    }

    private fun getVendorIdPair(context: Context): Pair<String?, String?>? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                context
            ),
            this,
            changeQuickRedirect,
            false,
            29771,
            arrayOf<Class<*>>(Context::class.java),
            Pair::class.java
        )
        // A patch may supply the pair itself, which skips the vendor checks.
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as Pair<String?, String?>?
        }
        val idfa: String?
        val fb: String?
        if (DeviceUtils2.isHuawei()) {
            idfa = HuaweiAdIdProvider.getAdId(context)
            fb = if (TextUtils.isEmpty(idfa)) null else "huaweifb"
        } else if (DeviceUtils2.isVivo()) {
            idfa = VivoAdIdProvider.getAdId(context)
            fb = if (TextUtils.isEmpty(idfa)) null else "vivofb"
        } else {
            idfa = null
            fb = null
        }
        // The tag is set only when the ID is non-empty, so a returned pair never carries an empty
        // ID.
        return if (TextUtils.isEmpty(fb)) {
            null
        } else {
            Pair(fb, idfa)
        }
    }

    /**
     * Runs activate on GlobalScope so the caller does not wait for it.
     */
    fun activateReport() {
        GlobalScope.launch {
            activate()
        }
    }

    @JvmStatic
    fun activate() {
        // Static entry point, so no instance is passed to PatchProxy.
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                null,
                changeQuickRedirect,
                true,
                29767,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        try {
            // If getUserId throws, the request still goes out, with an empty user ID.
            var userId = ""
            try {
                userId = AppUtils.getUserId()
            } catch (e: Exception) {
            }
            try {
                val input = ApiActivation.Input.buildInput(userId)
                // The response goes to ActivationReportListener. A throw while building or sending
                // the request is swallowed here.
                NetRequest.request(
                    AppInitializer2.getApplication(),
                    input,
                    ActivationReportListener(),
                    null
                )
            } catch (ignore: Throwable) {
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
