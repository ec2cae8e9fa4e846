/*
 * Decides whether the running app's version code is newer than the latest version code configured
 * for its channel in the A/B item parent_latest_vc_by_channel. isVersionEligible reads the build
 * flag, the version code and the channel, and calls parseLatestVc to turn the A/B value into a
 * version code plus its source. It then logs the decision with a reason through logState. Each
 * method first lets PatchProxy return a patched result.
 */
package app.submission

import abtest.request.AbTestManager
import app.context.AppContextHolder
import json.JsonParser2
import app.task.Logger2
import com.homework.abtest.model.ABItemBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.common.submission.AppSubmissionStateUtilParseLatestVcMapTypeClosure

object ParentLatestVcChecker {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val logger = Logger2.ofTag("AppSubmissionState")

    /**
     * True only when isOddBuildNumber is false, the A/B value is not blank, a version code was
     * parsed and the current code is strictly greater. For example, a current code of 120 against
     * a latest of 118 gives true, and 118 against 118 gives false.
     */
    @JvmStatic
    fun isVersionEligible(): Boolean {
        // This is a static proxy call with a null receiver, unlike the other members of this
        // object.
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 29197, arrayOf<Class<*>>(), Boolean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        val isGray = AppInitializer2.isOddBuildNumber
        val currentVersionCode = AppContextHolder.currentVersionCode()
        val currentChannel = AppInitializer2.getChannel()
        val abItemBean: ABItemBean? = AbTestManager.getABItemBean("parent_latest_vc_by_channel")
        val abValue: String? = abItemBean?.value
        val noExp = abValue.isNullOrBlank()
        val expHit = !noExp
        // A missing or blank value skips parsing and reports source "none".
        val (latestVersionCode, vcSource) = if (noExp) {
            null to VC_SOURCE_NONE
        } else {
            // currentChannel!! throws when the channel is null and the experiment has a value.
            parseLatestVc(abValue!!, currentChannel!!)
        }
        val eligible = !isGray && expHit && latestVersionCode != null && currentVersionCode > latestVersionCode
        logState(
            isGray = isGray,
            expHit = expHit,
            latestVersionCode = latestVersionCode,
            currentChannel = currentChannel,
            currentVersionCode = currentVersionCode,
            abValue = abValue,
            vcSource = vcSource,
            result = eligible,
        )
        return eligible
    }

    /**
     * Parses the value as a JSON object keyed by channel, where the current channel's entry wins
     * over the "all" entry. With {"ch1":125,"all":"130"}, channel ch1 gives (125, "channel") and
     * ch2 gives (130, "all"). Neither key gives (null, "none"), and a null from the parser gives
     * (null, "jsonerr").
     */
    private fun parseLatestVc(abValue: String, currentChannel: String): Pair<Int?, String> {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(abValue, currentChannel), this, changeQuickRedirect, false, 29199,
            arrayOf<Class<*>>(String::class.java, String::class.java), Pair::class.java)
        if (proxyResult.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return proxyResult.result as Pair<Int?, String>
        }
        val map = JsonParser2.jsonToObject<Map<String, Any?>>(abValue, AppSubmissionStateUtilParseLatestVcMapTypeClosure().type)
            ?: return null to VC_SOURCE_JSON_ERR

        val exactEntry = map[currentChannel]
        val defaultEntry = map[DEFAULT_CHANNEL]
        // The source follows which key is present even if its value then fails to parse, so the
        // log can show "channel" with a null code.
        val vcSource = when {
            exactEntry != null -> VC_SOURCE_CHANNEL
            defaultEntry != null -> VC_SOURCE_ALL
            else -> VC_SOURCE_NONE
        }
        val configValue = exactEntry ?: defaultEntry ?: return null to VC_SOURCE_NONE
        return parseInt(configValue) to vcSource
    }

    /**
     * Numbers are truncated by toInt, e.g. 125.9 gives 125. Strings must be whole integers, so
     * "125.0" gives null, as does any other type.
     */
    private fun parseInt(value: Any?): Int? {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 29200,
            arrayOf<Class<*>>(Any::class.java), Int::class.javaObjectType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int?
        }
        return when (value) {
            is Number -> value.toInt()
            is String -> value.toIntOrNull()
            else -> null
        }
    }

    /**
     * Logs the inputs and the outcome at debug level. The reason names the first failing check in
     * the order build flag, experiment, parsed code. "cmp" means all three passed, not that the
     * comparison held: current 100 against latest 118 logs cmp with result false.
     */
    private fun logState(
        isGray: Boolean,
        expHit: Boolean,
        latestVersionCode: Int?,
        currentChannel: String?,
        currentVersionCode: Long,
        abValue: String?,
        vcSource: String,
        result: Boolean,
    ) {
        // 布尔参数按字节传给补丁
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    (if (isGray) 1 else 0).toByte(),
                    (if (expHit) 1 else 0).toByte(),
                    latestVersionCode,
                    currentChannel,
                    currentVersionCode,
                    abValue,
                    vcSource,
                    (if (result) 1 else 0).toByte()
                ),
                this, changeQuickRedirect, false, 29198,
                arrayOf<Class<*>>(
                    Boolean::class.java,
                    Boolean::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val reason = when {
            isGray -> REASON_GRAY
            !expHit -> REASON_NO_EXP
            latestVersionCode == null -> REASON_PARSE_FAIL
            else -> REASON_COMPARE_PASS
        }
        // The text "current>latest" is written whether or not the inequality holds; "n/a" means no
        // code was parsed.
        val compareResult = if (latestVersionCode != null) "$currentVersionCode>$latestVersionCode" else "n/a"
        logger.debug(
            "check abKey=parent_latest_vc_by_channel " +
                "isGray=$isGray channel=$currentChannel currentVc=$currentVersionCode " +
                "expHit=$expHit abValue=$abValue vcSource=$vcSource " +
                "latestVc=$latestVersionCode compare=$compareResult result=$result reason=$reason"
        )
    }

    /**
     * The JSON key used as the fallback for channels without their own entry; the same text is
     * logged as source "all".
     */
    private const val DEFAULT_CHANNEL = "all"
    private const val VC_SOURCE_ALL = "all"
    private const val VC_SOURCE_CHANNEL = "channel"
    private const val VC_SOURCE_NONE = "none"
    private const val VC_SOURCE_JSON_ERR = "jsonerr"
    private const val REASON_GRAY = "gray"
    private const val REASON_NO_EXP = "noexp"
    private const val REASON_PARSE_FAIL = "parsefail"
    private const val REASON_COMPARE_PASS = "cmp"
}
