/*
 * Handles a successful config download by saving the file's absolute path and reporting it with
 * the constructor's tag.
 */
package com.dradenor.doraemon.tracker

import com.baidu.homework.common.net.NetRequest
import com.dradenor.doraemon.utils.DoraemonPreference
import app.prefs.PreferenceHelper
import java.io.File

internal class ConfigFileCallback(private val sourceTag: String) : NetRequest.ResponseListener<File>() {

    override fun onResponse(response: File) {
        // Saved first so that a later failed request can report this path instead.
        PreferenceHelper.putString(DoraemonPreference.DORAEMON_TRACKER_CONFIG_FILE_NAME, response.absolutePath)
        TrackerReporter.report(TrackerReporter.configSource, response.absolutePath, sourceTag)
    }

}
