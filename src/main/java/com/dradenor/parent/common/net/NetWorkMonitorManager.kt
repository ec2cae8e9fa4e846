/*
 * Watches connectivity changes and publishes a status code on the "EVENT_NETWORK_STATUS" event bus
 * event. When the companion object is first initialized, it registers one of two listeners: a
 * default-network callback from API 26 up, or a CONNECTIVITY_ACTION broadcast receiver below API
 * 26. Both listeners go through the companion postStatus to the instance's private postStatus.
 * That method drops a repeat of currentStatus and dispatches only when the event has observers.
 * Statuses from mapStatus are 1 to 3, while a lost network or disallowed data posts 0.
 */
package com.dradenor.parent.common.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.base.AppInitializer2
import app.eventbus.EventBusProvider
import app.eventbus.hasObservers
import logging.Logger2
import app.photograph.PhotographListener
import app.prefs.NetworkUtils

class NetWorkMonitorManager {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Declared before the init block because companion initializers run in text order, and the
         * listeners and the PatchProxy call there use instance.
         */
        @JvmField
        val instance = NetWorkMonitorManager()

        /** The web action that starts monitoring asks for the manager this way. */
        @JvmStatic
        fun getInstance(): NetWorkMonitorManager = instance

        /**
         * Also declared ahead of init, so the listeners can log as soon as they are registered.
         */
        private val logger = Logger2.getLogger("NetWorkMonitorManager")

        /**
         * 初始化
         */
        init {
            // Registered below API 26; from API 26 the network callback below does the monitoring.
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // When PatchProxy reports the call as supported, the handler returns without
                    // posting anything; the other listener methods do the same.
                    if (PatchProxy.proxy(arrayOf(context, intent), this, changeQuickRedirect, false, 28682, arrayOf(Context::class.java, Intent::class.java), Void.TYPE).isSupported) return
                    if (intent.action.equals(ConnectivityManager.CONNECTIVITY_ACTION, ignoreCase = true)) {
                        // If data networking is not allowed, the type is never read and 0 is
                        // posted, the same code onLost uses.
                        val state = if (NetworkUtils.isDataNetworkAllowed()) {
                            instance.mapStatus(NetworkUtils.getNetworkType())
                        } else {
                            0
                        }
                        logger.d("onReceive: status=${state}")
                        postStatus(instance, state)
                    }
                }
            }

            val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    if (PatchProxy.proxy(arrayOf(network), this, changeQuickRedirect, false, 28680, arrayOf(Network::class.java), Void.TYPE).isSupported) return
                    super.onAvailable(network)
                    // The status comes from the type NetworkUtils reports now, not from the
                    // Network passed in.
                    val status = instance.mapStatus(NetworkUtils.getNetworkType())
                    logger.d("onAvailable: status=${status}")
                    postStatus(instance, status)
                }

                override fun onLost(network: Network) {
                    if (PatchProxy.proxy(arrayOf(network), this, changeQuickRedirect, false, 28681, arrayOf(Network::class.java), Void.TYPE).isSupported) return
                    super.onLost(network)
                    logger.d("onLost:")
                    // 0 is posted directly and never passes through mapStatus, whose results are
                    // only 1, 2 or 3.
                    postStatus(instance, 0)
                }
            }
            // If PatchProxy reports this call as supported, neither the callback nor the receiver
            // is registered.
            if (!PatchProxy.proxy(arrayOf<Any>(), instance, changeQuickRedirect, false, 28676, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                // From API 26 only the default network is followed; older versions listen for
                // connectivity broadcasts and post the current status.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    (AppInitializer2.application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.registerDefaultNetworkCallback(networkCallback)
                } else {
                    AppInitializer2.application.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
                }
            }
        }


        /**
         * Lives in the companion, so it is shared by every caller. It starts at 0, so a 0 posted
         * before any other status is dropped as a repeat.
         */
        var currentStatus: Int = 0

        /**
         * Lets the listeners, which live in the companion, reach the instance's private
         * postStatus.
         */
        fun postStatus(manager: NetWorkMonitorManager, status: Int) {
            if (PatchProxy.proxy(arrayOf(manager, status), null, changeQuickRedirect, true, 28679, arrayOf(NetWorkMonitorManager::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) return
            manager.postStatus(status)
        }
    }

    /** The bus event that postStatus posts each new status on, for a page to observe. */
    fun subscribe(): PhotographListener<Int>? = EventBusProvider.getEvent(Int::class.java, "EVENT_NETWORK_STATUS")

    private fun postStatus(status: Int) {
        if (PatchProxy.proxy(arrayOf(status), this, changeQuickRedirect, false, 28677, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) return
        // For example, two onAvailable calls reporting the same type post 3 and then 3 again, and
        // the second post stops here.
        if (currentStatus == status) return
        // Recorded before the observer check, so a status posted while no page observes still
        // counts, and a later subscriber gets only the next change.
        currentStatus = status
        val event = EventBusProvider.getEvent(Int::class.java, "EVENT_NETWORK_STATUS")
        logger.d("postStatus: status=${status}, hasObservers=${event?.hasObservers()}")
        if (event?.hasObservers() == true) {
            PhotographListener.ListenerHelper.dispatchTo(event, status)
        }
    }

    /**
     * Maps the network type to the status code posted to observers.
     * @param status Int
     * @return Int
     */
    private fun mapStatus(status: Int): Int {
        // Traced: type 0 maps to 3, type 1 maps to 1, and any other type, such as 5, maps to 2.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(this, status), null, changeQuickRedirect, true, 28678, arrayOf(NetWorkMonitorManager::class.java, Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        return when (status) {
            0 -> 3
            1 -> 1
            else -> 2
        }
    }
}
