/*
 * Handles the "inviteToClass" web action. It reads two share texts, a link, optional mini-program
 * data, a share style and a flag from the page's JSON, then shows a bottom-sheet dialog of share
 * targets. onAction parses the input and calls showShare, which inflates the layout and lets
 * initView wire the buttons before showViewDialog displays it. The shown dialog is kept in
 * mDialog, and each button handler dismisses it after starting its share. Every method and
 * listener first offers its call to PatchProxy and returns early when a registered redirect
 * handles it.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.volley.Response
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.DirectoryManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.R
import com.dradenor.parent.utils.ImageUtil
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.WebViewHelper
import app.prefs.BitmapUtils
import com.baidu.homework.common.utils.FileUtils
import org.json.JSONObject
import app.share.DingShareHelper
import app.share.MiniProgramData
import app.share.MiniProgramParser
import app.share.ShareHelper
import app.share.ShareInfo
import app.share.ShareInfoParser
import app.share.WxShareHelper
import app.adx.report.EventLogUtils
import java.io.File

@FeAction(name = "inviteToClass")
class InviteToClassAction : WebAction() {
    /**
     * Set only after the dialog is actually shown and replaced on each later action. If the
     * activity was finishing, it keeps its old value, so the buttons' dismiss calls act on that
     * instead.
     */
    private var mDialog: Dialog? = null
    /**
     * Fixed path in the image directory. The plain-link share to a WeChat group copies the bundled
     * app icon here, overwriting it on every share.
     */
    private val iconFile = File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "icon.jpg")
    /**
     * Holds the mini-program card thumbnail, written either from the decoded base64 image or by
     * download. The same path is reused and overwritten on each share.
     */
    private val webShareFile = File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "webShare.jpg")
    var miniProgramData: MiniProgramData? = null

    override fun onAction(activity: Activity?, json: JSONObject?, callback: HybridWebView.JsCallback?) {
        // When a patch registered in changeQuickRedirect reports the call as supported, PatchProxy
        // has already handled it and the body below is skipped. The same guard opens every method
        // and listener in this class.
        if (PatchProxy.proxy(arrayOf(activity, json, callback), this, changeQuickRedirect, false, 26802,
                arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        // optString yields an empty string for a missing key, and the elvis covers a null json, so
        // title, title2 and url are never null.
        val title = json?.optString(ACTION_TITLE) ?: ""
        val title2 = json?.optString(ACTION_TITLE2) ?: ""
        val url = json?.optString(ACTION_URL) ?: ""
        val miniProgramObject = json?.optJSONObject(ACTION_SHARE_PARAM_MINIPROGRAM)
        // Receives null when the key is missing. The WeChat group button sends a mini-program card
        // only when this result is non-null.
        val miniProgramData = MiniProgramParser.parseShareParams(miniProgramObject)
        val shareInfo = ShareInfoParser.parse(json?.optJSONObject(ACTION_SHARE_STYLE))
        // optInt gives 0 when the key is absent, but a null json leaves this null. Only the value
        // 1 changes the dialog.
        val onlyWeixin = json?.optInt(INPUT_PARAM_ONLY_WEIXIN)
        // With a null activity nothing is shown and no event is logged.
        activity?.let { showShare(it, title, title2, url, miniProgramData, shareInfo, onlyWeixin) }
    }

    /**
     * @param onlyWeixin 0-（默认）浮层中显示全部分享入口
     * 1-仅显示微信群聊入口
     * */
    private fun showShare(activity: Activity, title: String, title2: String, url: String, miniProgramData: MiniProgramData?, shareInfo: ShareInfo?, onlyWeixin: Int? = 0) {
        if (PatchProxy.proxy(arrayOf(activity, title, title2, url, miniProgramData, shareInfo, onlyWeixin), this, changeQuickRedirect, false, 26803,
                arrayOf(Activity::class.java, String::class.java, String::class.java, String::class.java, MiniProgramData::class.java, ShareInfo::class.java, Int::class.javaObjectType), Void.TYPE).isSupported) {
            return
        }
        // Inflated without a parent, so the dialog window decides the size. The listeners must be
        // attached before showViewDialog shows the view.
        val view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_call_family, null)
        initView(activity, view, title, title2, url, miniProgramData, shareInfo, onlyWeixin)
        showViewDialog(activity, view, shareInfo)
    }

    private fun showViewDialog(activity: Activity, view: View, shareInfo: ShareInfo?) {
        if (PatchProxy.proxy(arrayOf(activity, view, shareInfo), this, changeQuickRedirect, false, 26807,
                arrayOf(Activity::class.java, View::class.java, ShareInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            val dialog = Dialog(activity, R.style.CommonDialog)
            dialog.setContentView(view)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            val win = dialog.window
            val lp = win?.attributes
            // Full width, content height and bottom gravity together make the dialog a sheet along
            // the screen's bottom edge.
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp?.gravity = Gravity.BOTTOM
            win?.attributes = lp
            win?.setWindowAnimations(R.style.DialogAnimBottom)
            // Skips showing over a finishing activity. In that case mDialog is not updated and no
            // impression is logged.
            if (!activity.isFinishing) {
                dialog.show()
                mDialog = dialog
                // The impression event is logged only when a share style was parsed.
                shareInfo?:return
                EventLogUtils.logParams("CLASS_SHARE_TYPE_DETAIL", "shareDetailType", shareInfo.shareDetailType)
            }
        } catch (e: Exception) {
        }
    }

    private fun initView(activity: Activity, view: View, title: String, title2: String, url: String, miniProgramData: MiniProgramData?, shareInfo: ShareInfo?, onlyWeixin: Int? = 0) {
        if (PatchProxy.proxy(arrayOf(activity, view, title, title2, url, miniProgramData, shareInfo, onlyWeixin), this, changeQuickRedirect, false, 26805,
                arrayOf(Activity::class.java, View::class.java, String::class.java, String::class.java, String::class.java, MiniProgramData::class.java, ShareInfo::class.java, Int::class.javaObjectType), Void.TYPE).isSupported) {
            return
        }
        val wxGroup = view.findViewById<View>(R.id.sendWxGroup)
        val wxFriend = view.findViewById<View>(R.id.sendWxFriend)
        val dingOrg = view.findViewById<View>(R.id.sendDingOrgFriend)
        val cancel = view.findViewById<View>(R.id.cancel)

        // Only the value 1 hides the friend and DingShareHelper buttons. A value of 0 or null
        // keeps all three targets.
        if(onlyWeixin == 1){
            wxFriend.visibility = View.GONE
            dingOrg.visibility = View.GONE
        }
        // 发送给微信群(分微信小程序卡片和普通分享两种)
        wxGroup.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(miniProgramData, this, activity, title, title2, url, shareInfo, it), null, changeQuickRedirect, true, 26808,
                    arrayOf(MiniProgramData::class.java, InviteToClassAction::class.java, Activity::class.java, String::class.java, String::class.java, String::class.java, ShareInfo::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            if (miniProgramData != null) {
                // An inline base64 image takes priority over imgUrl. It is decoded, saved at
                // quality 100 into webShareFile, and the card is sent at once to the SESSION
                // scene.
                if (!TextUtils.isEmpty(miniProgramData.imgBase64)) {
                    val bitmap = ImageUtil.base64ToBitmap(miniProgramData.imgBase64)
                    BitmapUtils.saveBitmap(bitmap, webShareFile, 100)
                    WxShareHelper().shareMiniProgram(activity, WxShareHelper.ShareScene.SESSION,
                        miniProgramData.title, miniProgramData.description,
                            webShareFile, miniProgramData.userName,
                            miniProgramData.path, miniProgramData.extra, miniProgramData.withShareTicket)
                } else {
                    // Otherwise the image is fetched from imgUrl, or from a fixed default when
                    // imgUrl is null, into webShareFile. The card is sent only in the download's
                    // response callback.
                    val miniProgramDefaultImg = miniProgramData.imgUrl ?: "https://static.example/kslogo0308.jpg"
                    WebViewHelper.downloadImage(activity, false, miniProgramDefaultImg, webShareFile,
                            object : com.android.volley.l_2.a_2<File>() {
                                override fun onResponse(file: File) {
                                    if (PatchProxy.proxy(arrayOf(file), this, changeQuickRedirect, false, 26812,
                                            arrayOf(File::class.java), Void.TYPE).isSupported) {
                                        return
                                    }
                                    // Shares webShareFile by path rather than the callback's file
                                    // argument, so this relies on the download having written to
                                    // that same path.
                                    WxShareHelper().shareMiniProgram(activity,
                                            WxShareHelper.ShareScene.SESSION,
                                            miniProgramData.title, miniProgramData.description,
                                            webShareFile, miniProgramData.userName,
                                            miniProgramData.path, miniProgramData.extra, miniProgramData.withShareTicket)
                                }
                            })
                }
            } else {
                // Without mini-program data, a plain webpage link is sent. The icon must first be
                // copied into iconFile, and a failed copy shows an error toast instead of sharing.
                val res = FileUtils.copyRawResource(activity, R.drawable.share_app_icon, iconFile)
                if (res) {
                    WxShareHelper().shareWebpage(activity, WxShareHelper.ShareScene.SESSION, title, title2, iconFile, url)
                } else {
                    ToastUtils.showToastRes(activity, R.string.share_save_error)
                }
            }
            // 关闭dialog
            mDialog?.dismiss()
            // The dialog was closed just above, even while an image download may still be pending.
            // The channel click is logged only with a share style, using clickType 1 for this
            // button, 3 for WeChat friend and 2 for DingShareHelper.
            shareInfo?:return@setOnClickListener
            EventLogUtils.logParams("CLASS_SHARE_TYPE_DETAIL_CHANNEL_CICIK",
                    "clickType", "1",
                    "shareContentType", shareInfo.shareContentType)
        }
        // 分享到微信好友
        wxFriend.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(activity, title, title2, url, this, shareInfo, it), null, changeQuickRedirect, true, 26809,
                    arrayOf(Activity::class.java, String::class.java, String::class.java, String::class.java, InviteToClassAction::class.java, ShareInfo::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            // Uses a fixed thumbnail URL and passes null as the last argument. Mini-program data
            // plays no part in this target.
            ShareHelper.shareLink(activity, title, title2, "https://static.example/kslogo0308.jpg", url, null)
            // 关闭dialog
            mDialog?.dismiss()
            shareInfo?:return@setOnClickListener
            EventLogUtils.logParams("CLASS_SHARE_TYPE_DETAIL_CHANNEL_CICIK",
                    "clickType", "3",
                    "shareContentType", shareInfo.shareContentType)
        }
        // 分享到钉钉
        dingOrg.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(activity, title, title2, url, this, shareInfo, it), null, changeQuickRedirect, true, 26810,
                    arrayOf(Activity::class.java, String::class.java, String::class.java, String::class.java, InviteToClassAction::class.java, ShareInfo::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            // Sends the same title, subtitle and link to the FRIEND target with the same fixed
            // thumbnail URL.
            DingShareHelper().shareLink(activity, DingShareHelper.ShareTarget.FRIEND, title, title2, "https://static.example/kslogo0308.jpg", url)
            // 关闭dialog
            mDialog?.dismiss()
            shareInfo?:return@setOnClickListener
            EventLogUtils.logParams("CLASS_SHARE_TYPE_DETAIL_CHANNEL_CICIK",
                    "clickType", "2",
                    "shareContentType", shareInfo.shareContentType)
        }
        // 点击取消
        cancel.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(this, it), null, changeQuickRedirect, true, 26811,
                    arrayOf(InviteToClassAction::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            // Only closes the dialog; nothing is logged for cancel.
            mDialog?.dismiss()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Keys read from the action's JSON. Only the last three are visible outside this class.
         */
        private const val ACTION_SHARE_STYLE = "shareStyle"
        private const val ACTION_SHARE_PARAM_MINIPROGRAM = "share_miniprogram"
        private const val INPUT_PARAM_ONLY_WEIXIN = "only_weixin"
        const val ACTION_TITLE = "title"
        const val ACTION_TITLE2 = "title2"
        const val ACTION_URL = "url"
    }
}
