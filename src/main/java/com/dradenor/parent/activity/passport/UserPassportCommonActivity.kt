/*
 * Runs the login page, which offers phone-number login plus WeChat and QQ sign-in, and hands each
 * path's result to UserPassportCommonViewModel or to follow-up pages. onCreate reads the launch
 * intent, subscribes to the view model's login status and one-off effects, then wires the views,
 * so a click in onClick leads to loginByPhoneNumber, loginByWeChat or loginByQq. WeChat returns
 * through onResume and QQ through the IUiListener callbacks and onActivityResult, and both end in
 * submitThirdPartyLogin. Several flags shared across these callbacks stop duplicate submissions
 * and duplicate verification pages. Every exit goes through the overridden finish, so each close
 * uses the same exit animation.
 */
package com.dradenor.parent.activity.passport

import androidx.lifecycle.Observer
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import androidx.collection.ArrayMap
import com.dradenor.base.ui.ext.collectWithLifecycle
import com.dradenor.base.ui.ext.observeState
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.user.UserInfoInitActivity
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.ext.bind
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.ActivityUtils
import com.dradenor.parent.utils.HtmlUtils
import com.dradenor.parent.utils.LoginReporter
import com.dradenor.parent.utils.PhoneNumberValidator
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.widget.SecureImageView
import com.dradenor.parent.widget.StateTextView
import app.adx.report.EventLogUtils
import app.prefs.AppUtils
import app.prefs.IntParser
import app.prefs.PreferenceHelper
import app.eventbus.EventBusProvider
import ui.span.ActivityLinkSpan
import com.dradenor.parent.utils.share.QQShareUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * 登录页：手机号验证码登录，以及微信、QQ 第三方登录
 */

class UserPassportCommonActivity : BaseActivity(), View.OnClickListener, IUiListener {

    internal val phoneInput by lazyFindActivityView<EditText>(R.id.phone)

    /**
     * Looked up lazily by a raw numeric id rather than an R constant.
     */
    private val phoneInputContainer by lazyFindActivityView<View>(2131296423)

    internal val clearButton by lazyFindActivityView<ImageView>(R.id.clear)

    private val loginButton by lazyFindActivityView<StateTextView>(R.id.login)

    private val agreementCheckbox by lazyFindActivityView<SecureImageView>(R.id.agreement)

    private val agreementTip by lazyFindActivityView<SecureImageView>(R.id.agreement_tip)

    val wechatLoginView by lazyFindActivityView<View>(R.id.wechat_login)

    val qqLoginView by lazyFindActivityView<View>(R.id.qq_login)

    private val otherWayArrow by lazyFindActivityView<ImageView>(2131297606)

    private val otherWaysPanel by lazyFindActivityView<ConstraintLayout>(R.id.other_ways_panel)

    /**
     * Scoped to this activity's ViewModelStore, so the instance survives configuration changes of
     * the page.
     */
    val viewModel: UserPassportCommonViewModel by ViewModelLazy(
            UserPassportCommonViewModel::class,
            ViewModelStoreProvider(this),
            DefaultViewModelFactoryProvider(this))

    /**
     * Starts from the saved preference in initView and then flips on each tap of the checkbox;
     * every login path is gated on it.
     */
    private var agreementChecked = false

    /**
     * Made once on the first QQ login and reused, so onActivityResult can pass the same listener
     * to Tencent; onDestroy clears it.
     */
    private var qqListener: WeakDelegateListener? = null

    /**
     * Intent source tag: logged in initView, copied to viewModel.sourceTag, and passed on to the
     * verification page.
     */
    private var inputSource: String? = null

    /**
     * Set when a WeChat request starts and read in onResume, so only a resume that follows our own
     * WeChat attempt submits the WeChat code.
     */
    private var awaitingThirdPartyReturn = false

    /**
     * When true, initView swaps the close icon for a back arrow.
     */
    private var hasBack = false

    var loginInProgress = false

    /**
     * Allows one launch of the verification page per login tap; the login click sets it to true
     * and navigateToVerification sets it to false.
     */
    private var canOpenVerification = true

    /**
     * QQ 授权警告回调，不处理
     */
    override fun onWarning(callbackType: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // When PatchProxy reports the call as supported, the method returns at once without
        // running its own body; every method below that opens with this check follows the same
        // pattern.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 20793, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        // The secure flag goes on the window before the content is created, so the phone field is
        // never shown without it.
        ActivityUtils.addSecureFlag(window)
        super.onCreate(savedInstanceState)
        try {
            // If the layout cannot be inflated the page closes at once, before any of the lazily
            // found views are touched.
            setContentView(R.layout.layout_passport_common)
        } catch (ex: Exception) {
            finish()
            return
        }
        setSwapBackEnabled(false)
        // Order matters: initData fills inputSource and hasBack, which initObserver (sourceTag)
        // and initView (source event, back icon) both read, and the button state is set only after
        // the text watcher is attached.
        initData()
        initObserver()
        initView()
        updateLoginButtonState()
    }

    /**
     *页面赋值
     */
    private fun initView() {
        // Logs the page source, where a null or empty source is logged as "DEFAULT", then wires
        // the views, restores the agreement state, and clears any earlier WeChat auth so an old
        // code cannot be submitted by onResume.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20796, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // 记录页面来源
        if (!TextUtils.isEmpty(inputSource)) {
            EventLogUtils.onEvent("LOGIN_PAGE_SOURCE", "PAGE", "COMMOND", "source", inputSource ?: "DEFAULT")
        } else {
            EventLogUtils.onEvent("LOGIN_PAGE_SOURCE", "PAGE", "COMMOND", "source", "DEFAULT")
        }
        // Focus is requested after 400 ms, once the window is laid out, rather than right away in
        // onCreate.
        phoneInput.postDelayed({
            phoneInput.requestFocus()
        }, 400)
        // AbsoluteSizeSpan with dip set to true makes the hint 18dp, whatever the field's own text
        // size.
        setPhoneInputHint(phoneInput, "请输入手机号", 18)

        val loginNotice = bind<TextView>(R.id.login_notice)
        val close = bind<ImageButton>(R.id.close)
        val otherWays: View = bind<LinearLayout>(R.id.other_ways)

        close.setOnClickListener(this)
        loginButton?.setOnClickListener(this)
        clearButton?.setOnClickListener(this)
        agreementCheckbox?.setOnClickListener(this)

        loginNotice.text = getAgreementText()
        loginNotice.movementMethod = LinkMovementMethod.getInstance()
        loginNotice.highlightColor = Color.TRANSPARENT

        clearButton?.setImageResource(R.drawable.ic_clear_input)
        agreementCheckbox?.setImageResource(R.drawable.ic_login_checkbox_unchecked)
        agreementTip?.setImageResource(R.drawable.ic_agreement_tip)
        wechatLoginView?.setOnClickListener(this)
        qqLoginView?.setOnClickListener(this)
        otherWays.setOnClickListener(this)

        if (hasBack) {
            close.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_back))
        }
        agreementChecked = PreferenceHelper.getBoolean(CommonPreference.KEY_CHECK_LOGIN_AGREEMENT)
        if (agreementChecked) {
            agreementCheckbox?.setImageResource(R.drawable.ic_login_checkbox_checked)
        } else {
            agreementCheckbox?.setImageResource(R.drawable.ic_login_checkbox_unchecked)
        }
        initTextWatcher()
        phoneInput.setOnFocusChangeListener(PassportFocusListener(this))
        AccountManager.clearWxAuth()
        // Resets the stored third-party login type to 0 each time the page is built.
        PreferenceHelper.putInt(ThirdPartyPreference.LOGIN_TYPE, 0)
        val observable = EventBusProvider.getEvent(Boolean::class.java, "LOGIN_GRAPHIC_CODE_UPDATE")
        // Subscribes to the "LOGIN_GRAPHIC_CODE_UPDATE" Boolean event for as long as this
        // activity's lifecycle is active.
        observable?.observe(this, PassportObserver(this, 0) as Observer<Boolean>)
    }

    /**
     * 协议提示文案，三个协议分别可点击跳转
     */
    private fun getAgreementText(): SpannableStringBuilder {
        // Builds the clickable agreement line; each span opens its document in ZybWebActivity
        // through ActivityLinkSpan, drawn in near-black.
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20798, arrayOf<Class<*>>(), SpannableStringBuilder::class.java)
        if (result.isSupported) {
            return result.result as SpannableStringBuilder
        }
        val text = HtmlUtils.fromHtml("同意《用户服务协议》《儿童隐私协议》《隐私协议》")
        val spannable = SpannableStringBuilder(text)
        // Offsets are fixed character counts: "同意" fills 0–1, 《用户服务协议》 is 8 chars at 2–9 (end 10),
        // 《儿童隐私协议》 is 8 chars at 10–17 (end 18), and 《隐私协议》 runs from 18 to the end (24), so any
        // change to the wording must update them.
        spannable.setSpan(ActivityLinkSpan(this, Color.argb(255, 20, 20, 20), ZybWebActivity.createIntent(this, "https://docs.example/privacy/service")), 2, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ActivityLinkSpan(this, Color.argb(255, 20, 20, 20), ZybWebActivity.createIntent(this, "https://docs.example/privacy/children")), 10, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ActivityLinkSpan(this, Color.argb(255, 20, 20, 20), ZybWebActivity.createIntent(this, "https://docs.example/privacy/policy")), 18, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * 监听手机号输入
     */
    private fun initTextWatcher() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20800, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The watcher gets the activity itself, so it can act on the page's views and methods
        // while the user types.
        phoneInput.addTextChangedListener(PhoneTextWatcher(this))
    }

    /**
     * 手机号合法时登录按钮可点
     */
    fun updateLoginButtonState() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20797, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // A valid number fully enables the button; otherwise it is disabled through
        // StateTextView's two-argument setEnabled with 0.6f.
        if (PhoneNumberValidator.isPhoneNumber(phoneInput.text.toString())) {
            loginButton?.isEnabled = true
        } else {
            loginButton?.setEnabled(false, 0.6f)
        }
    }

    /**
     *获取输入手机号
     */
    fun getPhoneNumber(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20802, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Strips spaces from the displayed text, e.g. "123 4567 8901" becomes "12345678901",
        // before the number is sent for login.
        return phoneInput.text.toString().replace(" ", "")
    }

    /**
     *初始化数据
     */
    private fun initData() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20794, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The INPUT_REASON extra is read here but its value is not stored; a missing INPUT_HASBACK
        // extra counts as false.
        intent?.let {
            it.getStringExtra("INPUT_REASON")
            inputSource = it.getStringExtra("INPUT_SOURCE")
            hasBack = it.getBooleanExtra("INPUT_HASBACK", false)
        }
    }

    /**
     * 订阅页面状态与事件
     */
    private fun initObserver() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20795, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Set before any login starts, so LoginReporter calls and the view model use the page's
        // source, or "DEFAULT" when none was passed.
        viewModel.sourceTag = inputSource ?: "DEFAULT"
        // A cancelled or failed login outcome enables the third-party login views again.
        @Suppress("UNCHECKED_CAST")
        val states = viewModel.state as Flow<UserPassportCommonUiStates>
        // observeState watches only the loginStatus property of the UI state and passes each value
        // it reports to onLoginOutcome.
        states.observeState(lifecycleScope, ArrayMap(), UserPassportCommonUiStates::loginStatus) { outcome ->
            onLoginOutcome(outcome as PassportOutcome)
        }
        // A successful login closes the page with RESULT_OK; an account that must bind a phone
        // first hands off to phone binding.
        viewModel.effects.collectWithLifecycle<Any?>(lifecycleScope, lifecycle) { effect -> onPassportEvent(effect) }
    }

    /** A cancelled or failed login outcome enables the WeChat and QQ login views again. */
    fun onLoginOutcome(outcome: PassportOutcome) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, outcome), null, changeQuickRedirect, true, 20817,
                arrayOf<Class<*>>(UserPassportCommonActivity::class.java, PassportOutcome::class.java), Unit::class.java).isSupported) {
            return
        }
        // Outcomes other than cancel and failure leave both third-party views as they are.
        if (outcome is PassportOutcome.CancelOutcome || outcome is PassportOutcome.FailureOutcome) {
            wechatLoginView?.isEnabled = true
            qqLoginView?.isEnabled = true
        }
    }

    /**
     * One effect of the view model: the login's end closes the page, a message shows as a toast,
     * and an account without a phone goes on to phone binding.
     */
    fun onPassportEvent(effect: Any?) {
        // Effects not matched here, including null, are ignored.
        if (effect is PassportUiEvent.LoginFinal) {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (effect is PassportUiEvent.ShowToast) {
            ToastUtils.showToast(effect.msg)
        } else if (effect is PassportUiEvent.UserPhoneBind) {
            // The third-party account data from the effect is handed to phone binding, and this
            // page then closes without setting a result.
            startActivity(UserPhoneBindActivity.createIntent(this, effect.avatar, effect.userName, effect.code,
                effect.loginType, effect.sexType, effect.skipBtn, 1))
            finish()
        }
    }

    /**
     * Wraps the hint in an absolute size span so the hint size is set apart from the text size of
     * the typed digits.
     */
    private fun setPhoneInputHint(editText: EditText?, hint: String, size: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(editText, hint, size), this, changeQuickRedirect, false, 20815, arrayOf<Class<*>>(EditText::class.java, String::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        val string = SpannableString(hint)
        string.setSpan(AbsoluteSizeSpan(size, true), 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        editText?.hint = SpannedString(string)
    }

    /**
     *点击事件
     */
    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 20803, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }

        // Any third-party or phone login first needs the agreement: without it the tip image is
        // shown and nothing is sent.
        when (view.id) {
            R.id.close -> {
                EventLogUtils.onEvent("LOGIN_PAGE_CLOSE_CLICK")
                onBackPressed()
            }
            R.id.agreement -> {
                // Checking the box hides the tip; unchecking only swaps the image and leaves the
                // tip as it is.
                agreementChecked = !agreementChecked
                if (agreementChecked) {
                    agreementTip?.visibility = View.GONE
                    agreementCheckbox?.setImageResource(R.drawable.ic_login_checkbox_checked)
                } else {
                    agreementCheckbox?.setImageResource(R.drawable.ic_login_checkbox_unchecked)
                }
            }
            R.id.other_ways -> {
                if (otherWaysPanel?.visibility == View.VISIBLE) {
                    otherWaysPanel?.visibility = View.GONE
                    // The arrow is rotated 180° while the panel is hidden and 0° while shown, and
                    // the open event is logged only on opening.
                    otherWayArrow?.rotation = 180f
                } else {
                    otherWaysPanel?.visibility = View.VISIBLE
                    otherWayArrow?.rotation = 0f
                    EventLogUtils.onEvent("LOGIN_OTHER_WAY_OPEN")
                }
            }
            R.id.clear -> {
                phoneInput.setText("")
            }
            R.id.wechat_login -> {
                if (!agreementChecked) {
                    agreementTip?.visibility = View.VISIBLE
                } else {
                    loginByWeChat()
                }
            }
            R.id.qq_login -> {
                if (!agreementChecked) {
                    agreementTip?.visibility = View.VISIBLE
                } else {
                    loginByQq()
                }
            }
            R.id.login -> {
                AppUtils.hideKeyboard(this)
                EventLogUtils.onEvent("LOGIN_LOGIN_CLICK")
                if (agreementChecked) {
                    // With the agreement checked but an invalid number, the tap does nothing
                    // beyond hiding the keyboard and logging the click.
                    if (PhoneNumberValidator.isPhoneNumber(phoneInput.text.toString())) {
                        // Re-arms the one-time verification launch for this tap.
                        canOpenVerification = true
                        loginByPhoneNumber(getPhoneNumber())
                    }
                } else {
                    agreementTip?.visibility = View.VISIBLE
                }
            }
            else -> Unit
        }
    }

    /**
     * 手机号登录
     */
    private fun loginByPhoneNumber(phoneNumber: String) {
        if (PatchProxy.proxy(arrayOf<Any>(phoneNumber), this, changeQuickRedirect, false, 20801, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The login runs in lifecycleScope, so it is cancelled if the page is destroyed while it
        // is pending.
        lifecycleScope.launch {
            processLoginCoroutine(this@UserPassportCommonActivity, phoneNumber)
        }
    }

    /**
     * 微信登录
     */
    private fun loginByWeChat() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20806, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The flag is set and the view disabled before the install and version checks, so even an
        // early return leaves them in this state until onResume.
        awaitingThirdPartyReturn = true
        wechatLoginView?.isEnabled = false
        val api: IWXAPI = WXAPIFactory.createWXAPI(this, AccountManager.getAppId())
        if (!api.isWXAppInstalled) {
            ToastUtils.showToastRes(this, 2131821437)
            return
        }
        // A WeChat build reporting a supported API level below the fixed minimum gets a toast, and
        // no auth request is sent.
        if (api.wxAppSupportAPI < 570425345) {
            ToastUtils.showToastRes(this, 2131821438)
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The session id sent as state comes back with the auth result and is later read with
        // AccountManager.getWxState in onResume.
        req.state = AccountManager.generateSessionId()
        api.sendReq(req)
        LoginReporter.report("wx", "start", "", viewModel.sourceTag)
    }

    /**
     * QQ 登录
     */
    private fun loginByQq() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20807, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Any Throwable from the QQ SDK setup or login call is only printed, so the tap then has
        // no other visible effect.
        try {
            val client = Tencent.createInstance(QQShareUtils.APP_ID, applicationContext)
            if (!client.isQQInstalled(applicationContext)) {
                ToastUtils.showToastRes(this, 2131821440)
                return
            }
            // A saved token is restored only when both token and expiry exist; the open id is
            // restored on its own.
            if (AccountManager.hasQqAccessToken() && AccountManager.hasQqExpiresIn()) {
                client.setAccessToken(AccountManager.getQqAccessToken(), AccountManager.getQqExpiresIn())
            }
            if (AccountManager.hasQqOpenId()) {
                client.setOpenId(AccountManager.getQqOpenId())
            }
            qqLoginView?.isEnabled = false
            if (qqListener == null) {
                qqListener = WeakDelegateListener(this)
            }
            // Uses SSO login when the QQ app supports it, otherwise the server-side flow; both
            // report to the shared qqListener.
            if (Tencent.isSupportSSOLogin(this)) {
                client.login(this, qqListener!!)
            } else {
                client.loginServerSide(this, qqListener!!)
            }
            LoginReporter.report("qq", "start", "", viewModel.sourceTag)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * QQ 授权完成
     */
    override fun onComplete(response: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 20808, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        // Success needs a non-null JSONObject whose "ret" reads as the string "0"; every other
        // case shows the same failure toast, and the QQ view is enabled again on every path.
        if (response != null) {
            val json = response as JSONObject
            val ret = json.optString("ret")
            val defaultExpires = "0"
            if (ret == "0") {
                val openId = json.optString("openid")
                val accessToken = json.optString("access_token")
                val expiresIn = json.optString("expires_in")
                AccountManager.saveQqAuth(openId, accessToken, expiresIn)
                // uploadType 2 marks QQ; the expiry string, or "0" when empty, is passed to
                // AccountManager.generateNonce and its result parsed to a Long, with 0L as the
                // fallback argument, before the open id goes in as ouid.
                submitThirdPartyLogin(2, "", accessToken,
                        IntParser.parseLongOrDefault(0L, AccountManager.generateNonce(if (!TextUtils.isEmpty(expiresIn)) expiresIn else defaultExpires)),
                        openId, "")
            } else {
                ToastUtils.showToast(getString(2131821431))
            }
        } else {
            ToastUtils.showToast(getString(2131821431))
        }
        qqLoginView?.isEnabled = true
    }

    /**
     * A QQ error re-enables the QQ view and shows the same message used for a failed response.
     */
    override fun onError(error: UiError?) {
        if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 20809, arrayOf<Class<*>>(UiError::class.java), Void.TYPE).isSupported) {
            return
        }
        qqLoginView?.isEnabled = true
        ToastUtils.showToast(getString(2131821431))
    }

    /**
     * Cancelling QQ auth is handled the same way as an error.
     */
    override fun onCancel() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20810, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        qqLoginView?.isEnabled = true
        ToastUtils.showToast(getString(2131821431))
    }

    /**
     *跳转短信验证码
     */
    fun navigateToVerification(phoneNumber: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(phoneNumber), this, changeQuickRedirect, false, 20814, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // An empty number or an already-used launch does nothing, so repeated calls from one login
        // tap open the verification page only once, with request code 10.
        if (!TextUtils.isEmpty(phoneNumber) && canOpenVerification) {
            canOpenVerification = false
            startActivityForResult(UserPassportVerificationCodeActivity.createIntent((this), phoneNumber, inputSource), 10)
            LoginReporter.report("phone", "start", "", viewModel.sourceTag)
        }
    }

    /**
     * 关闭页面并使用退出动画
     */
    override fun finish() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20816, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // No enter animation is set for the next screen; only the exit animation plays. It covers
        // every close path in this class.
        super.finish()
        overridePendingTransition(0, R.anim.activity_pop_exit)
    }

    /**
     * 提交第三方登录授权信息
     */
    fun submitThirdPartyLogin(uploadType: Int, code: String?, accessToken: String?, expireTime: Long, ouid: String?, state: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(uploadType, code, accessToken, ouid, state, expireTime, "", ""), this, changeQuickRedirect, false, 20811, arrayOf<Class<*>>(Int::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Long::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }

        // Null arguments become empty strings, and the two trailing fields, clientId and idToken,
        // are always empty here.
        val info = UserPassportCommonUiEvent.UploadingInfo(
                uploadType,
                code ?: "",
                accessToken ?: "",
                ouid ?: "",
                state ?: "",
                expireTime,
                "",
                "")

        // The upload runs in lifecycleScope, so it is dropped if the page is destroyed first.
        lifecycleScope.launch {
            viewModel.uploadingInfo(info.code, info.access_token, info.ouid, info.state,
                    info.expire_time, info.clientId, info.idToken, info.uploadType)
        }
    }

    /**
     * 处理 QQ 授权及验证码页返回结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect, false, 20813, arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        // QQ auth results come back through this request code and are forwarded to Tencent with
        // the same listener, which then calls onComplete, onError or onCancel.
        if (requestCode == 11101) {
            qqListener?.let {
                Tencent.onActivityResultData(requestCode, resultCode, data, it)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 10 is the verification page started by navigateToVerification; only a
        // RESULT_OK return closes this page.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            val user: UserInfo.User? = UserManager.getInstance().getUser()
            user?.let { userInfo ->
                if (UserUtil.isInfoIncomplete(userInfo)) {
                    // When the logged-in user's info is incomplete, profile setup opens first;
                    // this page still returns RESULT_OK and closes, so request code 100 never
                    // comes back here.
                    startActivityForResult(UserInfoInitActivity.createIntent((this), true, false, "1", null), 100)
                    setResult(resultCode)
                    finish()
                    return
                }
            }
            setResult(resultCode)
            finish()
        }
    }

    /**
     * 释放 QQ 回调
     */
    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20804, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Clearing the listener and the launch flag after super.onDestroy keeps late callbacks
        // from reaching a listener or opening verification from a dead page.
        super.onDestroy()
        qqListener = null
        canOpenVerification = false
    }

    /**
     * 回到页面时处理微信授权结果
     */
    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20812, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // A missing WeChat auth just re-enables the WeChat view; otherwise a pending WeChat
        // attempt submits its code and state with uploadType 1.
        if (AccountManager.isWxAuthMissing()) {
            wechatLoginView?.isEnabled = true
        } else if (awaitingThirdPartyReturn) {
            // The flag is cleared before submitting, so a later resume does not send the same code
            // twice.
            awaitingThirdPartyReturn = false
            submitThirdPartyLogin(1, AccountManager.getWxCode(), "", 0L, "", AccountManager.getWxState())
        }
    }

    /**
     * 跳转Intent设置参数
     */
    companion object IntentFactory {
        /**
         * Filled by the patch system; when it is null, the PatchProxy checks above run each method
         * body as normal.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** The phone field's length after the last 3-4-4 formatting (PhoneTextWatcher). */
        @JvmField
        var loginRequestCode = 0

        /**
         * Not read anywhere in this class.
         */
        @JvmField
        var LOGIN_REQUEST_CODE = 0

        /**
         * 跳转入口
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            // Passes null for both reason and source, not the "" defaults, so initData sees a null
            // source and logs "DEFAULT".
            return createIntent(context, null, null)
        }

        /**
         * 默认跳转
         */
        @JvmStatic
        fun createIntent(context: Context, inputReason: String? = "", source: String? = ""): Intent {
            // The INPUT_HASBACK extra is not set, so the page shows the close icon.
            val intent = Intent(context, UserPassportCommonActivity::class.java)
            intent.putExtra("INPUT_REASON", inputReason)
            intent.putExtra("INPUT_SOURCE", source)
            return intent
        }

        /**
         * 跳转是否显示返回键
         */
        @JvmStatic
        fun createIntent(context: Context, inputReason: String?, source: String?, hasBack: Boolean?): Intent {
            // A null hasBack is stored as a null extra, and initData then reads false.
            val intent = Intent(context, UserPassportCommonActivity::class.java)
            intent.putExtra("INPUT_REASON", inputReason)
            intent.putExtra("INPUT_SOURCE", source)
            intent.putExtra("INPUT_HASBACK", hasBack)
            return intent
        }

        /** as above, also telling whether the calling page may still offer union login */
        @JvmStatic
        fun createIntent(context: Context, inputReason: String?, source: String?, hasBack: Boolean?, canShowUnion: Boolean): Intent {
            // Adds INPUT_CAN_SHOW_UNION on top of the three-value intent; initData does not read
            // this extra.
            return createIntent(context, inputReason, source, hasBack).putExtra("INPUT_CAN_SHOW_UNION", canShowUnion)
        }
    }
}
