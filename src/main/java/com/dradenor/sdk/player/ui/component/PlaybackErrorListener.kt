/*
 * Routes player error logs by code range: each error is logged first. Codes 2000–2008 are reported
 * through PlayerReporter and then handed to the download component's definition retry. Codes
 * 4001–4005 go to its decoder retry. Every other code goes to onPlayError, with 2900 as the second
 * argument. The listener keeps no state of its own and reads videoBean, playKey and videoUrl from
 * the shared DownloadComponent on every call.
 */
package com.dradenor.sdk.player.ui.component

import android.net.Uri
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.sdk.player.base.videoview.BaseVideoView
import app.player.util.PlayerReporter

class PlaybackErrorListener(val downloadComponent: DownloadComponent) :
    BaseVideoView.OnErrorLogListener() {

    override fun onErrorLog(errorCode: Int, errorMsg: String?) {
        // videoBean is read before the patch check. A null bean only skips the report below; the
        // retry still runs.
        val videoBean = downloadComponent.videoBean
        if (PatchProxy.proxy(
                arrayOf<Any?>(errorCode, errorMsg),
                this,
                changeQuickRedirect,
                false,
                33870,
                arrayOf<Class<*>>(Int::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        downloadComponent.getLogger()
            .info("onErrorLog errorCode=$errorCode, errorMs=$errorMsg")
        // Download errors fall back to another domain, decoder errors to another decoder
        if (errorCode >= 2000 && errorCode <= 2008) {
            // With no playKey, the report gets "0" and the URL's host. Otherwise it gets "1" and
            // the playKey itself. An empty videoUrl gives an empty host without calling Uri.parse.
            if (TextUtils.isEmpty(downloadComponent.playKey)) {
                val host =
                    if (TextUtils.isEmpty(downloadComponent.videoUrl)) "" else Uri.parse(
                        downloadComponent.videoUrl
                    )
                        .host
                if (videoBean != null) {
                    PlayerReporter.reportMultiDomainDownload(
                        errorCode,
                        "0",
                        host,
                        downloadComponent.videoUrl,
                        "1",
                        videoBean.logPlayerType,
                        videoBean.logPlayerApp
                    )
                }
            } else {
                if (videoBean != null) {
                    PlayerReporter.reportMultiDomainDownload(
                        errorCode, "1", downloadComponent.playKey,
                        downloadComponent.videoUrl, "1", videoBean.logPlayerType,
                        videoBean.logPlayerApp
                    )
                }
            }
            // Runs for every code from 2000 to 2008, whether or not a report was sent.
            downloadComponent.retryDefinition(errorCode, errorMsg)
        } else if (errorCode >= 4001 && errorCode <= 4005) {
            downloadComponent.retryDecoder(errorCode, errorMsg)
        } else {
            // For example, code 3001 falls in neither range, so it ends up here.
            downloadComponent.onPlayError(
                errorCode,
                2900, errorMsg
            )
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
