package app.deviceid

import oaid.OaidInfo
import oaid.OaidListener

/** Keeps the oaid the provider reports and passes it on to the id callback; an unsupported oaid passes as empty. */
internal class ListenerAdapter(private val callback: DidResultCallback) : OaidListener {

    override fun onOaidResult(info: OaidInfo) {
        val oaid = if (info.isSupported) info.getOAID() ?: "" else ""
        if (oaid.isNotEmpty()) {
            SdkConfig.oaid = oaid
        }
        callback.deliver(oaid)
    }
}
