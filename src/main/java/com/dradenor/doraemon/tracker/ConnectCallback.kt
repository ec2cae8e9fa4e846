/*
 * Handles the connect reply by copying the requested state into ConfigCenterConnector.connected
 * and storing the reply's connect code, or 0 when the reply is null, then passes the new state to
 * the caller's listener.
 */
package com.dradenor.doraemon.tracker

import com.baidu.homework.common.net.NetRequest
import model.ConnectResponse

class ConnectCallback(private val _listener: NetRequest.ResponseListener<Boolean?>?) : NetRequest.ResponseListener<Any?>(),
    TrackerClient.ResponseCallback<Any?> {
    override fun onResponse(response: Any?) {
        val connectResponse = response as ConnectResponse?
        ConfigCenterConnector.connected = ConfigCenterConnector.requestedConnect
        ConfigCenterConnector.connectCode = connectResponse?.connectCode ?: 0L
        _listener?.onResponse(ConfigCenterConnector.connected)
    }

}
