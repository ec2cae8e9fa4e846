/*
 * Starts an immediate download for the local path mapped from a page URL, only when the hybrid
 * config enables downloading.
 */
package com.syronix.page

import com.syronix.export.HybridManager
import com.syronix.router.HybridResourceLoader

class ResourceHandleHelper : IResourceHandleHelper {

    fun downloadResourceAtOnce(pageUrl: String?) {
        if (!HybridManager.getInstance().hybridConfig.isDownloadEnabled) {
            return
        }
        // A null local path skips the download.
        HybridResourceLoader.getLocalPath(pageUrl)?.let { url ->
            HybridResourceLoader.downloader.download(
                url, null
            )
        }
    }
}
