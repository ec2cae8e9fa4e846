/*
 * Handles a web page's share request by reading share options from a JSON object, filling in
 * defaults, and dispatching to a channel-specific helper picked by the operation type and share
 * style. onAction first checks storage, then resets the two share files in the SHARE directory and
 * recreates the icon file, and only then branches. The icon must exist before branching, since
 * many branches fall back to it as a thumbnail. Image-based styles write their picture into
 * webShareFile before handing it to a helper. Success or cancel from the listener-based paths is
 * reported back to the page through returnShareState as an isSuccess flag.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.text.TextUtils
import callback.ShareManager
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.DirectoryManager
import com.dradenor.annotation.FeAction
import com.dradenor.parent.R
import com.dradenor.parent.activity.mail.SendMailActivity
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.WebViewHelper
import app.dialog.ToastUtil
import files.TempFileHelper
import java.io.File
import kotlin.math.max
import kotlin.math.min
import org.json.JSONException
import org.json.JSONObject
import com.baidu.homework.common.utils.FileUtils
import app.prefs.StringUtils
import app.adx.report.EventLogUtils
import app.share.DingShareHelper
import app.share.MiniProgramParser
import share.ShareCallbackListener
import app.share.ShareHelper
import app.share.ShareHelper2
import app.share.ShareHelper2.ShareType
import share.ShareListenerImpl
import app.share.WxShareHelper
import app.share.WxShareHelper.Scene.SESSION
import app.share.WxShareHelper.Scene.TIMELINE

/**
 * The name given here is what the page's request is matched against to reach this class.
 */
@FeAction(name = "custom_share")
class CustomShareAction : WebAction() {

    /**
     * The first group of constants are the JSON keys read from params in onAction. The
     * SHARE_OP_TYPE values are the accepted values of the share_op_type key, each selecting one
     * branch of the dispatch.
     */
    companion object {
        private const val ACTION_SHARE_PARAM_TITLE = "share_title"
        private const val ACTION_SHARE_PARAM_TEXT = "share_text"
        private const val ACTION_SHARE_PARAM_IMG = "share_img"
        private const val ACTION_SHARE_PARAM_IMG_DATA = "share_img_data"
        private const val ACTION_SHARE_PARAM_URL = "share_url"
        private const val ACTION_SHARE_PARAM_ORIGIN = "share_origin"
        private const val ACTION_SHARE_PARAM_STYLE = "share_style"
        private const val ACTION_SHARE_PARAM_MINIPROGRAM = "share_miniprogram"
        private const val ACTION_SHARE_PARAM_CAP_MODE = "share_cap_mode"
        private const val ACTION_SHARE_PARAM_CAP_WEB_WIDTH = "share_cap_web_width"
        private const val ACTION_SHARE_PARAM_CAP_WEB_HEIGHT = "share_cap_web_height"
        private const val ACTION_SHARE_PARAM_OP_TYPE = "share_op_type"
        private const val ACTION_SHARE_FILE = "share_file"
        private const val ACTION_SHARE_FILE_EXTENSION = "share_file_extension"

        /**
         * QQ好友
         */
        private const val SHARE_OP_TYPE_QQ_FRIEND = "qq_friend"

        /**
         * QQ空间
         */
        private const val SHARE_OP_TYPE_QQ_ZONE = "qq_zone"

        /**
         * 微信好友
         */
        private const val SHARE_OP_TYPE_WX_FRIEND = "wx_friend"

        /**
         * 微信朋友圈
         */
        private const val SHARE_OP_TYPE_WX_CIRCLE = "wx_circle"

        /**
         * 钉钉好友
         */
        private const val SHARE_OP_TYPE_DD_FRIEND = "dd_friend"

        /**
         * 发送邮件
         */
        private const val SHARE_OP_TYPE_EMAIL = "email"

        /**
         * 打印文件
         */
        private const val SHARE_OP_TYPE_PRINT = "print"
    }

    /**
     * A fixed path in the share directory, deleted and recopied from a raw drawable on every
     * onAction call. Branches use it as the thumbnail whenever no downloaded image is available.
     */
    private var iconFile = File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.SHARE), "icon.jpg")
    /**
     * A single reused path that image styles fill by download, page capture or base64 decode
     * before sharing. Every call writes to the same file.
     */
    private val webShareFile = File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.SHARE), "webShare.jpg")

    /**
     * Lazy, so a ShareManager is only built the first time a SHARE_FILE branch runs.
     */
    private val shareManager by lazy { ShareManager() }

    /**
     * Entry point for one share request; the page learns the result only through callback, and
     * only on paths that end in returnShareState.
     */
    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.JsCallback?) {
        // With no activity or no params nothing happens at all, and the callback is never invoked.
        if (activity == null || params == null) return

        // Both sides must fit the ToastUtil parameter of downloadShareFile, because the same value
        // is passed there. It shows and hides the progress dialogs for capture, download and
        // print.
        val loading = if (activity is ZybBaseActivity) activity.getDialogUtil() else ToastUtil()

        try {
            // Logged before any checks, so a click is recorded even when the storage or icon step
            // later aborts.
            EventLogUtils.logParams("WEBVIEW_SHARE_CLICK")

            // 分享参数
            val title = params.optString(ACTION_SHARE_PARAM_TITLE, "趣味练习")
            // Each opt call falls back to its default when the key is absent, so every share
            // option is optional.
            val text = params.optString(ACTION_SHARE_PARAM_TEXT, "")
            var img = params.optString(ACTION_SHARE_PARAM_IMG, "")
            val imgData = params.optString(ACTION_SHARE_PARAM_IMG_DATA, "")
            val origin = params.optString(ACTION_SHARE_PARAM_ORIGIN, "Native_Web_Share")
            // The default URL comes from the index_url string resource rather than the page.
            val url = params.optString(ACTION_SHARE_PARAM_URL, activity.resources.getString(R.string.index_url))
            // The style is read as a ShareType ordinal, so reordering the enum changes what a
            // given number selects.
            val style = params.optInt(ACTION_SHARE_PARAM_STYLE, ShareType.SHARE_NG.ordinal)
            // 超出范围的样式值取最近的有效值
            val index = min(max(style, 0), ShareType.values().size - 1)
            val shareType = ShareType.values()[index]
            // Null when share_miniprogram is absent; only the friend-session SHARE_NG path reads
            // it.
            val miniprogram = MiniProgramParser.parseShareParams(params.optJSONObject(ACTION_SHARE_PARAM_MINIPROGRAM))
            // The capture mode and web size default to 0 and are passed unchanged to the capture
            // call; the print branch also passes the mode on.
            val capture = params.optInt(ACTION_SHARE_PARAM_CAP_MODE, 0)
            val captureWidth = params.optInt(ACTION_SHARE_PARAM_CAP_WEB_WIDTH, 0)
            val captureHeight = params.optInt(ACTION_SHARE_PARAM_CAP_WEB_HEIGHT, 0)
            // An empty or unrecognised value matches no branch below, so the call prepares the
            // files and then shares nothing, with no callback.
            val opType = params.optString(ACTION_SHARE_PARAM_OP_TYPE, "")
            val shareFile = params.optString(ACTION_SHARE_FILE, "")
            val shareFileExtension = params.optString(ACTION_SHARE_FILE_EXTENSION, "")

            // Checked before touching any file, since the following steps write into the share
            // directory.
            var isStorageAvailable = WebViewHelper.isStorageAvailable(activity)

            // Ensures the link, URL-image and listener paths always receive a non-empty image URL.
            if (StringUtils.isEmpty(img)) {
                img = "https://cdn.example/logo.jpg"
            }
            // Modifies the parsed miniprogram object itself, so the later download and share both
            // see the filled-in URL.
            if (miniprogram != null && TextUtils.isEmpty(miniprogram.imageUrl)) {
                miniprogram.imageUrl = "https://cdn.example/logo.jpg"
            }

            // Aborts with a toast only; the page receives no result.
            if (!isStorageAvailable) {
                ToastUtils.showToastRes(activity, R.string.share_error_web)
                return
            }
            // Both files are removed first, so an image from an earlier share cannot be picked up
            // by this one.
            FileUtils.delete(iconFile)
            FileUtils.delete(webShareFile)
            // The copy must succeed because the fallback paths share iconFile; if it fails, the
            // request stops here with a toast.
            if (!FileUtils.copyRawResource(activity, R.drawable.icon, iconFile)) {
                ToastUtils.showToastRes(activity, R.string.share_error_web_with_ios)
                return
            }

            // Used by the ShareHelper paths. Success maps to isSuccess 1 and cancel to 0, and each
            // calls super first so the base listener's behaviour still runs.
            val shareCallback = object : ShareCallbackListener(opType, url, img, origin) {
                override fun onShareSuccess(shareType: String, url: String, image: String, origin: String) {
                    super.onShareSuccess(shareType, url, image, origin)
                    returnShareState(callback, true)
                }

                override fun onShareCancel(shareType: String, url: String, image: String, origin: String) {
                    super.onShareCancel(shareType, url, image, origin)
                    returnShareState(callback, false)
                }
            }
            // A new helper per request; its listener is set before any branch can start a share.
            val wxHelper = WxShareHelper()
            // Same success and cancel mapping as shareCallback, for the WxShareHelper share calls.
            val shareListener = object : ShareListenerImpl(opType, url, img, origin) {
                override fun onShareCancel(opType: String?, url: String?, img: String?, origin: String?) {
                    super.onShareCancel(opType, url, img, origin)
                    returnShareState(callback, false)
                }

                override fun onShareSuccess(opType: String?, url: String?, img: String?, origin: String?) {
                    super.onShareSuccess(opType, url, img, origin)
                    returnShareState(callback, true)
                }
            }
            wxHelper.setShareListener(shareListener)
            // The operation type picks the channel and shareType picks the content form. EMAIL and
            // PRINT ignore shareType entirely.
            when (opType) {
                SHARE_OP_TYPE_WX_FRIEND -> {
                    when (shareType) {
                        // Downloads the miniprogram image, or img when there is no miniprogram,
                        // into webShareFile. If the download yields no file, a webpage with the
                        // icon is shared. Otherwise a present miniprogram is shared, and without
                        // one the webpage uses the downloaded image as its thumbnail.
                        ShareType.SHARE_NG -> {
                            val wxImgUrl = if (miniprogram != null) miniprogram.imageUrl else img
                            WebViewHelper.downloadImage(activity, false, wxImgUrl, webShareFile, object : WebViewHelper.DownloadImageListener {
                                override fun onDownloadFinish(localPath: File?, count: Int) {
                                    if (localPath == null) {
                                        wxHelper.shareWebpage(activity, SESSION, title, text, iconFile, url)
                                        return
                                    }
                                    if (miniprogram != null) {
                                        wxHelper.shareMiniProgram(activity, SESSION, title, text, iconFile, miniprogram)
                                        return
                                    }
                                    wxHelper.shareWebpage(activity, SESSION, title, text, localPath, url)
                                }
                            })
                        }
                        ShareType.SHARE_URL2IMG -> {
                            // 网页截图
                            loading.showLoading(activity, "正在生成图片...")
                            ShareHelper2.loadUrlToImage(activity, url, webShareFile, capture, captureWidth, captureHeight) { status ->
                                loading.dismissLoading()
                                if (status != 0) {
                                    ToastUtils.showToast("图片生成失败，请稍后重试！")
                                    return@loadUrlToImage
                                }
                                wxHelper.shareImageFile(activity, SESSION, webShareFile)
                            }
                        }
                        ShareType.SHARE_URL_IMG -> {
                            // When a path comes back, webShareFile itself is what gets shared.
                            WebViewHelper.downloadImage(activity, true, img, webShareFile, object : WebViewHelper.DownloadImageListener {
                                override fun onDownloadFinish(localPath: File?, count: Int) {
                                    if (localPath != null) {
                                        wxHelper.shareImageFile(activity, SESSION, webShareFile)
                                    }
                                }
                            })
                        }
                        ShareType.SHARE_DATA_IMG -> {
                            // Decodes share_img_data into webShareFile; on false only a toast is
                            // shown and the page gets no result.
                            if (ShareHelper2.saveBase64Image(webShareFile, imgData)) {
                                wxHelper.shareImageFile(activity, SESSION, webShareFile)
                            } else {
                                ToastUtils.showToast("图片生成失败，请稍后重试！")
                            }
                        }
                        ShareType.SHARE_FILE -> {
                            // Downloads share_file using the share text as the file name, then
                            // shares through shareManager. The outcome is shown only as a toast
                            // and never reaches the page's callback.
                            downloadShareFile(loading, activity, shareFile, text, shareFileExtension) { file ->
                                shareManager.share(activity, ShareManager.Channel.WECHAT, file, onSuccess = {
                                    ToastUtils.showToast("分享成功")
                                }, onFailure = { channel, info ->
                                    if (info.code == -1) {
                                        ToastUtils.showToast("没有安装微信客户端")
                                    }
                                })
                            }
                        }
                        else -> {
                            // Any style not listed above is shared as a webpage with the icon
                            // thumbnail.
                            wxHelper.shareWebpage(activity, SESSION, title, text, iconFile, url)
                        }
                    }
                }

                // Mirrors the friend branch but targets TIMELINE; there is no SHARE_FILE case
                // here, so that style falls through to the webpage share.
                SHARE_OP_TYPE_WX_CIRCLE -> {
                    when (shareType) {
                        ShareType.SHARE_NG -> {
                            // This path ignores miniprogram and, after a successful download,
                            // shares the image itself rather than a webpage.
                            val wxImgUrl = img
                            WebViewHelper.downloadImage(activity, false, wxImgUrl, webShareFile, object : WebViewHelper.DownloadImageListener {
                                override fun onDownloadFinish(localPath: File?, count: Int) {
                                    if (localPath == null) {
                                        wxHelper.shareWebpage(activity, TIMELINE, title, text, iconFile, url)
                                        return
                                    }
                                    wxHelper.shareImageFile(activity, TIMELINE, localPath)
                                }
                            })
                        }
                        ShareType.SHARE_URL2IMG -> {
                            // 网页截图
                            loading.showLoading(activity, "正在生成图片...")
                            ShareHelper2.loadUrlToImage(activity, url, webShareFile, capture, captureWidth, captureHeight) { status ->
                                loading.dismissLoading()
                                if (status != 0) {
                                    ToastUtils.showToast("图片生成失败，请稍后重试！")
                                    return@loadUrlToImage
                                }
                                wxHelper.shareImageFile(activity, TIMELINE, webShareFile)
                            }
                        }
                        ShareType.SHARE_URL_IMG -> {
                            WebViewHelper.downloadImage(activity, true, img, webShareFile, object : WebViewHelper.DownloadImageListener {
                                override fun onDownloadFinish(localPath: File?, count: Int) {
                                    if (localPath != null) {
                                        wxHelper.shareImageFile(activity, TIMELINE, webShareFile)
                                    }
                                }
                            })
                        }
                        ShareType.SHARE_DATA_IMG -> {
                            if (ShareHelper2.saveBase64Image(webShareFile, imgData)) {
                                wxHelper.shareImageFile(activity, TIMELINE, webShareFile)
                            } else {
                                ToastUtils.showToast("图片生成失败，请稍后重试！")
                            }
                        }
                        else -> {
                            wxHelper.shareWebpage(activity, TIMELINE, title, text, iconFile, url)
                        }
                    }
                }

                SHARE_OP_TYPE_QQ_FRIEND -> {
                    when (shareType) {
                        // The image URL goes straight to the helper with no local download.
                        ShareType.SHARE_NG -> ShareHelper.shareQqFriend(activity, title, text, img, url, shareCallback)
                        ShareType.SHARE_URL2IMG -> {
                            // 网页截图
                            loading.showLoading(activity, "正在生成图片...")
                            ShareHelper2.loadUrlToImage(activity, url, webShareFile, capture, captureWidth, captureHeight) { status ->
                                loading.dismissLoading()
                                if (status != 0) {
                                    ToastUtils.showToast("图片生成失败，请稍后重试！")
                                    return@loadUrlToImage
                                }
                                ShareHelper.shareQqImage(activity, shareCallback, webShareFile)
                            }
                        }
                        ShareType.SHARE_URL_IMG -> {
                            WebViewHelper.downloadImage(activity, true, img, webShareFile, object : WebViewHelper.DownloadImageListener {
                                override fun onDownloadFinish(localPath: File?, count: Int) {
                                    if (localPath != null) {
                                        ShareHelper.shareQqImage(activity, shareCallback, webShareFile)
                                    }
                                }
                            })
                        }
                        ShareType.SHARE_DATA_IMG -> {
                            if (ShareHelper2.saveBase64Image(webShareFile, imgData)) {
                                ShareHelper.shareQqImage(activity, shareCallback, webShareFile)
                            } else {
                                ToastUtils.showToast("图片生成失败，请稍后重试！")
                            }
                        }
                        // Unlike the other file shares, every failure here shows the failure
                        // message itself.
                        ShareType.SHARE_FILE -> {
                            downloadShareFile(loading, activity, shareFile, text, shareFileExtension) { file ->
                                shareManager.share(activity, ShareManager.Channel.QQ, file, onSuccess = {
                                    ToastUtils.showToast("分享成功")
                                }, onFailure = { channel, info ->
                                    ToastUtils.showToast(info.message)
                                })
                            }
                        }
                        else -> ShareHelper.shareQqFriend(activity, title, text, img, url, shareCallback)
                    }
                }

                // Like the timeline branch, this one has no SHARE_FILE case, so that style falls
                // through to the link share.
                SHARE_OP_TYPE_QQ_ZONE -> {
                    when (shareType) {
                        ShareType.SHARE_NG -> ShareHelper.shareQzone(activity, title, text, img, url, shareCallback)
                        ShareType.SHARE_URL2IMG -> {
                            // 网页截图
                            loading.showLoading(activity, "正在生成图片...")
                            ShareHelper2.loadUrlToImage(activity, url, webShareFile, capture, captureWidth, captureHeight) { status ->
                                loading.dismissLoading()
                                if (status != 0) {
                                    ToastUtils.showToast("图片生成失败，请稍后重试！")
                                    return@loadUrlToImage
                                }
                                ShareHelper.shareQzoneImage(activity, shareCallback, webShareFile)
                            }
                        }
                        ShareType.SHARE_URL_IMG -> {
                            WebViewHelper.downloadImage(activity, true, img, webShareFile, object : WebViewHelper.DownloadImageListener {
                                override fun onDownloadFinish(localPath: File?, count: Int) {
                                    if (localPath != null) {
                                        ShareHelper.shareQzoneImage(activity, shareCallback, webShareFile)
                                    }
                                }
                            })
                        }
                        ShareType.SHARE_DATA_IMG -> {
                            if (ShareHelper2.saveBase64Image(webShareFile, imgData)) {
                                ShareHelper.shareQzoneImage(activity, shareCallback, webShareFile)
                            } else {
                                ToastUtils.showToast("图片生成失败，请稍后重试！")
                            }
                        }
                        else -> ShareHelper.shareQzone(activity, title, text, img, url, shareCallback)
                    }
                }

                SHARE_OP_TYPE_DD_FRIEND -> {
                    // The listener is given the dd_friend constant; that equals opType here, since
                    // this branch is only reached with that value.
                    val ddHelper = DingShareHelper()
                    ddHelper.setShareListener(object : ShareListenerImpl(SHARE_OP_TYPE_DD_FRIEND, url, img, origin) {
                        override fun onShareCancel(opType: String?, url: String?, img: String?, origin: String?) {
                            super.onShareCancel(opType, url, img, origin)
                            returnShareState(callback, false)
                        }

                        override fun onShareSuccess(opType: String?, url: String?, img: String?, origin: String?) {
                            super.onShareSuccess(opType, url, img, origin)
                            returnShareState(callback, true)
                        }
                    })
                    when (shareType) {
                        ShareType.SHARE_NG -> ddHelper.shareLink(activity, DingShareHelper.ShareTarget.FRIEND, title, text, img, url)
                        ShareType.SHARE_URL2IMG -> {
                            // 网页截图
                            loading.showLoading(activity, "正在生成图片...")
                            ShareHelper2.loadUrlToImage(activity, url, webShareFile, capture, captureWidth, captureHeight) { status ->
                                loading.dismissLoading()
                                if (status != 0) {
                                    ToastUtils.showToast("图片生成失败，请稍后重试！")
                                    return@loadUrlToImage
                                }
                                ddHelper.shareImageFile(activity, DingShareHelper.ShareTarget.FRIEND, webShareFile)
                            }
                        }
                        ShareType.SHARE_URL_IMG -> {
                            // The image URL is passed directly, so webShareFile is not used for
                            // this style.
                            ddHelper.shareImageUrl(activity, DingShareHelper.ShareTarget.FRIEND, img)
                        }
                        ShareType.SHARE_DATA_IMG -> {
                            if (ShareHelper2.saveBase64Image(webShareFile, imgData)) {
                                ddHelper.shareImageFile(activity, DingShareHelper.ShareTarget.FRIEND, webShareFile)
                            } else {
                                ToastUtils.showToast("图片生成失败，请稍后重试！")
                            }
                        }
                        // Same download-then-share flow as the other file branches; only code -1
                        // produces a message.
                        ShareType.SHARE_FILE -> {
                            downloadShareFile(loading, activity, shareFile, text, shareFileExtension) { file ->
                                shareManager.share(activity, ShareManager.Channel.DD, file, onSuccess = {
                                    ToastUtils.showToast("分享成功")
                                }, onFailure = { channel, info ->
                                    if (info.code == -1) {
                                        ToastUtils.showToast("没有安装钉钉客户端")
                                    }
                                })
                            }
                        }
                        else -> ddHelper.shareWebPage(activity, DingShareHelper.ShareTarget.FRIEND, title, text, iconFile, url)
                    }
                }

                SHARE_OP_TYPE_EMAIL -> {
                    // Opens SendMailActivity with the "wrong_question" argument and the share URL;
                    // no loading is shown and no result is returned.
                    activity.startActivity(SendMailActivity.createIntent(activity, "wrong_question", url))
                }

                SHARE_OP_TYPE_PRINT -> {
                    // Loads the URL with the capture mode; the dialog is dismissed on every
                    // result, and any non-zero code shows the unsupported-version toast.
                    loading.showLoading(activity, "正在加载打印文件...")
                    WebViewHelper.loadCachedPage(activity, url, capture) { code ->
                        loading.dismissLoading()
                        if (code != 0) {
                            ToastUtils.showToast("当前系统版本暂不支持打印功能")
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            // Only JSON errors are caught and printed; any other exception propagates to the
            // caller of onAction.
            e.printStackTrace()
        }
    }

    /**
     * Shows a loading dialog, creates a temp file named from title and ext, and downloads url into
     * it. onSuccess runs only after a successful download.
     */
    private fun downloadShareFile(loading: ToastUtil, activity: Activity, url: String, title: String, ext: String, onSuccess: (File) -> Unit) {
        loading.showLoading(activity, "正在下载pdf文件...")
        // Both name parts go through fileNamePart first, so the title and extension cannot contain
        // a path separator or NUL.
        val pdfFile = TempFileHelper.getTempFile(fileNamePart(title), fileNamePart(ext))
        // Without a temp file no download starts and onSuccess is never invoked.
        if (pdfFile == null) return

        // The dialog is dismissed on both outcomes; on failure onSuccess is skipped, so the
        // caller's share never starts.
        NetRequest.getInstance().download(pdfFile.absolutePath, url, object : HybridWebView.DownloadFileCallback() {
            override fun downloadSuccess(localPath: String) {
                loading.dismissLoading()
                onSuccess(File(localPath))
            }

            override fun downloadFailed() {
                loading.dismissLoading()
            }
        })
    }

    /**
     * Replaces forward slash, backslash and NUL with underscores, so the result cannot name
     * another directory; for example "a/b\c" becomes "a_b_c".
     */
    private fun fileNamePart(name: String): String {
        return name.replace('/', '_').replace('\\', '_').replace('\u0000', '_')
    }

    /**
     * Sends {"isSuccess":1} or {"isSuccess":0} to the page; with a null callback the result is
     * dropped.
     */
    private fun returnShareState(callback: HybridWebView.JsCallback?, isSuccess: Boolean) {
        if (callback != null) {
            val result = JSONObject()
            result.put("isSuccess", if (isSuccess) 1 else 0)
            callback.call(result)
        }
    }
}
