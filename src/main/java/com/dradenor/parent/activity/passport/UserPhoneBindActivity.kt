/*
 * Runs the screen where a user enters a phone number and a 4-character SMS code, either to finish
 * a third-party sign-up or to bind a phone to an account. Launch extras decide the path: when
 * linkFrom is 1, the code is sent through the third-party SMS call and submitted with
 * oauthRegister; for any other value, the plain SMS call and bindPhone are used. Asking for a code
 * first passes a captcha check, then sendSmsCode, which starts the resend countdown. Pending
 * requests and the timer are kept in fields so that onDestroy can cancel them.
 */
package com.dradenor.parent.activity.passport

import androidx.lifecycle.Observer
import com.meituan.robust.ChangeQuickRedirect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.android.volley.Request
import com.baidu.sapi2.social.config.Sex
import com.homework.translate.word.ActivityCallback
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.user.CaptchaHolder
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.ActivityUtils
import com.dradenor.parent.utils.PhoneNumberValidator
import app.eventbus.EventBusProvider
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import login.AuthApi
import app.prefs.IntParser
import com.baidu.homework.common.utils.KeyboardUtils
import app.prefs.PreferenceHelper

class UserPhoneBindActivity : BaseActivity(), View.OnClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Builds a launch intent that carries only the entry point, so the third-party profile
         * extras are absent and initExtras falls back to empty strings and 0.
         */
        @JvmStatic
        fun createIntent(context: Context, linkFrom: Int): Intent {
            return Intent(context, UserPhoneBindActivity::class.java).apply {
                putExtra("LINK_FROM", linkFrom)
            }
        }

        @JvmStatic
        fun createIntent(context: Context, userHeadUrl: String, userName: String, code: String, thirdPartyLoginType: Int, sex: Int, skipBtn: Int, linkFrom: Int): Intent {
            return Intent(context, UserPhoneBindActivity::class.java).apply {
                putExtra("INPUT_USER_HEAD_URL", userHeadUrl)
                putExtra("INPUT_USER_NAME", userName)
                putExtra("INPUT_CODE", code)
                putExtra("INPUT_LOGIN_TYPE", thirdPartyLoginType)
                putExtra("INPUT_SEX", sex)
                putExtra("INPUT_SKIPBTN", skipBtn)
                putExtra("LINK_FROM", linkFrom)
            }
        }

        /** The user is logged in: the app hears of it and the page closes with RESULT_OK. */
        @JvmStatic
        fun saveLoginInfo(activity: UserPhoneBindActivity) {
            UserManager.notifyLoginStateChanged(true)
            activity.setResult(RESULT_OK)
            activity.finish()
        }
    }

    val backButton by lazyFindActivityView<View>(R.id.back_button)
    val phoneInput by lazyFindActivityView<EditText>(R.id.phone_input)
    val getCodeButton by lazyFindActivityView<TextView>(R.id.get_code_button)
    val graphicCodeInput by lazyFindActivityView<EditText>(R.id.graphic_code_input)
    val avatarImage by lazyFindActivityView<ImageView>(R.id.avatar_image)
    val submitButton by lazyFindActivityView<TextView>(R.id.submit_button)

    var userHeadUrl: String? = null
    var userName: String? = null
    var code: String? = null
    var thirdPartyLoginType = 0 // 1 微信, 2 QQ
    var sex = 0

    var linkFrom = 0
    var pendingFlag = false
    var pendingRetryCount = 0

    var fromLink = false
    /**
     * Holds the last send as "phone:epochMillis" so a repeat request for the same number within 60
     * seconds resumes the countdown instead of sending again.
     */
    var lastSendRecord: String? = null
    var loginRequest: Request<*>? = null
    var sendCodeRequest: Request<*>? = null
    /**
     * Only one timer runs at a time; startCountDown and resetGetCodeButton cancel the old one
     * first.
     */
    var countDownTimer: CountDownTimer? = null

    // 手机号输入框中仅保留数字的内容
    val phoneNumber: String
        get() {
            // Drops every non-digit, so "138 0013-8000" becomes "13800138000".
            val nphones = phoneInput.text.toString()
            return "\\D".toRegex().replace(nphones, "")
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Layout must be set before initView, which reads the view fields that look up ids in this
        // activity's content.
        ActivityUtils.addSecureFlag(window)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_phone_bind)
        initExtras()
        initView()
    }

    fun initExtras() {
        // The login type comes from the stored preference, not from an intent extra.
        thirdPartyLoginType =
            PreferenceHelper.getInt(CommonPreference.THIRD_PARTY_LOGIN_TYPE)
        // Missing strings become "" so the non-null assertions in onClick cannot throw for these
        // fields.
        userHeadUrl = intent.getStringExtra("INPUT_USER_HEAD_URL") ?: ""
        userName = intent.getStringExtra("INPUT_USER_NAME") ?: ""
        code = intent.getStringExtra("INPUT_CODE") ?: ""
        sex = intent.getIntExtra("INPUT_SEX", 0)
        intent.getIntExtra("INPUT_SKIPBTN", 0)
        // A missing extra counts as 1, the third-party sign-up path; only 2 sets fromLink.
        linkFrom = intent.getIntExtra("LINK_FROM", 1)
        if (linkFrom == 2) {
            fromLink = true
        }
    }

    fun initView() {
        backButton.setOnClickListener(this)
        submitButton.setOnClickListener(this)
        // The button starts disabled. It is presumably enabled by PhoneNumberFormatWatcher once the number
        // is valid.
        getCodeButton.isEnabled = false
        getCodeButton.setOnClickListener(this)
        avatarImage.setOnClickListener(this)

        initPhoneInput()

        phoneInput.requestFocus()
        // The code field drives its own watcher and focus listener, separate from the phone
        // field's formatting watcher.
        graphicCodeInput.addTextChangedListener(PhoneInputWatcher(this))
        graphicCodeInput.setOnFocusChangeListener(PhoneBindFocusListener(this))

        if (linkFrom == 1) {
            // On the sign-up path the back button is hidden, so this screen has no on-screen way
            // back.
            backButton.visibility = View.GONE
        }

        val flowable = EventBusProvider.getEvent(Boolean::class.java, "LOGIN_GRAPHIC_CODE_UPDATE")
        //监听图形验证码更新事件
        flowable?.observe(this, PhoneBindObserver(this, 0) as Observer<Boolean>)
    }

    fun initPhoneInput() {
        phoneInput.addTextChangedListener(PhoneNumberFormatWatcher(this))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_button -> onBackPressed()
            R.id.avatar_image -> {
                phoneInput.setText("")
            }
            R.id.get_code_button -> {
                if (isPhoneValid()) {
                    requestGraphicCode()
                }
            }
            R.id.submit_button -> {
                // Validation uses the raw field text, but the number actually sent is the
                // digits-only phoneNumber.
                if (graphicCodeInput.length() == 4 && PhoneNumberValidator.isPhoneNumber(phoneInput.text.toString())) {
                    if (linkFrom == 1) {
                        // With an empty one-time code, a tap on submit does nothing and shows no
                        // message.
                        if (!TextUtils.isEmpty(code)) {
                            oauthRegister(
                                code!!,
                                graphicCodeInput.text.toString(),
                                when (thirdPartyLoginType) {
                                    // Maps the login type to the platform string the auth API
                                    // takes, and any other value sends "".
                                    1 -> "weixin"
                                    2 -> "qq"
                                    else -> ""
                                },
                                phoneNumber,
                                userHeadUrl!!,
                                userName!!,
                                true
                            )
                        }
                    } else {
                        // The waiting dialog is shown here because bindPhone itself does not show
                        // one.
                        getDialogUtil().showWaitingDialog(this, "加载中", false)
                        bindPhone()
                    }
                }
            }
        }
    }

    fun updateSubmitButtonStyle() {
        // Uses the same condition as the submit branch of onClick, so the blue style marks exactly
        // the state in which submit acts.
        if (graphicCodeInput.length() == 4 && PhoneNumberValidator.isPhoneNumber(phoneInput.text.toString()) ) {
            submitButton.background =
                ContextCompat.getDrawable(this, R.drawable.blue_uncorner_background)
            submitButton.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
        } else {
            submitButton.background =
                ContextCompat.getDrawable(this, R.drawable.gray_uncorner_background)
            submitButton.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.coursechild_gray_font_color
                )
            )
        }
    }

    fun startCountDown(remainTime: Long) {
        // Cancelling first keeps two timers from both changing the button.
        countDownTimer?.cancel()
        countDownTimer = SmsCountDownTimer(remainTime, this).start()
        getCodeButton.isEnabled = false
    }

    fun resetGetCodeButton() {
        countDownTimer?.cancel()
        getCodeButton.isEnabled = true
        getCodeButton.text = "重新获取"
        // Replaces the listener, so later taps skip onClick and the isPhoneValid check and go
        // straight to the captcha step.
        getCodeButton.setOnClickListener { requestGraphicCode() }
    }

    fun isPhoneValid(): Boolean {
        return PhoneNumberValidator.isPhoneNumber(phoneNumber)
    }

    fun oauthRegister(code: String, smsCode: String, loginType: String, phone: String, headUrl: String, name: String, isBind: Boolean) {
        KeyboardUtils.hideKeyboard(this)
        graphicCodeInput.clearFocus()
        phoneInput.clearFocus()
        getDialogUtil().showWaitingDialog(this, "加载中", false)
        // The request is stored so onDestroy can cancel it, and isBind true is sent as 1.
        loginRequest = AuthApi.getInstance().oauthRegister(
            this,
            code,
            smsCode,
            loginType,
            phone,
            headUrl,
            name,
            if (isBind) 1 else 0,
            Sex.getSex(sex),
            RegisterSuccessCallback(this),
            PhoneBindFinishErrorCallback(this)
        )
    }

    fun verifyPhone() {
        getDialogUtil().showWaitingDialog(this, "加载中")
        AuthApi.getInstance().checkPhone(
            this,
            phoneNumber,
            ActivityCallback(this, 1),
            PhoneBindFailureCallback(this)
        )
    }

    fun bindPhone() {
        val phone = phoneNumber
        // The phone is read once and given to both the request and PhoneBindCallback, so the
        // callback sees the same number that was sent.
        AuthApi.getInstance().bindPhone(
            this,
            phone,
            graphicCodeInput.text.toString().trim(),
            PhoneBindCallback(phone, this),
            PhoneBindFinishErrorCallback(this)
        )
    }

    fun requestGraphicCode() {
        lifecycleScope.launch {
            // sendSmsCode runs only when the captcha check reports true, and the coroutine ends
            // with the activity's lifecycle.
            if (CaptchaHolder.instance.checkCaptcha(this@UserPhoneBindActivity, phoneNumber) as Boolean) {
                sendSmsCode()
            }
        }
    }

    fun sendSmsCode() {
        val phone = phoneNumber

        // Any earlier send still in flight is cancelled, even when no new request follows.
        sendCodeRequest?.cancel()

        val lastRecord = lastSendRecord
        var reuseRemainMs: Long? = null
        if (!TextUtils.isEmpty(lastRecord)) {
            // Phone digits contain no colon, so a record splits into exactly phone and time.
            val parts = lastRecord!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.size >= 2) {
                val lastPhone = parts[0]
                // An unreadable time becomes 0, so elapsed is huge and a fresh code is sent.
                val lastTime = IntParser.parseLongOrDefault(0L, parts[1])
                if (lastPhone.equals(phone, ignoreCase = true)) {
                    val elapsed = System.currentTimeMillis() - lastTime
                    // Example: sent at T and tapped again at T+15000 for the same number gives
                    // elapsed 15000 and a 45000 ms countdown with no request. A negative elapsed
                    // value from a clock change falls outside the range and sends again.
                    if (elapsed in 0 until 60_000L) {
                        reuseRemainMs = 60_000L - elapsed
                    }
                }
            }
        }

        if (reuseRemainMs != null) {
            startCountDown(reuseRemainMs)
            return
        }

        // The countdown and record are set before the request, so a failed send still blocks the
        // same number for 60 seconds unless an error callback resets them.
        startCountDown(60_000L)
        lastSendRecord = "$phone:${System.currentTimeMillis()}"
        if (linkFrom == 1) {
            sendCodeRequest = AuthApi.getInstance().sendThirdPartySmsCode(
                this,
                phone,
                when (thirdPartyLoginType) {
                    1 -> "weixin"
                    2 -> "qq"
                    else -> ""
                },
                CaptchaHolder.ticket,
                CaptchaHolder.randomStr,
                SmsSentCallback(),
                PhoneBindRetryErrorCallback(this)
            )
        } else {
            // The non-sign-up path uses the plain SMS call, without the captcha ticket fields.
            sendCodeRequest = AuthApi.getInstance().sendSmsCode(
                this,
                phone,
                2,
                SmsSentResultCallback(),
                PhoneBindSkipErrorCallback(this)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps Volley from delivering responses, and the timer from ticking, into
        // a destroyed activity.
        sendCodeRequest?.cancel()
        loginRequest?.cancel()
        countDownTimer?.cancel()
    }
}
