/*
 * Sends a file, or mail parameters, to one of five channels: system printing, a web mail page,
 * WeChat, QQ or DD. `share` checks the input first and then hands off to one private method per
 * channel. Each method wraps a helper and turns the helper's callbacks into `sucAction` or
 * `failAction`, with an `ErrorInfo`. No state is kept between calls, and every call builds its own
 * helper objects. Print and mail never invoke `sucAction`.
 */
package com.dradenor.parent.common.share

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.print.PrintManager
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.utils.PrintFileAdapter
import com.dradenor.parent.utils.share.DDShareUtil
import com.dradenor.parent.utils.share.QQShareUtils
import com.dradenor.parent.utils.share.WxShareUtil
import org.json.JSONObject
import java.io.File

class ShareManager {
    companion object {}

    enum class ShareChannel {
        PRINT,    // 打印渠道
        MAIL,     // 邮箱渠道
        WECHAT,   // 微信渠道
        QQ,       // QQ渠道
        DD        // 钉钉渠道
    }

    /**
     * Only `fileUrl` and `mailUrl` must be non-empty to pass `isValid`; `title` and `content` may
     * be null or empty.
     */
    data class MailChannelParams(
        var title: String? = "",
        var content: String? = "",
        var fileUrl: String? = "",
        var mailUrl: String? = "",
    ) {
        fun isValid(): Boolean {
            return !fileUrl.isNullOrEmpty() && !mailUrl.isNullOrEmpty()
        }
    }

    /**
     * Codes used here: -2 when `share` rejects the input, -1 for print exceptions and for QQ
     * errors or cancels, and otherwise the WeChat or DD helper's own error code.
     */
    data class ErrorInfo(var code: Int? = -1, var msg: String? = "")

    fun share(act: Activity?, channel: ShareChannel, file: File? = null,
              mailChannelParams: MailChannelParams? = null,
              sucAction: ((channel: ShareChannel) -> Unit)? = null,
              failAction: ((channel: ShareChannel, errorInfo: ErrorInfo) -> Unit)? = null) {
        /**
         * `&&` binds tighter than `||`, so this reads as (MAIL with missing or invalid params) or
         * (any other channel with a null or missing file). Example: QQ with `file` null makes
         * `file?.exists()` null, which is not `true`, so this fails with -2. MAIL ignores the file
         * entirely.
         */
        if (channel == ShareChannel.MAIL && mailChannelParams?.isValid() != true
            || channel != ShareChannel.MAIL && file?.exists() != true) {
            failAction?.invoke(channel, ErrorInfo(-2, "channel: $channel, file exists: ${file?.exists()}, mailParams: $mailChannelParams"))
            return
        }
        when (channel) {
            ShareChannel.PRINT -> sharePrint(act, file, channel, failAction)
            ShareChannel.MAIL -> shareMail(act, mailChannelParams)
            ShareChannel.WECHAT -> shareWechat(act, file, channel, sucAction, failAction)
            ShareChannel.QQ -> shareQQ(act, file, channel, sucAction, failAction)
            ShareChannel.DD -> shareDD(act, file, channel, sucAction, failAction)
        }
    }

    /**
     * Only failure is reported. If `act` is null or the service is not a `PrintManager`, nothing
     * is printed and no callback fires. Any throwable from printing is caught and passed on as -1
     * with its message.
     */
    private fun sharePrint(act: Activity?, pdfFile: File?, channel: ShareChannel, failAction: ((channel: ShareChannel, errorInfo: ErrorInfo) -> Unit)?) {
        var e: Throwable? = null
        val path: String? = pdfFile?.absolutePath
        try {
            val printManager = act?.getSystemService(Context.PRINT_SERVICE)
            if (printManager is PrintManager) {
                // Print the document.
                printManager.print("jobName", PrintFileAdapter(path), null)
            }
        } catch (t: Throwable) {
            e = t
        }
        if (e != null) {
            failAction?.invoke(channel, ErrorInfo(-1, e.message))
        }
    }

    /**
     * The three params are serialized to JSON, URL-encoded, appended to `mailUrl` as the "data"
     * parameter, and opened in `ZybWebActivity`. This method never invokes any callback.
     */
    private fun shareMail(act: Activity?, params: MailChannelParams?) {
        val url = params?.mailUrl
        val data = JSONObject().apply {
            put("emailTitle", params?.title)
            put("content", params?.content)
            put("fileUrl", params?.fileUrl)
        }
        val finalUrl = WebUrlUtil.appendParam(url, "data", Uri.encode(data.toString()))
        val zybAct = ZybWebActivity.createIntent(act, finalUrl)
        act?.startActivity(zybAct)
    }

    private fun shareWechat(act: Activity?, pdfFile: File?, channel: ShareChannel,
                            sucAction: ((channel: ShareChannel) -> Unit)?,
                            failAction: ((channel: ShareChannel, errorInfo: ErrorInfo) -> Unit)?) {
        WxShareUtil().apply {
            // The listener is registered before `shareFileToWx` runs, so the helper's result
            // reaches the caller's callbacks.
            setOnShareStatusListener(object : WxShareUtil.OnShareStatusListener {
                override fun onSuccess() {
                    sucAction?.invoke(channel)
                }

                override fun onFail(errorCode: Int) {
                    failAction?.invoke(channel, ErrorInfo(errorCode, ""))
                }
            })
            // `SESSION` is the chosen share type. The file's name is passed alongside the file
            // itself.
            shareFileToWx(act, WxShareUtil.ShareType.SESSION, pdfFile?.name, pdfFile)
        }
    }

    private fun shareQQ(act: Activity?, pdfFile: File?, channel: ShareChannel,
                        sucAction: ((channel: ShareChannel) -> Unit)?,
                        failAction: ((channel: ShareChannel, errorInfo: ErrorInfo) -> Unit)?) {
        // A cancel by the user counts as a failure, with code -1 and message "cancel".
        QQShareUtils.shareFileToQQ(act, pdfFile, object : QQShareUtils.ShareCallback {
            override fun onComplete() {
                sucAction?.invoke(channel)
            }

            override fun onError(msg: String?) {
                failAction?.invoke(channel, ErrorInfo(-1, msg))
            }

            override fun onCancel() {
                failAction?.invoke(channel, ErrorInfo(-1, "cancel"))
            }
        })
    }

    private fun shareDD(act: Activity?, pdfFile: File?, channel: ShareChannel,
                        sucAction: ((channel: ShareChannel) -> Unit)?,
                        failAction: ((channel: ShareChannel, errorInfo: ErrorInfo) -> Unit)?) {
        // Follows the same pattern as WeChat, but `shareFileToDD` takes only the activity and the
        // file.
        DDShareUtil().apply {
            setOnShareStatusListener(object : DDShareUtil.OnShareStatusListener {
                override fun onSuccess() {
                    sucAction?.invoke(channel)
                }

                override fun onFail(errorCode: Int) {
                    failAction?.invoke(channel, ErrorInfo(errorCode, ""))
                }
            })
            shareFileToDD(act, pdfFile)
        }
    }
}
