/*
 * A ContentProvider whose onCreate initializes PrefsHelper. When its context is an Application, it
 * also attaches a ForegroundTracker that reports app state changes to a private AppStateListener.
 * On each foreground change the listener runs a chain of guards: two config flags, the isAppRoot
 * flag, an Application context, an initialized AbTestManager, no request in flight, and
 * FirstLaunchChecker's rule. Only when all of them pass does it build an AbtestRequestBuilder and
 * call load. Background changes are only logged. Each method first offers itself to a Robust patch
 * redirect.
 */
package com.homework.abtest.internal.cycle

import abtest.request.AbTestLogger
import abtest.request.AbTestManager
import abtest.request.AbtestConfig
import abtest.request.PrefsHelper
import app.lifecycle2.ForegroundListener
import app.lifecycle2.ForegroundTracker
import abtest.request.AbtestRequestBuilder
import abtest.request.FirstLaunchChecker
import android.app.Application
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AbtestLifeCycleProviderImpl : AbtestLifeCycleProviderAdapter() {

    /**
     * Stays null unless onCreate sees an Application context; in that case no tracker exists and
     * the listener is never called.
     */
    private var foregroundMonitor: ForegroundTracker? = null

    /**
     * Keeps the provider itself, so its context is read at event time rather than captured when
     * the listener is built.
     */
    private class AppStateListener(private val provider: AbtestLifeCycleProviderImpl) : ForegroundListener() {

        override fun onForeground(isAppRoot: Boolean) {
            // The listener's own redirect is tried first.
            if (changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(
                    arrayOf<Any>(isAppRoot),
                    this,
                    changeQuickRedirect,
                    false,
                    2504, arrayOf<Class<*>>(
                        Boolean::class.javaPrimitiveType!!
                    ), Void.TYPE
                )
                if (patchProxyResult.isSupported) return
            }
            // The second check uses the outer class's redirect with the provider as the target.
            // This lets a patch of either class intercept the event.
            if (AbtestLifeCycleProviderImpl.changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(isAppRoot),
                    provider,
                    AbtestLifeCycleProviderImpl.changeQuickRedirect, false, 2499,
                    arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), Void.TYPE
                )
                if (patchProxyResult.isSupported) return
            }
            AbTestLogger.log("AbTestRequest-init onForeground")
            // Both flags must be true; if either is false, foreground changes never reach a load.
            if (!AbtestConfig.userResume) {
                AbTestLogger
                    .log("AbTestRequest-init updateInternal ignore reason: appStateUserEnable")
                return
            }
            if (!AbtestConfig.internalResume) {
                AbTestLogger
                    .log("AbTestRequest-init updateInternal ignore reason: appStateInternalEnable")
                return
            }
            // A foreground change reported with isAppRoot true is always skipped.
            if (isAppRoot) {
                AbTestLogger
                    .log("AbTestRequest-init updateInternal ignore reason: isAppRoot")
                return
            }
            val context = provider.context
            // The check is a type test, so a null context also stops here.
            if (context !is Application) {
                AbTestLogger
                    .log("AbTestRequest-init updateInternal ignore reason: not application context")
                return
            }
            // No load is attempted before the manager reports it is initialized.
            if (!AbTestManager.isInitialized()) {
                AbTestLogger
                    .log("AbTestRequest-init updateInternal ignore reason: abtestInit")
                return
            }
            // A request already in flight is not started again by this listener.
            if (AbTestManager.isInRequest()) {
                AbTestLogger
                    .log("AbTestRequest-init updateInternal ignore reason: inRequest")
                return
            }
            // true when no load has been recorded yet on the current day
            if (FirstLaunchChecker.isMidnightEndMatchRule(context)) {
                AbTestLogger.log("AbTestRequest-init updateInternal load")
                // A new builder is created for each load, on the Application context checked
                // above.
                val abtestRequestBuilder = AbtestRequestBuilder(context)
                abtestRequestBuilder.load()
            } else {
                AbTestLogger.log("AbTestRequest-init updateInternal ignore reason: timeChecker")
            }
        }


        override fun onBackground(isAppRoot: Boolean) {
            if (changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(
                    arrayOf<Any>(isAppRoot),
                    this,
                    changeQuickRedirect,
                    false,
                    2505, arrayOf<Class<*>>(
                        Boolean::class.javaPrimitiveType!!
                    ), Void.TYPE
                )
                if (patchProxyResult.isSupported) return
            }
            // Same two-level redirect check as onForeground, in the same order.
            if (AbtestLifeCycleProviderImpl.changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(isAppRoot),
                    provider,
                    AbtestLifeCycleProviderImpl.changeQuickRedirect, false, 2500,
                    arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), Void.TYPE
                )
                if (patchProxyResult.isSupported) return
            }
            // Background changes have no effect beyond this log line.
            AbTestLogger.log("AbTestRequest-init onBackground")
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * app状态监听
     */
    private val appStateListener = AppStateListener(this)

    override fun onCreate(): Boolean {
        // With a supported patch, its Boolean result replaces the whole startup below.
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                2501, arrayOfNulls<Class<*>>(0),
                Boolean::class.javaPrimitiveType
            )
            if (patchProxyResult.isSupported) return patchProxyResult.result as Boolean
        }
        val context = context
        // Preferences are initialized before the tracker is registered, so they are set up before
        // any listener callback can run.
        PrefsHelper.initialize(context)
        if (context is Application) {
            foregroundMonitor = ForegroundTracker(context)
            // The listener is attached before registerLifecycle, so changes reported after
            // registration already reach it.
            foregroundMonitor?.foregroundListener = appStateListener
            foregroundMonitor?.registerLifecycle()
            return true
        }
        // Both paths return true: lacking an Application context only skips monitoring and never
        // fails provider creation.
        return true
    }

    /**
     * The outer class's redirect slot. onCreate reads it, and both listener callbacks also consult
     * it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
