/*
 * Routes one ResultCallback result to one of three handlers chosen by kind. Each handler casts
 * owner, payload and the result to the types it expects, so a mismatched pairing throws. Kind 0
 * takes an Int from the share dialog's WeChat button. A 0 shares the helper's params to a chat
 * session or the timeline by share type, reports the click and closes the dialog, and any other
 * value only closes it. Kind 1 passes a search record to the photo search activity. Any other kind
 * records a WeChat or QQ bind result on the account security activity.
 */
package app.share

import android.os.Environment
import android.text.TextUtils
import android.view.View
import app.account.EmptyHolder
import com.baidu.homework.common.utils.FileUtils
import app.share.ShareHelper2.ShareType
import callback.ResultCallback
import com.dradenor.parent.R
import com.dradenor.parent.activity.user.AccountSecurityActivity
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.whole.activity.PicManySearchActivity
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchRecordSearchdetail

/**
 * Callback shared by several call sites; [kind] selects which handler runs.
 */
class DispatchCallback(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val payload: Any?) : ResultCallback<Any?> {
    override fun callback(v: Any?) {
            when (kind) {
            0 -> {
                val outer = owner as ShareHelper2.WeChatClickListener
                val view = payload as View
                val result = v as Int
                val helper = outer.helper
                // Only a result of 0 goes on to share. Any other value just closes the dialog,
                // with no click report.
                if (result == 0) {
                    val params = helper.params; val iconFile = helper.iconFile; val shareLink = params.link
                    val wxHelper = WxShareHelper()
                    // The title goes in a one-element array, which is handed to
                    // ShareResponseListener in the SHARE_NG path and read back as the webpage
                    // title in the default path.
                    val arrayOfString = arrayOfNulls<String>(1)
                    arrayOfString[0] = params.title
                    var desc = params.content
                    wxHelper.setShareListener(WxShareCallback(outer, view))
                    val shareScene: WxShareHelper.ShareScene
                    // Only a channel name of exactly "weChatCircle" posts to the timeline. Any
                    // other name, null included, goes to a chat session, and the matching
                    // webAction hook fires first when one is set.
                    if ("weChatCircle" == outer.channelName) {
                        if (helper.webAction != null) helper.webAction!!.onWXCircleShareClick()
                        shareScene = WxShareHelper.ShareScene.TIMELINE
                    } else {
                        if (helper.webAction != null) helper.webAction!!.onWXConnShareClick()
                        shareScene = WxShareHelper.ShareScene.SESSION
                    }
                    // SHARE, SHARE_URL2IMG and SHARE_DATA_IMG send params.imageFile directly.
                    // SHARE_URL_IMG downloads the image first and leaves the share to
                    // ShareFileDownloadListener.
                    when (helper.params.type) {
                        ShareType.SHARE -> wxHelper.shareImageFile(helper.params.activity, shareScene, helper.params.imageFile)
                        ShareType.SHARE_URL2IMG -> wxHelper.shareImageFile(helper.params.activity, shareScene, helper.params.imageFile)
                        ShareType.SHARE_URL_IMG -> {
                            helper.downloadImage(ShareFileDownloadListener(outer, wxHelper, shareScene))
                        }
                        ShareType.SHARE_DATA_IMG -> wxHelper.shareImageFile(helper.params.activity, shareScene, helper.params.imageFile)
                        ShareType.SHARE_NG -> {
                            // wwx is true only for a chat session with extraInfo set. With an
                            // empty imgUrl, the mini program is shared at once. Otherwise, an
                            // image is fetched first (extraInfo's imgUrl when wwx holds, else
                            // params.imageUrl) and ShareResponseListener finishes the share.
                            var wwx = shareScene == WxShareHelper.ShareScene.SESSION && null != helper.params.extraInfo
                            if (wwx && TextUtils.isEmpty(helper.params.extraInfo!!.imgUrl)) {
                                val info = helper.params.extraInfo!!
                                wxHelper.shareMiniProgram(helper.params.activity, shareScene, info.title, info.description, null,
                                    info.webpageUrl, info.userName, info.path, info.withShareTicket)
                            } else {
                                helper.fetchImage(false, if (wwx) helper.params.extraInfo!!.imgUrl else helper.params.imageUrl, ShareResponseListener(outer, shareScene, arrayOfString, desc, wxHelper, shareLink, wwx))
                            }
                        }
                        else -> {
                            // The default path copies the logo's raw resource to iconFile as the
                            // page thumbnail. It needs mounted external storage and an app
                            // external files dir; without them it shows the no sdcard toast, and a
                            // failed copy shows the no permission toast.
                            var shareWithNoType = true
                            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && null != helper.params.activity.getExternalFilesDir(null)) {
                                shareWithNoType = FileUtils.copyRawResource(helper.params.activity, helper.logo.rawResId, iconFile)
                                if (shareWithNoType) wxHelper.shareWebpage(helper.params.activity, shareScene, arrayOfString[0], desc, iconFile, shareLink) else ToastUtils.showToastRes(helper.params.activity, R.string.statistic_share_no_permission)
                            } else {
                                ToastUtils.showToastRes(helper.params.activity, R.string.statistic_share_no_sdcard_permission)
                            }
                        }
                    }
                    // This report runs for every share type, including those whose share completes
                    // later in a listener, and it runs before the dialog closes.
                    ShareHelper2.reportShareClick(view.id, helper.params.type, helper.params.link, helper.params.imageUrl)
                    helper.dismissDialog()
                } else {
                    helper.dismissDialog()
                }
            }
            1 -> {
                val outer = owner as PicManySearchActivity
                val info = payload as ParentsearchRecordSearchdetail
                // The cast makes a non-String result throw before handleRecordResult runs, even
                // though the value is not used.
                val result = v as String
                outer.handleRecordResult(info)
            }
            else -> {
                val this0 = owner as AccountSecurityActivity
                val loginType = payload as String
                val thirdLoginInfoModel = v as EmptyHolder?
                this0.wechatAuthPending = false
                this0.qqAuthPending = false
                // A non-null result counts as success. Only "weixin" and "qq" set a bound flag,
                // but any other type still refreshes the views and shows the success toast.
                if (thirdLoginInfoModel != null) {
                    if (loginType == "weixin") {
                        this0.wechatBound = true
                    } else if (loginType == "qq") {
                        this0.qqBound = true
                    }
                    this0.refreshBindViews()
                    ToastUtils.showToast("绑定成功")
                } else {
                    ToastUtils.showToast("绑定失败")
                }
            }
            }
        }
}
