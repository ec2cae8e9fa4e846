/*
 * Downloads the tracker config file from a URL into the tracker config directory and hands the
 * local file to ZybTracker.parsingTrackerConfig. After a successful download, the file's absolute
 * path is remembered in CommonUtils. A later failed download parses that remembered file instead,
 * so the last good config keeps being applied. Response caching is disabled on the request, and
 * each callback can be taken over by a Robust patch.
 */
package com.dradenor.doraemon.tracker

import android.util.Log
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.StringUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.doraemon.utils.CommonUtils
import java.io.File

class ZybTrackerRequestConfigClosure internal constructor(private val configUrl: String) : Runnable {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {

        if (PatchProxy.proxy(
                arrayOf(),
                this@ZybTrackerRequestConfigClosure,
                changeQuickRedirect,
                false,
                11042,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // The local name comes from StringUtil.toFileName(configUrl), so one URL always maps to
        // the same file in the config directory. setShouldCache(false) is applied only when
        // download returns a request object.
        Net.download(
            AppContext.getContext(),
            configUrl,
            ZybTracker.DORAEMON_TRACKER_CONFIG_FILE_PATH + StringUtil.toFileName(
                configUrl
            ),
            object : Net.SuccessListener<File>() {

                var changeQuickRedirect: ChangeQuickRedirect? = null
                override fun onResponse(response: File) {
                    if (PatchProxy.proxy(
                            arrayOf(response),
                            this,
                            changeQuickRedirect,
                            false,
                            11043,
                            arrayOf(File::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }

                    // The path is stored before parsing, so the error handler can fall back to
                    // this file on a later failed request.
                    CommonUtils.zybTrackerFilePath = response.absolutePath
                    ZybTracker.parsingTrackerConfig(
                        response.absolutePath,
                        configUrl
                    )
                }
            },
            object : Net.ErrorListener() {
                var changeQuickRedirect: ChangeQuickRedirect? = null
                override fun onErrorResponse(e: NetError) {
                    if (PatchProxy.proxy(
                            arrayOf(e),
                            this,
                            changeQuickRedirect,
                            false,
                            11045,
                            arrayOf(NetError::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }

                    if (AppContext.isDebug()) {
                        Log.e("ZybTracker", "requestConfig onErrorResponse")
                    }
                    //请求失败时使用上次保存的配置文件
                    val cacheConfigFilePath = CommonUtils.zybTrackerFilePath
                    // This is the path from the last successful download, if there was one.
                    // Parsing uses the same configUrl for host replacement.
                    ZybTracker.parsingTrackerConfig(cacheConfigFilePath, configUrl)
                }
            })?.setShouldCache(false)
    }
}
