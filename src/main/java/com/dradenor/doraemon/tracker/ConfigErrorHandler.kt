/*
 * Handles a failed tracker config request by still reporting, with the file path saved by an
 * earlier successful download and the tag given at construction.
 */
package com.dradenor.doraemon.tracker

import android.util.Log
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.doraemon.utils.DoraemonPreference
import config.AppConfig
import app.prefs.PreferenceHelper

internal class ConfigErrorHandler constructor(private val sourceTag: String) : NetRequest.ErrorListener() {

    override fun onErrorResponse(e: NetError) {
        // Logging happens only in debug builds; the fallback report below runs either way.
        if (AppConfig.isDebug()) {
            Log.e("ZybTracker", "requestConfig onErrorResponse")
        }

        // Fall back to the config file path stored by a previous successful download
        TrackerReporter.report(
            TrackerReporter.configSource,
            PreferenceHelper.getString(DoraemonPreference.DORAEMON_TRACKER_CONFIG_FILE_NAME),
            sourceTag
        )
    }

}
