/*
 * Refreshes the compliance limit from the singleton config's compliance settings and writes it
 * both in memory and to preferences, then saves the split config from the received response. The
 * compliance step always finishes before the save.
 */
package com.homework.alrato.strategy

import com.homework.fastad.model.AdStrategyModel
import com.homework.alrato.util.ComplianceChecker
import com.homework.alrato.util.AlraToPreference
import kotlinx.coroutines.CoroutineScope
import app.prefs.PreferenceHelper

/**
 * Refreshes the compliance limit and then stores the received strategy config.
 */
class ConfigSuccessCoroutine(
    private val config: AlraToStrategyConfig,
    private val response: AdStrategyModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val compliance = AlraToStrategyConfig.getInstance().compliance
        // A missing compliance section or enable == 0 means no limit, so both the in-memory flag
        // and the stored preference are reset to false.
        if (compliance != null && compliance.enable != 0) {
            try {
                val limit = ComplianceChecker.check(compliance)
                AlraToStrategyConfig.getInstance().complianceLimit = limit
                // The flag and the preference get the same value so they stay in step. If check
                // throws, neither is written and both keep their earlier values.
                PreferenceHelper.putBoolean(AlraToPreference.AD_Compliance_LIMIT, limit)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            AlraToStrategyConfig.getInstance().complianceLimit = false
            PreferenceHelper.putBoolean(AlraToPreference.AD_Compliance_LIMIT, false)
        }
        // runCatching swallows any failure from saveSplitConfig, so the coroutine still completes
        // normally.
        runCatching { config.saveSplitConfig(response) }
    }
}
