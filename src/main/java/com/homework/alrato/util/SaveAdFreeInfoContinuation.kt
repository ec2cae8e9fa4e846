package com.homework.alrato.util

import com.homework.alrato.model.local.AdFreeInfoModel
import app.prefs.PreferenceHelper

suspend fun launchSaveAdFreeInfoModel(adFreeInfoModel: AdFreeInfoModel) {
    // Any failure while storing is swallowed, so callers never see an exception from saving.
    runCatching {
        PreferenceHelper.putObject(AlraToLaterPreference.AD_FREE_INFO, adFreeInfoModel)
    }
}
