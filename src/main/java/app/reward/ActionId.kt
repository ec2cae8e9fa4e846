package app.reward

import adconfig.DebugConfig
import com.homework.alrato.util.AdLogger
import com.homework.fastad.model.CodePos

/**
 * One step of a reward ad (the adapter's server info, cached, completed, rewarded, skipped) on its
 * code position, written to the ad log in debug builds.
 */
class ActionId(pos: CodePos?, step: String) {
    init {
        if (DebugConfig.isDebug) AdLogger.log("RewardAd $step adnId=${pos?.adnId} codePosId=${pos?.codePosId}")
    }
}
