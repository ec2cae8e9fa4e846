/*
 * Shows a share sheet with up to three targets: WeChat through WxShareHelper, QQ through
 * ShareHelper, and DingTalk through DingShareHelper. Callers fill it through setShareData before
 * the first show(), because onCreate reads title and subtitle only once to fill its text views.
 * The WeChat button shares a mini program when WxMiniProgramData is set and a webpage otherwise.
 * Every button dismisses the dialog. A click or show event is logged only when the host is
 * IndexActivity on tab 2 and a ShareInfo was given.
 */
package com.dradenor.parent.activity.classes

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.utils.DirectoryManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.utils.ToastUtils
import com.baidu.homework.common.utils.FileUtils
import app.share.ShareHelper2
import app.share.DingShareHelper
import com.dradenor.parent.utils.share.WxMiniProgramData
import app.share.ShareHelper
import app.share.ShareInfo
import app.share.WxShareHelper
import app.adx.report.EventLogUtils
import java.io.File

/**
 * When shareMode is 1, onCreate hides two of the three buttons.
 */
class ClassShareDialog(val activity: Activity, private val shareMode: Int) : Dialog(activity, R.style.share_dialog_style),
        View.OnClickListener {

    /**
     * These text fields start as "" and change only when setShareData passes a non-empty value.
     */
    private var title: String? = ""
    private var subtitle: String? = ""

    private var shareUrl: String? = ""
    private var description: String? = ""
    private var imageUrl: String? = ""
    private var shareContent: WxMiniProgramData? = null
    private var shareChannel: ShareInfo? = null
    /**
     * For a plain webpage share, a raw resource is copied here as the WeChat thumbnail.
     */
    private val iconFile = File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "icon.jpg")//用于微信分享
    /**
     * The file is overwritten on each mini-program share, either with decoded Base64 data or with
     * a downloaded image.
     */
    private val webShareFile = File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "webShare.jpg")//用于微信分享，下载的文件名

    /**
     * True only when the host is IndexActivity and its tab host is on tab 2; every analytics call
     * in this dialog depends on it.
     */
    private fun isOnHomeTab(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 19978, arrayOfNulls<Class<*>>(0), java.lang.Boolean.TYPE)
        if (result.isSupported)
            return result.result as Boolean
        if (activity is IndexActivity) {
            if ((activity as IndexActivity).mTabHost.currentTab == 2) {
                return true
            }
        }
        return false
    }

    /**
     * Empty or null text arguments keep the earlier values. For example, setShareData("A", ...)
     * followed by setShareData("", ...) leaves title as "A". shareContent and shareChannel are
     * replaced every time, even by null. Returns this so the call can be chained before show().
     */
    fun setShareData(title: String?, subtitle: String?, shareUrl: String?, description: String?, imageUrl: String?, shareContent: WxMiniProgramData?, shareChannel: ShareInfo?): ClassShareDialog {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(title, subtitle, shareUrl, description, imageUrl, shareContent, shareChannel), this, changeQuickRedirect, false, 19980, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, WxMiniProgramData::class.java, ShareInfo::class.java), ClassShareDialog::class.java)
        if (result.isSupported) return result.result as ClassShareDialog
        if (!TextUtils.isEmpty(title)) {
            this.title = title
        }
        if (!TextUtils.isEmpty(subtitle)) {
            this.subtitle = subtitle
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            this.shareUrl = shareUrl
        }
        if (!TextUtils.isEmpty(description)) {
            this.description = description
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            this.imageUrl = imageUrl
        }
        this.shareContent = shareContent
        this.shareChannel = shareChannel

        return this
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 19979, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        when (v?.id) {

            // WeChat button: shareContent decides between a mini-program share and a webpage
            // share.
            2131299780 -> {
                if (shareContent != null) {
                    if (!TextUtils.isEmpty(shareContent!!.imgBase64)) {
                        // 有缩略图数据时直接写入文件后分享小程序
                        ShareHelper2.saveBase64Image(webShareFile, shareContent?.imgBase64)
                        // The decoded thumbnail is written to webShareFile before sharing, because
                        // the share call takes a file rather than raw data.
                        WxShareHelper().shareMiniProgram(activity, WxShareHelper.ShareScene.SESSION, shareContent!!.title, shareContent!!.description,
                                webShareFile, shareContent!!.webpageUrl, shareContent!!.userName, shareContent!!.path, shareContent!!.withShareTicket)
                    } else {
                        // 否则先下载缩略图，下载完成后再分享小程序
                        val thumbUrl = if (shareContent?.imgUrl != null) shareContent?.imgUrl else "https://static.example/share_logo.jpg"
                        // The download runs asynchronously, so the share in onResponse happens
                        // after dismiss() below has already closed the dialog.
                        NetRequest.getInstance().download(webShareFile.path, thumbUrl!!, object : com.android.volley.l_2.a_2<File>() {
                            override fun onResponse(response: File?) {
                                // shareContent is read again here because a later setShareData
                                // call can set it to null before the download finishes.
                                if (shareContent != null) {
                                    WxShareHelper().shareMiniProgram(activity, WxShareHelper.ShareScene.SESSION, shareContent!!.title, shareContent!!.description,
                                            webShareFile, shareContent!!.webpageUrl, shareContent!!.userName, shareContent!!.path, shareContent!!.withShareTicket)
                                }
                            }
                        })
                    }
                } else {
                    // Without mini-program data, a raw resource is copied to iconFile as the
                    // thumbnail; if the copy fails, a toast is shown and nothing is shared.
                    if (FileUtils.copyRawResource(activity, 2131755013, iconFile)) {
                        WxShareHelper().shareWebpage(activity, WxShareHelper.ShareScene.SESSION, shareUrl, description, iconFile, imageUrl)
                    } else {
                        ToastUtils.showToastRes(activity, 2131820818)
                    }
                }
                // Runs on both WeChat paths, including the one whose share is still waiting for
                // the download.
                dismiss()
                // clickType tells the buttons apart in the log: "1" here, "3" for the QQ button
                // and "2" for the DingTalk button.
                if (isOnHomeTab() && shareChannel != null) {
                    EventLogUtils.logParams("CLASS_SHARE_TYPE_CHANNEL_CICIK", "clickType", "1", "shareType", shareChannel!!.shareType)
                }
            }
            2131299707 -> {
                // QQ gets a fixed logo URL as well as the caller's imageUrl.
                ShareHelper.shareWebpageToQQ(activity, shareUrl, description, "https://static.example/share_logo.jpg", imageUrl, null)
                dismiss()
                if (isOnHomeTab() && shareChannel != null) {
                    EventLogUtils.logParams("CLASS_SHARE_TYPE_CHANNEL_CICIK", "clickType", "3", "shareType", shareChannel!!.shareType)
                }
            }
            2131299634 -> {
                // DingTalk receives the same fixed logo URL and the caller's imageUrl, and shares
                // to DingShareHelper.ShareTarget.FRIEND.
                DingShareHelper().shareLink(activity, DingShareHelper.ShareTarget.FRIEND, shareUrl,
                        description, "https://static.example/share_logo.jpg", imageUrl)
                dismiss()
                if (isOnHomeTab() && shareChannel != null) {
                    EventLogUtils.logParams("CLASS_SHARE_TYPE_CHANNEL_CICIK", "clickType", "2", "shareType", shareChannel!!.shareType)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 19977, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) return
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_share_dialog_new)
        findViewById<View>(2131299780).setOnClickListener(this)
        val friendView = findViewById<View>(2131299707)
        val wxFriendView = findViewById<View>(2131299634)
        friendView.setOnClickListener(this)
        wxFriendView.setOnClickListener(this)


        // With shareMode 1 only the button with id 2131299780, which leads to the WeChat branch,
        // stays visible.
        if (shareMode == 1) {
            friendView.visibility = View.GONE
            wxFriendView.visibility = View.GONE
        }
        val shareTitleTextView = findViewById<TextView>(2131299752)
        val shareContentTextView = findViewById<TextView>(2131299754)

        // Each text view is shown only when its text is non-empty; since this runs once, data set
        // after the first show does not update the views.
        if (!TextUtils.isEmpty(title)) {
            shareTitleTextView.visibility = View.VISIBLE
            shareTitleTextView.text = title
        } else {
            shareTitleTextView.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(subtitle)) {
            shareContentTextView.visibility = View.VISIBLE
            shareContentTextView.text = subtitle
        } else {
            shareContentTextView.visibility = View.GONE
        }

        // The show event is logged once, when the dialog is first created, and not on every later
        // show().
        if (isOnHomeTab() && shareChannel != null) {
            EventLogUtils.logParams("CLASS_SHARE_TYPE_ALTER_SHOW", "shareType", shareChannel!!.shareType)
        }
    }

    override fun show() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 19981, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        // Showing is skipped while the host activity is finishing, and any exception from
        // super.show() is caught and dropped, so the dialog simply does not appear.
        if (!activity.isFinishing) {
            try {
                super.show()
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
