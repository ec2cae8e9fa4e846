/*
 * Watches connectivity broadcasts and keeps a shared network-type code up to date. register stores
 * the listener and, on the first call, registers NetChangeReceiver for CONNECTIVITY_ACTION on the
 * application context; unregister undoes this and clears both fields. On each broadcast the
 * receiver reads the outer listener and derives the type through the shared checker. It then
 * writes the type to networkType and tells ComplianceManager when the network is usable.
 */
package com.homework.alrato.util

class NetManager {
    var receiver: NetChangeReceiver? = null
    var listener: androidx.collection.b? = null

    @Synchronized
    fun register(context: android.app.Application, listener: androidx.collection.b?): kotlin.Boolean {
        val patch = com.meituan.robust.PatchProxy.proxy(arrayOf(context, listener), this, changeQuickRedirect, false, 4458, arrayOf(android.content.Context::class.java, NetStateListener::class.java), kotlin.Boolean::class.java)
        if (patch.isSupported) return patch.result as kotlin.Boolean
        this.listener = listener
        // The listener is replaced on every call, but an existing receiver is reused, so a second
        // call registers nothing new and returns true.
        if (receiver != null) return true
        val app = context.applicationContext
        val r = NetChangeReceiver()
        // The receiver is assigned before registering, so a failed registerReceiver rolls back
        // both fields in the catch, and register can be called again.
        receiver = r
        return try {
            app.registerReceiver(r, android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
            true
        } catch (t: Throwable) {
            receiver = null
            this.listener = null
            if (adconfig.DebugConfig.isDebug) AdLogger.error("NetManager register receiver failed: ${t.message}")
            false
        }
    }

    @Synchronized
    fun unregister(context: android.app.Application) {
        if (com.meituan.robust.PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 4459, arrayOf(android.content.Context::class.java), Void.TYPE).isSupported) return
        receiver?.let { r ->
            try {
                context.applicationContext.unregisterReceiver(r)
            } catch (t: Throwable) {
                if (adconfig.DebugConfig.isDebug) AdLogger.warn("NetManager unregister receiver failed: ${t.message}")
            }
        }
        // Both fields are cleared even when there was no receiver or unregisterReceiver threw.
        receiver = null
        listener = null
    }

    class NetworkChecker {
        fun isNetworkAvailable(): Boolean {
            val patch = com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4461, arrayOf<Class<*>>(), kotlin.Boolean::class.java)
            if (patch.isSupported) return patch.result as kotlin.Boolean
            // Any exception from the check counts as no network.
            return try {
                app.prefs.NetworkUtils.isDataNetworkAllowed()
            } catch (t: Throwable) {
                false
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }
    }

    interface NetStateListener
    inner class NetChangeReceiver : android.content.BroadcastReceiver() {
        override fun onReceive(context: android.content.Context, intent: android.content.Intent) {
            if( com.meituan.robust.PatchProxy.proxy(
                    arrayOf(
                        context,
                        intent
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    4462,
                    arrayOf(
                        android.content.Context::class.java,
                        android.content.Intent::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Without a listener the broadcast is ignored, and networkType keeps its last value.
            listener ?: return
            // The type is -1 when no data network is allowed, 1 when low bandwidth is allowed, and
            // 2 otherwise; for example, an available network that is not low-bandwidth gives 2.
            networkType = if (!checker.isNetworkAvailable()) -1 else if (app.prefs.NetworkUtils.isLowBandwidthAllowed()) 1 else 2
            val type = networkType
            if (!com.meituan.robust.PatchProxy.proxy(arrayOf(type), null, ad.compliance.ComplianceManager.changeQuickRedirect, true, 3292, arrayOf(kotlin.Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                // Every type except -1 counts as recovered, so onNetworkRecovered runs on each
                // such broadcast, not only when the type changes.
                if (type != -1) {
                    ad.compliance.ComplianceManager.onNetworkRecovered()
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * It stays 0, a value onReceive never writes, until the first handled broadcast; it is
         * volatile so the write is seen by other threads.
         */
        @Volatile
        var networkType = 0
        val checker = NetworkChecker()
    }
}
