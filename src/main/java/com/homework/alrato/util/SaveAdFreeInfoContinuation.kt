/*
 * Stores the ad-free info object in preferences under its key, discarding any exception the write
 * throws.
 */
package com.homework.alrato.util

import com.homework.fastad.model.local.AdFreeInfoModel
import com.homework.fastad.util.AlraToLaterPreference
import app.prefs.PreferenceHelper

suspend fun launchSaveAdFreeInfoModel(adFreeInfoModel: AdFreeInfoModel) {
    runCatching {
        PreferenceHelper.putObject(AlraToLaterPreference.AD_FREE_INFO, adFreeInfoModel)
    }
}
