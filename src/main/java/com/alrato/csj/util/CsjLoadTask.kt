package com.alrato.csj.util

import com.alrato.csj.AlraToCsjManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.homework.alrato.util.TokenCallback
import com.homework.fastad.util.ActivityUtils
import com.homework.fastad.util.AdLogReporter
import com.homework.fastad.util.InitCallback
import kotlin.jvm.internal.Ref

/**
 * The CSJ bid token, asked once the SDK has started: [makeSlot] builds the adapter's request, the
 * SDK gives its token for it, and the token (empty when the SDK fails or gives none) is saved and
 * handed to [collector]. [kind] is what the adapters pass (5); nothing in the tree reads it.
 */
class CsjLoadTask(
    private val token: Ref.ObjectRef<String>,
    private val makeSlot: () -> Any?,
    private val kind: Int,
    private val collector: TokenCallback?
) : InitCallback {
    override fun success() {
        try {
            val slot = makeSlot() as? AdSlot
            token.element = AlraToCsjManager.getCsjSdk()?.getBiddingToken(slot) ?: token.element
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            ActivityUtils.saveBiddingToken("csj", token.element)
            collector?.onResult(token.element)
        }
    }

    override fun onError(code: Int, msg: String) {
        AdLogReporter.log("csj", "$code---$msg")
        // The collector still gets the current token, so it is not left waiting.
        collector?.onResult(token.element)
    }
}
