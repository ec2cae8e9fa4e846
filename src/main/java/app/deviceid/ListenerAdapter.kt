package app.deviceid

import oaid.OaidInfo
import oaid.OaidListener

/** Passes the oaid the provider reports on to the id callback; an unsupported oaid passes as empty. */
internal class ListenerAdapter(private val callback: DidResultCallback) : OaidListener {

    override fun onOaidResult(info: OaidInfo) {
        callback.deliver(if (info.isSupported) info.getOAID() else "")
    }
}
