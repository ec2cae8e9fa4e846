/*
 * Fetches the bidding token by starting SDK init with a YlhBiddingTokenCallback, and reports
 * client-side auction outcomes to an IBidding object. A win sends the winning price plus a
 * sanitized second price. A loss sends a reason code, a winner-source code and, when known, the
 * winner's price. Exceptions thrown while sending are caught and only logged in debug builds.
 */
package com.alrato.ylh.util

import adconfig.DebugConfig
import auction.AuctionResult
import com.alrato.ylh.AlraToYlhManager
import com.homework.fastad.model.CodePos
import com.homework.alrato.util.TokenCallback
import com.homework.alrato.util.AdLogger
import com.qq.e.comm.pi.IBidding
import kotlin.jvm.internal.Ref
import kotlin.random.Random

/**
 * Ylh 优量汇 竞价工具
 */
object YlhBiddingUtil {

    @JvmStatic
    fun getBiddingToken(collector: TokenCallback) {
        // The reference is preset to a non-null string, so the error path and a failed fetch still
        // deliver a String rather than null.
        AlraToYlhManager.initYlhSDK(YlhBiddingTokenCallback(Ref.ObjectRef<String>().apply {
            this.element = ""
        }, collector))
    }

    /**
     * 客户端竞价结果回传。bidding 为 null 时直接跳过。
     */
    @JvmStatic
    fun reportBiddingResult(
        bidding: IBidding?,
        currentCodePos: CodePos,
        result: AuctionResult
    ) {
        if (bidding == null) {
            if (DebugConfig.isDebug) {
                AdLogger.warn("【优良汇竞报追踪】跳过渠道调用：codePos=${currentCodePos.codePosId}，" +
                    "result=${result.javaClass.simpleName}，原因=无广告对象")
            }
            return
        }
        when (result) {
            is AuctionResult.Win -> {
                val winPrice = currentCodePos.price
                val rawSecondPrice = result.highestLossCodePos?.price
                // A missing, non-positive or not-lower second price is replaced by winPrice minus
                // a random 1..10, floored at 0. For example, winPrice 100 with raw 120 gives
                // 90..99, while winPrice 5 with a draw of 8 gives 0. A raw value of 80 is kept as
                // is.
                val secondPrice = if (rawSecondPrice == null || rawSecondPrice <= 0 || rawSecondPrice >= winPrice) {
                    val fallbackSecondPrice = (winPrice - Random.nextInt(1, 11)).coerceAtLeast(0)
                    if (DebugConfig.isDebug) {
                        AdLogger.warn(
                            "优良汇客户端 Bidding 二价异常：winPrice=$winPrice，secondPrice=$rawSecondPrice，兜底二价=$fallbackSecondPrice"
                        )
                    }
                    fallbackSecondPrice
                } else {
                    rawSecondPrice
                }
                // runCatching keeps any exception from the SDK notification from escaping this
                // method.
                runCatching {
                    val payload = hashMapOf<String, Any>(
                        "expectCostPrice" to winPrice,
                        "highestLossPrice" to secondPrice
                    )
                    bidding.sendWinNotification(payload)
                    if (DebugConfig.isDebug) AdLogger.info("优良汇客户端 Bidding 竞胜回传：payload=$payload")
                }.onFailure {
                    if (DebugConfig.isDebug) AdLogger.info("优良汇客户端 Bidding 竞胜回传失败：${it.message}")
                }
            }
            is AuctionResult.Loss -> {
                val winner = result.winnerCodePos
                runCatching {
                    // Example: with current price 50, a winner at 50 or 60 gives 1, while a winner
                    // at 40 or no winner gives 10001.
                    val lossReason = if (winner != null && winner.price >= currentCodePos.price) {
                        1
                    } else {
                        10001
                    }
                    // A ylh winner with action 2 or 4 maps to "4", and other ylh actions map to
                    // "1". A winner from another adnId, or no winner at all, maps to "2".
                    val winnerSrc = if (winner != null && winner.adnId == "ylh") {
                        when (winner.action) {
                            2, 4 -> "4"
                            else -> "1"
                        }
                    } else "2"
                    val payload = hashMapOf<String, Any>(
                        "lossReason" to lossReason,
                        "adnId" to winnerSrc
                    ).apply {
                        // winPrice is only added when a winner exists, so a null winner sends just
                        // the two codes.
                        winner?.let { put("winPrice", it.price) }
                    }
                    bidding.sendLossNotification(payload)
                    if (DebugConfig.isDebug) {
                        AdLogger.info(
                            "优良汇客户端 Bidding 竞败回传：current=$currentCodePos，winner=$winner，payload=$payload"
                        )
                    }
                }.onFailure {
                    if (DebugConfig.isDebug) AdLogger.info("优良汇客户端 Bidding 竞败回传失败：${it.message}")
                }
            }
        }
    }

}
