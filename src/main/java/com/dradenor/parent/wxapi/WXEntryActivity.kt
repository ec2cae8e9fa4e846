/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass each intent to wxApi.handleIntent,
 * which calls onReq for messages that open the app from WeChat and onResp for login, mini-program
 * launch and share results. Login codes go either to a waiting web page, through
 * ZybGetThirdTokenAction's static callback, or to AccountManager. Message and mini-program
 * payloads are parsed for a url and routed by openWebViewWithLink. Every response path, and a
 * handled message request, ends with finish().
 */
package com.dradenor.parent.wxapi

import android.content.Intent
import android.os.Bundle
import analytics.Analytics
import com.baidu.homework.common.utils.StringUtils
import app.share.WxShareHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.init.InitActivity
import com.dradenor.parent.activity.passport.AccountManager
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.activity.web.actions.ZybGetThirdTokenAction
import com.dradenor.parent.base.PrivacyAgreement
import com.dradenor.parent.utils.IntentUtil
import com.dradenor.parent.utils.ToastUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * 微信开放平台eventhandler
 */
class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {

    /**
     * Set in onCreate and reused by onNewIntent, so it must not be read before onCreate has run.
     */
    lateinit var wxApi: IWXAPI

    companion object {
        /**
         * When a Robust patch sets this, each method's PatchProxy.proxy call may run the patch and
         * return early, skipping the body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Share-result listener notified in onResp; static so it can be set before this activity
         * exists, and cleared in onDestroy.
         */
        @JvmField
        var wxAuthCallback: WxShareHelper.ShareListener? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 32896, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, WxShareHelper.APP_ID, false)
        wxApi.handleIntent(intent, this)

    }

    override fun onNewIntent(intent: Intent) {
        if (PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 32897, arrayOf<Class<*>>(Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onNewIntent(intent)
        // setIntent makes getIntent return this newer intent instead of the launching one.
        setIntent(intent)
        wxApi.handleIntent(intent, this)

    }

    override fun onReq(baseReq: BaseReq) {
        if (PatchProxy.proxy(arrayOf<Any>(baseReq), this, changeQuickRedirect, false, 32898, arrayOf<Class<*>>(BaseReq::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only show-message-from-WeChat requests are handled; other request types return without
        // finishing.
        if (baseReq.type != ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            return
        }
        // 微信消息拉取自家app
        val showMessageFromWX = baseReq as ShowMessageFromWX.Req
        openWXInner(showMessageFromWX)
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (PatchProxy.proxy(arrayOf<Any>(resp), this, changeQuickRedirect, false, 32899, arrayOf<Class<*>>(BaseResp::class.java), Void.TYPE).isSupported) {
            return
        }
        if (resp.type == ConstantsAPI.COMMAND_SENDAUTH) { // 微信登陆结果解析
            val sendAuthResp = resp as SendAuth.Resp
            // Any non-OK code, including a user cancel, goes to openWXBack; both helpers call
            // finish() themselves, hence the return below.
            if (sendAuthResp.errCode != BaseResp.ErrCode.ERR_OK) {
                openWXBack(sendAuthResp)
            } else {
                onWXAuthSuccess(sendAuthResp)
            }
            return
        }
        if (resp.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) { // 微信小程序启动解析
            val resp2 = resp as WXLaunchMiniProgram.Resp
            // extMsg is read as JSON with a url key; wxType 1 marks this path in analytics, versus
            // 0 for openWXInner.
            openWebViewWithLink(1, extractUrl(resp2.extMsg))
            finish()
            return
        }
        // 微信分享错误code解析
        val errMsg: Int = when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                wxAuthCallback?.onSuccess()
                R.string.wx_authorize_success
            }

            // Reported to the listener as -3, with no toast.
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                wxAuthCallback?.onFail(-3)
                0
            }

            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                wxAuthCallback?.onFail(BaseResp.ErrCode.ERR_AUTH_DENIED)
                R.string.wx_authorize_denie
            }
            else -> {
                wxAuthCallback?.onFail(BaseResp.ErrCode.ERR_AUTH_DENIED)
                0
            }
        }

        if (errMsg != 0) {
            ToastUtils.showToastRes(this, errMsg)
        }

        finish()
    }

    /**
     * A waiting web page gets JSON with an empty code and type "2" after a retry toast; with no
     * page waiting, AccountManager's WeChat state is cleared and a failure toast shown.
     */
    private fun openWXBack(resp: SendAuth.Resp) {
        if (PatchProxy.proxy(arrayOf<Any>(resp), this, changeQuickRedirect, false, 32901, arrayOf<Class<*>>(SendAuth.Resp::class.java), Void.TYPE).isSupported) {
            return
        }
        if (ZybGetThirdTokenAction.getWeChatAuthCodeCallback != null) {
            val js = JSONObject()
            try {
                js.put("code", "")
                js.put("type", "2")
                ToastUtils.showToast("微信授权失败，请重试")
                ZybGetThirdTokenAction.getWeChatAuthCodeCallback?.call(js)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Cleared outside the try, so the callback fires at most once even if building the
            // JSON throws.
            ZybGetThirdTokenAction.getWeChatAuthCodeCallback = null
        } else {
            AccountManager.clearThirdPartyStateFromWX()
            ToastUtils.showToast(getString(R.string.auth_access_self_token_fail))
        }
        finish()
    }

    /**
     * State "zyb_getThirdToken" marks a login started by a web page; any other state is a native
     * login whose code and state are saved after clearing earlier WeChat state.
     */
    private fun onWXAuthSuccess(resp: SendAuth.Resp) {
        if (PatchProxy.proxy(arrayOf<Any>(resp), this, changeQuickRedirect, false, 32900, arrayOf<Class<*>>(SendAuth.Resp::class.java), Void.TYPE).isSupported) {
            return
        }
        if ("zyb_getThirdToken" == resp.state) {
            // 授权码回传给web页
            val callback = ZybGetThirdTokenAction.getWeChatAuthCodeCallback
            // With no web callback waiting, the code is dropped and only finish() runs.
            if (callback != null) {
                val js = JSONObject()
                try {
                    js.put("code", resp.code)
                    js.put("type", "2")
                    callback.call(js)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                ZybGetThirdTokenAction.getWeChatAuthCodeCallback = null
            }
        } else {
            AccountManager.clearThirdPartyStateFromWX()
            AccountManager.saveWXAuthState(resp.code, resp.state)
        }
        finish()
    }

    /**
     * A null message opens nothing; onReq still finishes afterwards.
     */
    private fun openWXInner(resp: ShowMessageFromWX.Req) {
        if (PatchProxy.proxy(arrayOf<Any>(resp), this, changeQuickRedirect, false, 32903, arrayOf<Class<*>>(ShowMessageFromWX.Req::class.java), Void.TYPE).isSupported) {
            return
        }
        val msgData = resp.message
        var tmpUrl: String? = ""
        if (msgData != null) {
            val tmpExt = msgData.messageExt
            tmpUrl = extractUrl(tmpExt)
            openWebViewWithLink(0, tmpUrl)
        }
    }

    fun extractUrl(json: String?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(json), this, changeQuickRedirect, false, 32904, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        var url = ""
        try {
            val jsonObj = JSONObject(json)
            url = jsonObj.getString("url")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return url
    }

    fun openWebViewWithLink(wxType: Int, url: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(url, wxType), this, changeQuickRedirect, false, 32905, arrayOf<Class<*>>(String::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        var tmpIntent: Intent? = null
        if (StringUtils.isNotEmpty(url) && url?.startsWith("zyb://") != true) {// 链接不为空且不以zyb://开头时用web页打开
            tmpIntent = ZybWebActivity.createIntent(this, url)
        } else {
            tmpIntent = IntentUtil.parseIntent(this, url)
            if (tmpIntent != null) {
                tmpIntent.putExtra("INPUT_NEED_TO_INDEX", 1)
            } else {
                tmpIntent = IndexActivity.createClearTopIntent(this)
            }
        }

        if (tmpIntent != null) {
            // While the privacy agreement is missing, the target intent is wrapped in InitActivity
            // rather than started directly.
            if (PrivacyAgreement.isAgreementMissing()) {
                startActivity(InitActivity.createIntent(this, tmpIntent))
            } else {
                startActivity(tmpIntent)
            }
        }
        // Logged on every call, even when no intent was started.
        Analytics.logEvent("WX_MINIPROGRAM_OPEN_APP", "url", url, "wxType", "$wxType")
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32902, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        // Releases the static listener so it does not outlive this activity.
        wxAuthCallback = null
    }
}
