/*
 * Bridges SDK initialisation to bid-token retrieval. On success it reuses or builds a KsScene on
 * the main thread, fetches the bidding token on an IO thread, then saves and reports it. On error
 * it logs and reports the token as it currently stands.
 */
package com.alrato.ks.util

import com.homework.fastad.model.CodePos
import com.homework.alrato.util.TokenCallback
import com.homework.fastad.util.ActivityUtils
import com.homework.fastad.util.AdLogReporter
import com.homework.fastad.util.InitCallback
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsScene
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KsBiddingCallback(
    private val ksScene: KsScene?,
    private val codePos: CodePos,
    private val setValue: (KsScene) -> Unit,
    private val token: Ref.ObjectRef<String>,
    private val strategy: TokenCallback,
) : InitCallback {
    override fun success() {
        val computeScene = strategy
        val scene = ksScene
        val selectPos = codePos
        val sceneSetter = setValue
        val tokenRef = token

        // The work is tied to no lifecycle. The finally block saves and reports the token even if
        // building the scene or fetching the token throws, in which case whatever value is already
        // in the ref is used.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // A missing scene is built from the parsed codePosId and passed to setValue, so
                // the caller keeps it for later loads.
                val targetScene = scene ?: KsScene.Builder(ActivityUtils.parseCodePosId(selectPos.codePosId))
                    .build()
                    .also(sceneSetter)
                withContext(Dispatchers.IO) {
                    tokenRef.element = KsAdSDK.getLoadManager().getBidRequestTokenV2(targetScene)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                ActivityUtils.saveBiddingToken("ks", tokenRef.element)
                computeScene.onResult(tokenRef.element)
            }
        }
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        AdLogReporter.log("ks", "$errorCode---$errorMsg")
        strategy.onResult(token.element)
    }
}
