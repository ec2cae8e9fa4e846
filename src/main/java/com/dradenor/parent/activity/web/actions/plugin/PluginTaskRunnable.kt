/*
 * Wraps one of three deferred calls in a Runnable, chosen by `type`, with three untyped argument
 * slots that `run` casts to the types that branch needs. Type 0 opens WeChat customer service for
 * an activity, app id and URL; type 1 hands a quick-login token to a listener; any other value
 * registers an observer on a LiveEvent. The casts happen only when `run` executes, so arguments
 * that don't match their slots fail then, not at construction.
 */
package com.dradenor.parent.activity.web.actions.plugin

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.dradenor.parent.liveeventbus.core.LiveEventBusCore
import codec.TokenEncoder
import org.json.JSONObject

class PluginTaskRunnable(
    val type: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            0 -> {
                val activity = (first) as Activity
                val appId = (second) as String
                val url = (third) as String
                ImpOpenWxKeFuAction.openWxKeFu(activity, appId, url)
            }

            1 -> {
                // The listener may be null, and then nothing is delivered; the body is turned into
                // its JSON text before it is encoded.
                val quickLoginTokenListener = first as QuickLoginTokenListener?
                val code = (second) as String?
                val bodyString = (third) as JSONObject?
                quickLoginTokenListener?.onGetTokenSuccess(
                    code,
                    TokenEncoder.encode(bodyString!!.toString())
                )
            }

            else -> {
                val event = first as LiveEventBusCore.LiveEvent<Any?>
                val owner = second as LifecycleOwner
                val observer = third as Observer<Any?>
                event.observeInternal(owner, observer)
            }
        }
    }
}
