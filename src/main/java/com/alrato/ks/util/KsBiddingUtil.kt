/*
 * Helpers for client-side bidding with KsAdSDK. initBiddingToken starts SDK initialisation with a
 * KsBiddingCallback, which fills a token ref shared with it and reports the token through the
 * strategy. reportBiddingResult turns an AuctionResult into one onWin or onLoss call, along with a
 * debug log. Exceptions from those callbacks are caught.
 */
package com.alrato.ks.util

import adconfig.DebugConfig
import auction.AuctionResult
import com.alrato.ks.AlraToKsManager
import com.homework.fastad.model.CodePos
import com.homework.alrato.util.TokenCallback
import com.homework.alrato.util.AdLogger
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.model.AdExposureFailedReason
import kotlin.jvm.internal.Ref

object KsBiddingUtil {

    /**
     * 创建竞价Token
     */
    fun initBiddingToken(
        ksScene: KsScene?,
        codePos: CodePos,
        strategy: TokenCallback,
        setValue: (KsScene) -> Unit
    ) {
        // The ref starts non-null, so the error and exception paths in the callback still report a
        // String.
        val token: Ref.ObjectRef<String> = Ref.ObjectRef()
        token.element = ""
        val callback = KsBiddingCallback(
            ksScene = ksScene,
            codePos = codePos,
            setValue = setValue,
            token = token,
            strategy = strategy
        )
        // The token is delivered later from the callback's coroutine, so strategy.onResult runs
        // after KsBiddingCallback.success has returned.
        AlraToKsManager.initKsSdk(callback)
    }

    /**
     * 竞价结果回传
     */
    fun reportBiddingResult(
        currentCodePos: CodePos,
        result: AuctionResult,
        onWin: (realPrice: Long, secondHighestPrice: Long) -> Unit,
        onLoss: (lossReason: Int, adExposureFailedReason: AdExposureFailedReason) -> Unit
    ) {
        when (result) {
            is AuctionResult.Win -> {
                val highestLossCodePos = result.highestLossCodePos
                // runCatching stops an exception thrown by onWin from escaping. Such failures are
                // logged only in debug builds.
                runCatching {
                    onWin(
                        currentCodePos.price.toLong(),
                        highestLossCodePos?.price?.toLong() ?: 0
                    )
                    if (DebugConfig.isDebug) {
                        AdLogger.e(
                            "快手客户端 Bidding 竞胜回传：current=$currentCodePos，second=$highestLossCodePos"
                        )
                    }
                }.onFailure { e ->
                    if (DebugConfig.isDebug) {
                        AdLogger.e(
                            "快手客户端 Bidding 竞胜回传失败：${e.message}"
                        )
                    }
                }
            }

            is AuctionResult.Loss -> {
                val winnerCodePos = result.winnerCodePos
                // With no known winner, the reported winning price is 0.
                val price = winnerCodePos?.price ?: 0
                // The type is 1 only when the winner is ks itself, and 2 otherwise, including when
                // there is no winner. isShow is 1 when a winner exists and 2 otherwise. isClick is
                // always 2 and the material type is always 7.
                val adExposureFailedReason = AdExposureFailedReason()
                    .setWinEcpm(price)
                    .setAdnType(
                        when (winnerCodePos?.adnId) {
                            "ks" -> 1
                            else -> 2
                        }
                    )
                    .setIsShow(if (winnerCodePos != null) 1 else 2)
                    .setIsClick(2)
                    .setAdnMaterialType(7)
                    .apply {
                        // The name is set only for a non-ks winner. It falls back to "unknown"
                        // when the adnId is null or blank, so a loss with no winner is named
                        // "unknown".
                        if (winnerCodePos?.adnId != "ks") {
                            setAdnName(
                                winnerCodePos?.adnId
                                    ?.takeIf { it.isNotBlank() }
                                    ?: "unknown"
                            )
                        }
                        // The request id is attached only when the winner has a non-blank reqId.
                        winnerCodePos?.reqId?.takeIf(String::isNotBlank)?.let(this::setAdRequestId)
                    }

                runCatching {
                    // The loss reason is 2 when a winner is known and 0 otherwise. For example, a
                    // non-ks winner priced 800 gives onLoss(2, reason with winEcpm 800, adnType 2,
                    // isShow 1).
                    onLoss(if (winnerCodePos != null) 2 else 0, adExposureFailedReason)
                    if (DebugConfig.isDebug) {
                        AdLogger.e(
                            "快手客户端 Bidding 竞败回传：current=$currentCodePos，winner=$winnerCodePos"
                        )
                    }
                }.onFailure { e ->
                    if (DebugConfig.isDebug) {
                        AdLogger.e(
                            "快手客户端 Bidding 竞败回传失败：${e.message}"
                        )
                    }
                }
            }
        }
    }

}
