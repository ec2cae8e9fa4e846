/*
 * Handles one token result in a server-bidding round. It builds a bidding entry for the current
 * code position, appends it to the shared list and hands control back to AdSession.proceed.
 * proceed receives the shared counter, stop flag, position list and completion callback. Because
 * stopped is checked first, a callback that arrives after the round has ended adds nothing.
 */
package com.homework.alrato.strategy

import adconfig.DebugConfig
import android.os.Build
import com.alrato.ylh.AlraToYlhManager
import com.homework.fastad.model.CodePos
import com.homework.alrato.model.ServerBiddingAdn
import com.homework.alrato.util.TokenCallback
import com.homework.fastad.strategy.AlraToStrategyConfig
import dimenUtils.DensityUtils
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Turns the token of one code position into a [ServerBiddingAdn] entry and
 * continues with the next position, unless collecting has been stopped.
 */
class ServerBiddingAdnCollector(
    private val stopped: AtomicBoolean,
    private val codePos: CodePos,
    private val adnList: ArrayList<ServerBiddingAdn>,
    private val strategy: AdSession,
    private val pendingCount: AtomicInteger,
    private val index: Int,
    private val checker: Runnable,
    private val codePosList: ArrayList<CodePos>,
    private val onComplete: (List<ServerBiddingAdn>) -> Unit,
) : TokenCallback {
    override fun onResult(token: String?) {
        // Once stopped is set, the result is dropped and proceed is not called, so adnList is left
        // untouched.
        if (stopped.get()) return
        val adn = ServerBiddingAdn().apply {
            adnId = codePos.adnId
            // A null or empty token leaves the entry's default token as it is.
            if (!token.isNullOrEmpty()) this.token = token
            codePosId = codePos.codePosId
            accountId = AlraToStrategyConfig.getInstance().getAccountId(codePos.adnId)
            // Only the "ylh" network gets a device and app info map; every other adnId gets a null
            // sdkInfo.
            sdkInfo = when (codePos.adnId) {
                "ylh" -> {
                    HashMap<String, Any?>().apply {
                        put("tagid", codePos.codePosId)
                        put("id", AlraToStrategyConfig.getInstance().getAccountId("ylh"))
                        put("bundle", DebugConfig.bundle)
                        put("name", DebugConfig.appName)
                        put("ua", DebugConfig.getUserAgent())
                        put("h", DensityUtils.getDisplayMetrics().heightPixels)
                        // Height and width are the display's pixel sizes. For example, a 1080×2400
                        // portrait screen gives h=2400 and w=1080.
                        put("w", DensityUtils.getDisplayMetrics().widthPixels)
                        put("os", "Android")
                        put("osv", Build.VERSION.SDK_INT.toString())
                        // The YLH SDK is optional, so its info is looked up reflectively.
                        put(
                            "sdk_info",
                            try {
                                AlraToYlhManager::class.java.getMethod("getYlhSdkInfo", String::class.java)
                                    .invoke(null, codePos.codePosId) as String?
                            } catch (e: Throwable) {
                                // Any failure, including a missing method, falls back to an empty
                                // sdk_info string, so the entry is still built.
                                e.printStackTrace()
                                ""
                            }
                        )
                    }
                }
                else -> null
            }
        }
        // The entry is appended before proceed runs, so the session already sees it in adnList.
        adnList.add(adn)
        strategy.proceed(pendingCount, index, stopped, checker, codePosList, adnList, onComplete)
    }
}
