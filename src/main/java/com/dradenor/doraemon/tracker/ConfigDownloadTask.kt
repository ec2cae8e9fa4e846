/*
 * Ensures the tracker cache directory exists, then downloads the configured tracker config URL
 * into it under a file name taken from the URL; an empty URL skips the download.
 */
package com.dradenor.doraemon.tracker

import base.AppContextHolder
import com.baidu.homework.common.net.NetRequest
import java.io.File
import app.prefs.StringUtils

class ConfigDownloadTask : Runnable {
    override fun run() {
        val cacheDirFile = File(TrackerManager.cacheDir())
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs()
        }
        val url = TrackerManager.trackerConfiguration.url
        if (!StringUtils.isEmpty(url)) {
            val req = NetRequest.download(
                AppContextHolder.getApplication(),
                url,
                File(TrackerManager.cacheDir(), StringUtils.fileName(url)).path,
                ConfigFileCallback(url),
                ConfigErrorHandler(url)
            )
            // Caching is turned off on the returned download request.
            req.setShouldCache(false)
        }
    }
}
