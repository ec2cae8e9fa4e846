/*
 * Sends a connect or disconnect request built from the analytics app identity, device model, token
 * and address, and holds the resulting connection state in shared fields. ConnectCallback later
 * copies requestedConnect into connected and stores the returned code, so requestedConnect must be
 * set before the send.
 */
package com.dradenor.doraemon.tracker

import android.os.Build
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import model.ConnectResponse
import app.stats2.Analytics
import app.stats2.ErrorForwarder

object ConfigCenterConnector {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    @Volatile
    var connected = false
    var requestedConnect = false
    @Volatile
    var connectCode = 0L
    @JvmField
    var serverAddress = ""
    @JvmField
    var authToken = ""
    /** The debug page's listeners of the last connect, which a disconnect reports to again. */
    @JvmField
    var debugCallback: NetRequest.ResponseListener<Boolean?>? = null
    @JvmField
    var debugMonitor: NetRequest.ErrorListener? = null
    val trackerTask = TrackerTask(0)

    fun connect(
        shouldConnect: Boolean,
        address: String?,
        token: String?,
        listener: NetRequest.ResponseListener<Boolean?>?,
        errorListener: NetRequest.ErrorListener?
    ) {
        val appId = Analytics.appId
        // Any non-null appSource is reported as the same fixed label; only a null one becomes
        // "Unknown".
        val appSource = if (Analytics.appSource == null) "Unknown" else "jzAPP"
        val appVersion = Analytics.appVersion
        val deviceModel = Build.MODEL
        val connectFlag = if (shouldConnect) "1" else "0"
        val connectRequest = ConnectResponse.Request.buildInput(
            appId, appSource, appVersion, deviceModel, token, address, connectFlag
        )
        // Set before sending because the response handler reads it; a second call before the first
        // reply overwrites it.
        requestedConnect = shouldConnect
        val responseHandler = ConnectCallback(listener)
        NetRequest.send(
            Analytics.mContext.applicationContext, connectRequest, responseHandler, ErrorForwarder(errorListener))
    }
}
