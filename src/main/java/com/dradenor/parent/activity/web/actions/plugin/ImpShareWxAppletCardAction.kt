/*
 * Shares a WeChat mini-program card that a web page asks for. It copies the page's parameters into
 * a MiniProgramData, makes sure a cover image exists at one cached file, asks WxShareHelper to
 * send the card to a chat session, and then reports a numeric code through the page callback. The
 * image is either decoded from Base64 and saved synchronously, or downloaded asynchronously, in
 * which case the listener decides among success, cancel and error. Each method first defers to
 * Robust's PatchProxy through the companion changeQuickRedirect.
 */
package com.dradenor.parent.activity.web.actions.plugin

import android.text.TextUtils
import callback.ResultCallback
import com.android.volley.l_2
import com.baidu.homework.common.utils.DirectoryManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.action.model.HYImp_shareWxAppletCardModel
import com.syronix.hybrid.plugin.call.PluginCall
import com.dradenor.parent.utils.ImageUtil
import com.dradenor.parent.utils.WebViewHelper
import app.prefs.BitmapUtils
import java.io.File
import org.json.JSONException
import app.share.MiniProgramData
import app.share.WxShareHelper

class ImpShareWxAppletCardAction {
    // Result codes reported back to the web page
    private var CANCEL = 0
    private var FAIL = 0
    /**
     * A page sees 1 for success and 0 on both the cancel and the error path below.
     */
    private val SUCCESS = 1

    /**
     * Every share uses this one file in the image directory, so each share overwrites the image
     * from the previous one.
     */
    private val webShareFile = File(
        DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE),
        "webShare.jpg"
    )

    private fun returnCallback(
        callback: ResultCallback<HYImp_shareWxAppletCardModel.Result>,
        code: Int,
        msg: String
    ) {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(callback, code, msg), this, changeQuickRedirect, false, 27108, arrayOf<Class<*>>(ResultCallback::class.java, Int::class.javaPrimitiveType!!, String::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        // The code is widened to Long for the result field. A JSONException thrown while filling
        // or sending the result is printed and swallowed, and the page then gets no reply.
        val resultModel =
            HYImp_shareWxAppletCardModel.Result()
        try {
            resultModel.result = code.toLong()
            callback.callback(resultModel)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun onPluginAction(
        call: PluginCall,
        params: HYImp_shareWxAppletCardModel.Param,
        callback: ResultCallback<HYImp_shareWxAppletCardModel.Result>
    ) {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(call, params, callback), (this as Any?)!!, changeQuickRedirect, false, 27107, arrayOf<Class<*>>(PluginCall::class.java, HYImp_shareWxAppletCardModel.Param::class.java, ResultCallback::class.java), Void.TYPE )
        if (patchProxyResult.isSupported) {
            return
        }
        val data = MiniProgramData()
        data.title = params.title
        data.description = params.description
        data.imgUrl = params.imgUrl
        data.webpageUrl = params.webpageUrl
        data.userName = params.userName
        data.path = params.path
        // If the call has no activity attached, nothing is shared and the callback is never
        // invoked.
        val activity = call.activity
        if (activity != null) {
            // In the Base64 branch, the bitmap is saved at quality 100 before the share call, so
            // the file is written before WxShareHelper receives it. SUCCESS is reported as soon as
            // shareMiniProgram returns.
            if (!TextUtils.isEmpty(data.imgBase64)) {
                BitmapUtils.saveBitmap(
                    ImageUtil.base64ToBitmap(data.imgBase64),
                    webShareFile, 100
                )
                WxShareHelper().shareMiniProgram(
                    activity,
                    WxShareHelper.ShareScene.SESSION,
                    data.title,
                    data.description,
                    webShareFile,
                    data.webpageUrl,
                    data.userName,
                    data.path,
                    data.withShareTicket
                )
                returnCallback(callback, SUCCESS, "分享成功")
            } else {
                var url = data.imgUrl
                // Only a null URL is replaced with the constant default image. An empty string is
                // passed on to the download unchanged.
                if (url == null) {
                    url = "https://images.example/default-share.jpg"
                }
                // The callback is answered later from this listener. Whichever listener method
                // runs decides the code the page receives.
                WebViewHelper.downloadImage(
                    activity,
                    false,
                    url,
                    webShareFile,
                    object : l_2.a_2<File>() {
                        override fun onResponse(file: File) {
                            val patchProxyResult =
                                PatchProxy.proxy(arrayOf<Any?>(file), (this as Any?)!!, changeQuickRedirect, false, 27110, arrayOf<Class<*>>(File::class.java), Void.TYPE )
                            if (patchProxyResult.isSupported) {
                                return
                            }
                            // The share reads webShareFile rather than the file passed to
                            // onResponse, so it relies on the download having been written to that
                            // path.
                            WxShareHelper().shareMiniProgram(
                                activity,
                                WxShareHelper.ShareScene.SESSION,
                                data.title,
                                data.description,
                                webShareFile,
                                data.webpageUrl,
                                data.userName,
                                data.path,
                                data.withShareTicket
                            )
                            returnCallback(callback, SUCCESS, "分享成功")
                        }

                        override fun onCancel() {
                            val patchProxyResult =
                                PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 27111, arrayOfNulls<Class<*>>(0), Void.TYPE)
                            if (patchProxyResult.isSupported) {
                                return
                            }
                            returnCallback(callback, CANCEL, "分享失败了~")
                        }

                        // A download error gets the same reply code as a cancel, and the same
                        // message text as well.
                        override fun onError(error: com.android.volley.g0_2?) {
                            val patchProxyResult =
                                PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 27112, arrayOf<Class<*>>(String::class.java), Void.TYPE)
                            if (patchProxyResult.isSupported) {
                                return
                            }
                            returnCallback(callback, FAIL, "分享失败了~")
                        }
                    })
            }
        }
    }

    /**
     * Shared by every instance of this action. While it is null, every proxy check falls through
     * to the code in this class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
