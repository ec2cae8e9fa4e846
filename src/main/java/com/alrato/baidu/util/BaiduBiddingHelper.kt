/*
 * Turns an auction outcome into the parameter map for Baidu's client-side bidding report and
 * passes it to a caller-supplied win or loss reporter. reportBidResult picks the path.
 * buildReportParams derives price, network code and bid type from the opposing code position.
 * sendReport calls the reporter, and any failure is only logged. init starts the Baidu SDK with a
 * token callback that shares a string holder.
 */
package com.alrato.baidu.util

import adconfig.DebugConfig
import auction.AuctionResult
import com.alrato.baidu.AlraToBDManager
import com.homework.fastad.model.CodePos
import com.homework.alrato.util.TokenCallback
import com.homework.alrato.util.AdLogger
import kotlin.jvm.internal.Ref

/**
 * Description: 百度客户端比价逻辑
 **/
object BaiduBiddingHelper {

    /**
     * With a null pos every branch sees null, giving ecpm 0, adn 10 and bid_t 4; e.g. adnId "ks"
     * with action 2 yields adn 3, bid_t 3.
     */
    fun buildReportParams(pos: CodePos?): LinkedHashMap<String, Any> {
        val price = pos?.price ?: 0
        val adn = when (pos?.adnId) {
            "baidu" -> 9
            "ks" -> 3
            "jzt_sdk" -> 8
            "pdd" -> 7
            "ylh" -> 2
            "csj" -> 1
            else -> 10
        }
        val bidT = when (pos?.action) {
            1 -> 1
            2, 4 -> 3
            else -> 4
        }
        // ad_time is epoch seconds cast to Int; ad_t is always 7.
        return linkedMapOf(
            "ecpm" to price,
            "adn" to adn,
            "ad_t" to 7,
            "ad_time" to (System.currentTimeMillis() / 1000).toInt(),
            "bid_t" to bidT
        )
    }

    fun sendReport(
        reportType: String,
        pos: CodePos?,
        map: LinkedHashMap<String, Any>,
        report: (LinkedHashMap<String, Any>, BiddingResultListener) -> Unit
    ) {
        // runCatching keeps any throw from report or the logging from reaching the auction caller;
        // the failure is logged only in debug builds.
        val e = runCatching {
            report(map, BiddingResultListener(pos, reportType))
            if (DebugConfig.isDebug) {
                AdLogger.debug("百度客户端 Bidding $reportType 回传：current=${pos}，info=${map}")
            }
        }.exceptionOrNull()

        if (e != null && DebugConfig.isDebug) {
            AdLogger.error("百度客户端 Bidding $reportType 回传失败：${e.message}")
        }
    }

    fun init(
        callback: TokenCallback,
        prepareRequest: () -> Unit,
        requestToken: () -> String
    ) {
        // The holder starts empty, so an init error hands the callback "" unless a token was
        // stored earlier.
        val token = Ref.ObjectRef<String>()
        token.element = ""
        AlraToBDManager.initBaiduSDK(
            BaiduBiddingTokenCallback(
                prepareRequest,
                token,
                callback,
                requestToken
            )
        )
    }

    fun reportBidResult(
        currentCodePos: CodePos,
        result: AuctionResult,
        reportBidWin: (LinkedHashMap<String, Any>, BiddingResultListener) -> Unit,
        reportBidLoss: (LinkedHashMap<String, Any>, BiddingResultListener) -> Unit
    ) {
        when (result) {
            is AuctionResult.Win -> {
                // A win reports the highest losing bidder's price and network, not the current
                // position's; currentCodePos only reaches the listener.
                sendReport(
                    "竞胜",
                    currentCodePos,
                    buildReportParams(result.highestLossCodePos),
                    reportBidWin
                )
            }
            is AuctionResult.Loss -> {
                val winnerCodePos = result.winnerCodePos
                val map = buildReportParams(winnerCodePos)
                // With no known winner the map also falls back to ecpm 0 and adn 10.
                map["reason"] = if (winnerCodePos == null) 900 else 203
                map["is_s"] = 1
                map["is_c"] = 2
                sendReport(
                    "竞败",
                    currentCodePos,
                    map,
                    reportBidLoss
                )
            }
        }
    }
}
