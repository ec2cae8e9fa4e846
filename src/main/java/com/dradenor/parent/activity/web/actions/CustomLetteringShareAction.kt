/*
 * Handles a web page action that offers a bottom sheet for sharing a custom lettering PDF.
 * onAction reads the PDF URL, mail URL and lettering name from the JSON payload, keeps the
 * activity and its lifecycle owner, and shows the sheet. Each channel button logs an event,
 * downloads the PDF through a callback-based flow into the download directory, and hands the file
 * to a ShareManager channel. The sheet is dismissed when that download flow ends, whether it
 * emitted a file, failed or emitted nothing, and no download starts unless onAction found a
 * LifecycleOwner.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import logging.Logger2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.DirectoryManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dradenor.annotation.FeAction
import com.dradenor.parent.R
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.utils.ToastUtils
import app.adx.report.EventLogUtils
import app.prefs.TimeUtils
import ui.sheet.SheetDialogFactory
import com.dradenor.parent.common.share.ShareManager
import com.android.volley.g0_2
import com.android.volley.l_2
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * @Description  字帖定制功能，分享功能事件
 */

@FeAction(name = "app_ks_custom_lettering_share")
class CustomLetteringShareAction : WebAction(), View.OnClickListener {

    /**
     * Keys read from the action's JSON payload in onAction.
     */
    companion object {
        private const val KEY_PDF_URL = "pdfUrl"
        private const val KEY_SEND_MAIL_URL = "sendMailUrl"
        private const val KEY_LETTERS_NAME = "letteringName"

        /** The DingTalk share's success: logs the channel (app.dispatch.CallbackDispatcher's kind 6). */
        @JvmStatic
        fun onDdShareSuccess(action: CustomLetteringShareAction, channel: ShareManager.ShareChannel) {
            // Uses the action's own logger, so DD success lines match the other channels' success
            // logs.
            action.log.i("share suc, channel: $channel")
        }
    }

    internal val log: Logger2 = Logger2.getLogger("CustomLetteringShareAction")
    /**
     * Assigned in onAction before the sheet is shown; every share method reads it, so they must
     * only run after onAction.
     */
    lateinit var act: Activity
    /**
     * Stays null when the activity is not a LifecycleOwner; downloadPdfFile then returns at once
     * and no share happens.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * These three stay empty until onAction fills them and are overwritten on each call.
     */
    private var pdfUrl = ""
    private var sendMailUrl = ""
    private var letteringName = ""
    /**
     * Built in onAction from the lettering name, so a name "A" gives a title ending in "-A"; used
     * only by the mail share.
     */
    private var mailShareTitle = ""
    private var mSheetDialog: BottomSheetDialog? = null
    private val shareManager by lazy {
        ShareManager()
    }
    /**
     * Maps each channel button id to the code logged as the "share" parameter, e.g. the mail
     * button logs "2"; the cancel button has no entry and is not logged.
     */
    private val shareChannelTypeMap by lazy {
        mapOf(
                R.id.tv_custom_share_print to 1,
                R.id.tv_custom_share_mail to 2,
                R.id.tv_custom_share_wx to 3,
                R.id.tv_custom_share_QQ to 4,
                R.id.tv_custom_share_DD to 5
        )
    }

    internal val mDialogUtil by lazy { SheetDialogFactory() }

    override fun onAction(act: Activity?, jsonObject: JSONObject?, jsCallback: HybridWebView.JsCallback?) {
        // A missing or finishing activity skips everything, including reading the payload.
        if (act == null || act.isFinishing) {
            return
        }

        // A null payload leaves the values from any earlier call in place.
        jsonObject?.apply {
            pdfUrl = getString(KEY_PDF_URL) ?: ""
            sendMailUrl = getString(KEY_SEND_MAIL_URL) ?: ""
            letteringName = getString(KEY_LETTERS_NAME) ?: ""
        }
        this.act = act
        if (act is LifecycleOwner) {
            this.lifecycleOwner = act
        }
        mailShareTitle = "乐学数学-字帖定制-${letteringName}"
        showShareDialog(act)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which is not a key, so only the five channel buttons log
        // this event.
        if (v?.id in shareChannelTypeMap.keys) {
            EventLogUtils.logParams("GAC_002",
                    "grade", UserUtil.getGrade().toString(),
                    "zitiename", letteringName,
                    "share", "${shareChannelTypeMap[v?.id]}")
        }
        // Every channel branch downloads the PDF again before sharing, even if an earlier click
        // already fetched it.
        when (v?.id) {
            R.id.tv_custom_share_QQ -> {
                downloadPdfFile { this.shareQqFile(it) }
                return
            }
            R.id.tv_custom_share_wx -> {
                downloadPdfFile { this.shareWechatFile(it) }
                return
            }
            R.id.tv_custom_share_DD -> {
                downloadPdfFile { this.shareDdFile(it) }
                return
            }
            R.id.tv_custom_share_mail -> {
                downloadPdfFile { this.shareMailFile(it) }
                return
            }
            R.id.tv_custom_share_print -> {
                downloadPdfFile { this.sharePrintFile(it) }
                return
            }
            R.id.iv_custom_share_cancel -> {
                mDialogUtil.dismissDialog()
                return
            }
        }
    }

    /**
     * 下载pdf
     */
    private fun downloadPdfFile(callback: (File) -> Unit) {
        (lifecycleOwner?.lifecycleScope ?: return).launchWhenStarted {
            // launchWhenStarted holds the block until the lifecycle is at least STARTED; catch
            // logs and swallows the error, so the callback is skipped, and onCompletion dismisses
            // the sheet on success, failure or an empty flow.
            doDownloadPdf(pdfUrl)
                    .onStart { log.d("download pdf start") }
                    .catch { e -> log.d("download pdf error: $e") }
                    .onCompletion { mDialogUtil.dismissDialog() }
                    .collectLatest { callback(it) }
        }
    }

    /**
     * 下载pdf协程
     */
    private fun doDownloadPdf(url: String): Flow<File> = channelFlow {
        val dir = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DOWNLOAD)
        val date = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        val time = TimeUtils.getServerTimeMillis()
        // An empty name falls back to a yyyyMMdd date plus server time in milliseconds, so
        // repeated unnamed downloads get distinct names.
        val fName = if (letteringName.isEmpty()) "乐学数学-${date}-${time}" else letteringName
        val file = File(dir, "${fName}.pdf")
        val baseDir = dir.canonicalFile
        // The file's canonical path must sit inside the download directory; a name such as "../x"
        // resolves outside it and throws, which the catch in downloadPdfFile logs.
        if (!file.canonicalPath.startsWith(baseDir.path + File.separator)) {
            throw IOException("invalid file name: $fName")
        }

        // Removing an old file of the same name lets the download write a fresh copy.
        if (file.exists()) file.delete()
        NetRequest.getInstance().downloadFile(file.path, url, object : l_2.a_2<File>() {
            override fun onResponse(response: File?) {
                // A null file closes the flow without emitting, so no share runs and the dialog is
                // still dismissed in onCompletion.
                response?.let { trySend(it) }
                // Closing after the send ends the flow normally, so onCompletion runs once the
                // file is collected.
                close()
            }
            override fun onError(error: g0_2?) {
                // Closing with an IOException makes the flow fail, which reaches the catch step
                // and then onCompletion.
                close(IOException(error?.message))
            }
        })
        // Keeps the channelFlow open until one of the network callbacks closes it.
        awaitClose { }
    }

    /**
     * 打印pdf
     */
    fun sharePrintFile(file: File) {
        // Print hands the downloaded file itself to the PRINT channel.
        shareManager.share(act, ShareManager.ShareChannel.PRINT, file)
    }

    /**
     * 分享邮箱
     */
    fun shareMailFile(file: File) {
        // Mail passes the remote pdfUrl and sendMailUrl with a fixed body, not the downloaded
        // file.
        val shareModel = ShareManager.MailChannelParams(mailShareTitle, "亲爱的家长/老师：replace邮件附件中是您申请打印的字帖定制文件，请查收。replace您的电脑若已连接打印机，打开附件直接打印即可；同时，您也可以通过u盘等设备携带附件前往线下打印店进行打印。replace感谢您一直以来对乐学的支持与信任，祝孩子学业进步！", pdfUrl, sendMailUrl)
        shareManager.share(act, ShareManager.ShareChannel.MAIL, mailChannelParams = shareModel)
    }

    /**
     * 微信分享
     */
    fun shareWechatFile(file: File) {
        // Success and failure are only logged for this channel.
        shareManager.share(
                act,
                ShareManager.ShareChannel.WECHAT,
                file,
                sucAction = { log.i("share suc, channel: $it") },
                failAction = { channel, info ->
                    log.d("share error: channel: $channel, info: $info")
                })
    }

    /**
     * QQ分享
     */
    fun shareQqFile(file: File) {
        shareManager.share(
                act,
                ShareManager.ShareChannel.QQ,
                file,
                sucAction = { log.i("share suc, channel: $it") },
                failAction = { channel, info ->
                    log.d("share error: channel: $channel, info: $info")
                    if (info.code == -1) {
                        // Code -1 shows a missing-client toast; any other failure code is only
                        // logged.
                        ToastUtils.showToast("没有安装QQ客户端")
                    }
                })
    }

    /**
     * 钉钉分享
     */
    private fun shareDdFile(file: File) {
        shareManager.share(
                act,
                ShareManager.ShareChannel.DD,
                file,
                sucAction = { onDdShareSuccess(this, it) },
                failAction = { channel, info ->
                    log.d("share error: channel: $channel, info: $info")
                    if (info.code == -1) {
                        // As with QQ, only code -1 shows the missing-client toast.
                        ToastUtils.showToast("没有安装钉钉客户端")
                    }
                })
    }

    /**
     * show 分享弹窗
     *
     */
    private fun showShareDialog(act:Activity) {
        // Inflated without a parent, since the view becomes the sheet's content below.
        val shareView: View = LayoutInflater.from(act).inflate(R.layout.share_custom_lettering_action_lay, null)
        val sharePrint = shareView.findViewById<TextView>(R.id.tv_custom_share_print)
        val shareMail = shareView.findViewById<TextView>(R.id.tv_custom_share_mail)
        val shareWX = shareView.findViewById<TextView>(R.id.tv_custom_share_wx)
        val shareQQ = shareView.findViewById<TextView>(R.id.tv_custom_share_QQ)
        val shareDd = shareView.findViewById<TextView>(R.id.tv_custom_share_DD)
        val cancel = shareView.findViewById<ImageView>(R.id.iv_custom_share_cancel)
        // All six views share this listener, and onClick tells them apart by id.
        sharePrint.setOnClickListener(this)
        shareMail.setOnClickListener(this)
        shareWX.setOnClickListener(this)
        shareQQ.setOnClickListener(this)
        shareDd.setOnClickListener(this)
        cancel.setOnClickListener(this)
        // The factory builds the sheet with no margins and no close button, leaving the cancel
        // image as the way to dismiss it.
        mDialogUtil.createBottomSheet(act).apply {
            clearMargins()
            this.contentView = shareView
            this.showClose = false
        }.let {
            mSheetDialog = it.buildDialog()
        }
        // Logged each time the sheet is built, before any button is pressed.
        EventLogUtils.logParams("GAC_001")
    }

}
