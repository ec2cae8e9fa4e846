package com.homework.fastad.util

import android.app.Activity
import com.baidu.homework.common.utils.NetworkUtils
import com.homework.alrato.util.AdLogger
import com.homework.fastad.model.CodePos

/**
 * Checks of the ad layer on activities and code positions.
 */
object ActivityUtils {
    /** whether the activity is gone, finishing or destroyed */
    @JvmStatic
    fun isInvalid(activity: Activity?): Boolean = activity == null || activity.isFinishing || activity.isDestroyed

    /** whether the code position loads through an ad network SDK (not the app's own API ads) */
    @JvmStatic
    fun isSdkAd(codePos: CodePos): Boolean = !codePos.isApi()

    /** an API material taken from the disk cache is on disk already, so it is not preloaded again */
    @JvmStatic
    fun shouldSkipPreload(codePos: CodePos): Boolean = codePos.isApiCache != 0
    @JvmStatic
    fun isDestroyed(activity: Activity?): Boolean = activity == null || activity.isDestroyed

    @JvmStatic
    fun isFinishing(activity: Activity?): Boolean = activity == null || activity.isFinishing

    /** the ad network's numeric slot id, 0 when the id is not a number */
    @JvmStatic
    fun parsePosId(codePosId: String?): Long = codePosId?.trim()?.toLongOrNull() ?: 0L

    @JvmStatic
    fun parseCodePosId(codePosId: String?): Long = parsePosId(codePosId)

    /** logs whether the ad network gave a bidding token (the token itself goes on through the callback) */
    @JvmStatic
    fun saveBiddingToken(adnId: String, token: String?) {
        if (token.isNullOrEmpty()) AdLogger.warn("$adnId: no bidding token") else AdLogger.debug("$adnId: bidding token saved")
    }

    /** client bidding (action 4) through an ad network SDK */
    @JvmStatic
    fun isClientBidding(codePos: CodePos): Boolean = codePos.action == 4 && isSdkBidding(codePos)

    @JvmStatic
    fun isSdkBidding(codePos: CodePos): Boolean = !codePos.isApi()

    @JvmStatic
    fun isApiBidding(codePos: CodePos): Boolean = codePos.isApi()

    /** "WIFI" on Wi-Fi, "MOBILE" on a mobile network, "NONE" without a connection */
    @JvmStatic
    fun getNetworkType(): String = when (NetworkUtils.getNetworkType()) {
        0 -> if (NetworkUtils.isNetworkConnected()) "MOBILE" else "NONE"
        1 -> "WIFI"
        else -> "MOBILE"
    }

    /** appends each parameter to the URL as &key=value */
    @JvmStatic
    fun appendParams(url: StringBuilder, params: Map<String, String>?) {
        params?.forEach { (key, value) -> url.append('&').append(key).append('=').append(value) }
    }
}
