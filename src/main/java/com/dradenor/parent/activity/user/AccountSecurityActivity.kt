/*
 * Shows the signed-in user's masked phone number and whether WeChat and QQ are linked, and lets
 * the user change or bind the phone, link either social account, or open the account cancellation
 * page. On creation it asks AuthApi which OAuth types are already bound and redraws the rows.
 * WeChat linking sends an auth request, sets a pending flag, and finishes in onResume using the
 * code AccountManager holds. QQ linking goes through the Tencent SDK, whose result returns via
 * onActivityResult and reaches this activity's IUiListener callbacks. Both paths end in
 * bindAccount, which marks the account bound and redraws the rows.
 */
package com.dradenor.parent.activity.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import app.account.OauthListHolder
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.passport.AccountManager
import com.dradenor.parent.activity.passport.UserPhoneBindActivity
import com.dradenor.parent.activity.passport.WeakDelegateListener
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.ext.bind
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.ToastUtils
import l4.DensityUtils
import app.prefs.FileCleaner
import app.prefs.IntParser
import org.json.JSONObject
import app.adx.report.EventLogUtils
import login.AuthApi
import app.ui.dialog2.ErrorDialogListener
import com.dradenor.parent.utils.share.QQShareUtils
import z3.AppContextHolder
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

/**
 * The activity is its own click listener for the four rows and its own QQ IUiListener, so the QQ
 * outcome arrives in onComplete, onError and onCancel below.
 */
class AccountSecurityActivity : TitleActivity(), View.OnClickListener, IUiListener {

    private val cancellationUrl =
        "https://passport.parent-app.example/saasplat/general_plat/cancellation.html?from=parent"
    private val phoneText by lazyFindActivityView<TextView>(R.id.account_phone_text)
    private val wechatStatusText by lazyFindActivityView<TextView>(R.id.account_wechat_status_text)
    private val qqStatusText by lazyFindActivityView<TextView>(R.id.account_qq_status_text)
    private val wechatArrow by lazyFindActivityView<View>(R.id.account_wechat_arrow)
    private val qqArrow by lazyFindActivityView<View>(R.id.account_qq_arrow)
    /**
     * Holds the unmasked number; onClick uses it to choose between modifying an existing phone and
     * binding a new one.
     */
    private var phoneNumber = ""
    var qqBound = false
    var wechatBound = false
    /**
     * Set once the WeChat request is sent, so onResume knows to finish binding when the user
     * returns; cleared on success, on a bind error, or when AccountManager reports the auth
     * missing.
     */
    var wechatAuthPending = false
    var qqAuthPending = false
    /**
     * Created on the first QQ tap and reused afterwards, so onActivityResult can hand the same
     * listener back to Tencent.
     */
    private var qqLoginListener: WeakDelegateListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_security_activity)
        setTitleResId(R.string.parent_account_security)
        setupView()
        checkBound()
    }

    private fun setupView() {
        bind<View>(R.id.account_phone_row).setOnClickListener(this)
        bind<View>(R.id.account_wechat_row).setOnClickListener(this)
        bind<View>(R.id.account_qq_row).setOnClickListener(this)
        bind<View>(R.id.account_cancellation_row).setOnClickListener(this)
        updatePhoneDisplay()
    }

    /**
     * The flags are only ever set to true here, never reset, so a type missing from the response
     * keeps its current value. The rows are redrawn only in the success callback; failures go to
     * ErrorDialogListener.
     */
    private fun checkBound() {
        AuthApi.getInstance().checkOauth(this, "", { response ->
            (response as OauthListHolder?)?.oauthList?.forEach { item ->
                when (item?.oauthType) {
                    "weixin" -> wechatBound = true
                    "qq" -> qqBound = true
                }
            }
            refreshBindViews()
        }, ErrorDialogListener(this))
    }

    /**
     * If there is no user, phoneNumber and the label keep their previous values. For example,
     * "13812345678" is displayed as "138****5678".
     */
    private fun updatePhoneDisplay() {
        val user = UserManager.getInstance().getUser()
        if (user != null) {
            phoneNumber = user.phone
            if (!TextUtils.isEmpty(phoneNumber)) {
                // Mask the middle digits of the phone number
                phoneText.text = "${phoneNumber.substring(0, 3)}****${phoneNumber.substring(7, phoneNumber.length)}"
            } else {
                phoneText.text = "未绑定"
            }
        }
    }

    /**
     * A bound row gets a 16dp right margin, a muted colour and a hidden arrow. An unbound row gets
     * 30dp, a dark colour and a visible arrow. The params must be assigned back to the view for
     * the new margin to be applied.
     */
    fun refreshBindViews() {
        if (wechatBound) {
            val params = wechatStatusText.layoutParams as ConstraintLayout.LayoutParams
            params.rightMargin = DensityUtils.dp2px(AppContextHolder.context, 16)
            wechatStatusText.layoutParams = params
            wechatStatusText.text = "已绑定"
            wechatStatusText.setTextColor(ContextCompat.getColor(this, R.color.color_6B7795))
            wechatArrow.visibility = View.GONE
        } else {
            val params = wechatStatusText.layoutParams as ConstraintLayout.LayoutParams
            params.rightMargin = DensityUtils.dp2px(AppContextHolder.context, 30)
            wechatStatusText.layoutParams = params
            wechatStatusText.text = "未绑定"
            wechatStatusText.setTextColor(ContextCompat.getColor(this, R.color.color_1A1C33))
            wechatArrow.visibility = View.VISIBLE
        }

        if (qqBound) {
            val params = qqStatusText.layoutParams as ConstraintLayout.LayoutParams
            params.rightMargin = DensityUtils.dp2px(AppContextHolder.context, 16)
            qqStatusText.layoutParams = params
            qqStatusText.text = "已绑定"
            qqStatusText.setTextColor(ContextCompat.getColor(this, R.color.color_6B7795))
            qqArrow.visibility = View.GONE
        } else {
            val params = qqStatusText.layoutParams as ConstraintLayout.LayoutParams
            params.rightMargin = DensityUtils.dp2px(AppContextHolder.context, 30)
            qqStatusText.layoutParams = params
            qqStatusText.text = "未绑定"
            qqStatusText.setTextColor(ContextCompat.getColor(this, R.color.color_1A1C33))
            qqArrow.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.account_phone_row -> {
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // Request code 1 modifies an existing number and 2 binds a new one;
                    // onActivityResult refreshes the label for both.
                    startActivityForResult(ModifyPhoneNumActivity.createIntent(this, phoneNumber), 1)
                } else {
                    startActivityForResult(UserPhoneBindActivity.createIntent(this, 2), 2)
                }
            }
            R.id.account_wechat_row -> {
                // Ignores taps while already bound or while a request is in flight, so duplicate
                // auth requests are not sent.
                if (wechatBound || wechatAuthPending) return
                val wxApi = WXAPIFactory.createWXAPI(this, AccountManager.getAppId())
                if (!wxApi.isWXAppInstalled) {
                    ToastUtils.showToastRes(this, R.string.weixin_not_installed)
                    return
                }
                val appSupportAPI = wxApi.wxAppSupportAPI
                // Minimum WeChat API level required for auth
                if (appSupportAPI < 570425345) {
                    ToastUtils.showToastRes(this, R.string.weixin_not_supported_api)
                    return
                }
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                // The state value comes from AccountManager.generateSessionId and travels with the
                // request.
                req.state = AccountManager.generateSessionId()
                wxApi.sendReq(req)
                // Set only after sendReq; the earlier returns leave it false.
                wechatAuthPending = true
            }
            R.id.account_qq_row -> {
                if (qqBound || qqAuthPending) return
                try {
                    // Set before the checks so a second tap is ignored during setup; the
                    // not-installed branch clears it again.
                    qqAuthPending = true
                    val oauth = Tencent.createInstance(QQShareUtils.APP_ID, this.applicationContext)
                    val context = this.applicationContext
                    val isQQConnect = oauth.isQQInstalled(context)
                    if (!isQQConnect) {
                        ToastUtils.showToastRes(this, R.string.qq_connect_no)
                        qqAuthPending = false
                        return
                    }
                    // Reuses any saved token and openid so the SDK can start from the previous QQ
                    // session.
                    if (AccountManager.hasQqAccessToken() && AccountManager.hasQqExpiresIn()) {
                        oauth.setAccessToken(AccountManager.getQqAccessToken(), AccountManager.getQqExpiresIn())
                    }
                    if (AccountManager.hasQqOpenId()) {
                        oauth.setOpenId(AccountManager.getQqOpenId())
                    }
                    var myAuthListener = qqLoginListener
                    if (myAuthListener == null) {
                        myAuthListener = WeakDelegateListener(this)
                        qqLoginListener = myAuthListener
                    }
                    // Uses SSO login when Tencent reports it is supported, and server-side login
                    // otherwise; both report to the same listener.
                    if (Tencent.isSupportSSOLogin(this)) {
                        oauth.login(this, myAuthListener)
                    } else {
                        oauth.loginServerSide(this, myAuthListener)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            R.id.account_cancellation_row -> {
                startActivity(ZybWebActivity.createIntent(this, cancellationUrl))
                EventLogUtils.logParams("MENU_UNREG_ACCOUNT_CLICK")
            }
        }
    }

    /**
     * Runs on every resume, not only after returning from WeChat. The missing-auth check comes
     * first, so the pending flag is dropped without calling bindAccount.
     */
    override fun onResume() {
        super.onResume()
        if (AccountManager.isWxAuthMissing()) {
            wechatAuthPending = false
            return
        }
        // WeChat binds by temporary code alone, so openId, token and expiry are empty or zero.
        if (wechatAuthPending) bindAccount("weixin", AccountManager.getWxCode(), "", "", 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QQ login request code
        if (requestCode == 11101) {
            // Hands the result to the SDK together with the stored listener. If no listener was
            // ever created, the result is not forwarded.
            qqLoginListener?.let { Tencent.onActivityResultData(requestCode, resultCode, data, it) }
        }
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so a cancelled phone screen leaves the label unchanged.
        if (requestCode == 1 && resultCode == -1) {
            updatePhoneDisplay()
        } else if (requestCode == 2 && resultCode == -1) {
            updatePhoneDisplay()
        }
    }

    /**
     * Only a JSON response whose "ret" equals "0" counts as success. An empty expires_in is
     * replaced by "0", and the value from AccountManager.generateNonce is parsed as a Long,
     * falling back to 0 when parsing fails.
     */
    override fun onComplete(response: Any?) {
        if (response != null) {
            val json = response as JSONObject
            if (json.optString("ret") == "0") {
                val openid = json.optString("openid")
                val accessToken = json.optString("access_token")
                val expiresIn = json.optString("expires_in")
                AccountManager.saveQqAuth(openid, accessToken, expiresIn)
                bindAccount("qq", "", openid, accessToken, IntParser.parseLongOrDefault(0L, AccountManager.generateNonce(if (!TextUtils.isEmpty(expiresIn)) expiresIn else "0")))
            } else {
                ToastUtils.showToast("绑定失败")
            }
        } else {
            ToastUtils.showToast("绑定失败")
        }
        // Cleared here even while bindAccount is still running, so another tap can start a new
        // login before the server replies.
        qqAuthPending = false
    }

    override fun onError(e: UiError?) {
        qqAuthPending = false
        ToastUtils.showToast(e!!.errorMessage)
    }

    /**
     * Warnings from the SDK are ignored and leave the pending flag unchanged.
     */
    override fun onWarning(code: Int) {
    }

    override fun onCancel() {
        qqAuthPending = false
        ToastUtils.showToast("绑定失败")
    }

    /**
     * Server binding for either type: WeChat sends tempCode with an empty openId and token, and QQ
     * sends openId and token with an empty code. On success only the matching flags change before
     * the rows are redrawn.
     */
    private fun bindAccount(openType: String, tempCode: String, openId: String, accessToken: String, expires: Long) {
        AuthApi.getInstance().bindOauth(this, openType, tempCode, openId, accessToken, expires,
            {
                if (openType == "weixin") {
                    wechatAuthPending = false
                    wechatBound = true
                } else {
                    qqAuthPending = false
                    qqBound = true
                }
                refreshBindViews()
            },
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    // The error path does not know which type failed, so it clears both pending
                    // flags and shows the server's error text.
                    wechatAuthPending = false
                    qqAuthPending = false
                    ToastUtils.showToast(error?.errorInfo?.errorInfo)
                }
            }
        )
    }

    companion object {
        /**
         * Takes no extras; the activity loads all its state from UserManager and AuthApi.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AccountSecurityActivity::class.java)
        }
    }
}
