/*
 * Runs the SMS verification-code step of login for the phone number passed in through the intent.
 * onCreate reads the intent extras, wires the view model, sets up the views and starts a code
 * request. The view model's state and effects flow back through onLoginStatus and
 * onPassportViewEvent. Typing a fourth digit submits the code, and a 61-second countdown rule,
 * kept in lastRequestRecord as "phone:millis", stops the same number from being sent a new code
 * too soon.
 */
package com.dradenor.parent.activity.passport

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.dradenor.base.ui.ext.collectWithLifecycle
import com.dradenor.base.ui.ext.collectWithLifecycleScope
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.utils.ActivityUtils
import com.dradenor.parent.utils.ToastUtils
import app.eventbus.EventBusProvider
import app.eventbus.postValue
import app.adx.report.EventLogUtils
import com.baidu.homework.common.utils.KeyboardUtils
import app.prefs.IntParser

class UserPassportVerificationCodeActivity : BaseActivity(), View.OnClickListener, TextWatcher {
    internal val codeButton by lazyFindActivityView<TextView>(R.id.aty_user_code_btn)
    private val codeEditText by lazyFindActivityView<EditText>(R.id.aty_user_code_edit)
    private val tipTextView by lazyFindActivityView<TextView>(R.id.aty_user_code_tips)
    private var verificationCode = ""
    private var phoneNumber = ""
    private var inputSource: String? = null
    var pageType = 1
    private val viewModel by viewModels<UserPassportVerificationCodeViewModel>()
    internal var lastRequestRecord: String? = null
    internal var countDownTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityUtils.addSecureFlag(window)
        super.onCreate(savedInstanceState)
        // If the layout fails to inflate, the page closes and returns before any view, observer or
        // timer is set up.
        try {
            setContentView(R.layout.activity_user_verification_code)
        } catch (e: Exception) {
            finish()
            return
        }
        setSwapBackEnabled(false)
        // initData must come first: the view model's source tag, the masked phone tip and the code
        // request all read the fields it fills.
        initData()
        initViewModel()
        initView()
        requestCodeIfNeeded()
        EventLogUtils.logParams("VERIFICATION_CODE_PAGE_DISPLAY")
    }

    private fun initData() {
        intent?.let {
            // A missing phone extra becomes an empty string. A missing source stays null and later
            // maps to "DEFAULT".
            phoneNumber = it.getStringExtra("PHONE_NUMBER") ?: ""
            inputSource = it.getStringExtra("INPUT_SOURCE")
        }
    }

    private fun initViewModel() {
        viewModel.sourceTag = inputSource ?: "DEFAULT"
        // The page state's navigation and the view model's effects.
        viewModel.state.collectWithLifecycleScope(lifecycleScope, lifecycle) { state ->
            onLoginStatus((state as VerificationCodeUiState).loginStatus)
        }
        // Both collectors are bound to the activity lifecycle, so events reach the handlers below
        // only while that lifecycle allows.
        viewModel.effects.collectWithLifecycle(lifecycleScope, lifecycle) { onPassportViewEvent(it) }
    }

    /**
     * The page's navigation state: only a back navigation acts, stopping the countdown (a timer
     * not yet started is skipped) and disabling the code button.
     */
    fun onLoginStatus(status: PassportNavigation) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, status), null, changeQuickRedirect, true, 20952,
                arrayOf<Class<*>>(UserPassportVerificationCodeActivity::class.java, PassportNavigation::class.java), Unit::class.java).isSupported) {
            return
        }
        if (status is PassportNavigation.NavigateBack) {
            countDownTimer?.cancel()
            codeButton.isEnabled = false
        }
    }

    /**
     * One effect of the view model: a failed code request or login shows its message, a graphic
     * check asks for the captcha first and then requests (type 1) or submits the code again, and
     * a finished login closes the page with RESULT_OK.
     */
    fun onPassportViewEvent(event: Any?) {
        when (event) {
            is PassportViewEvent.ShowCodeToastEvent -> {
                ToastUtils.showToast(event.msg)
            }

            is PassportViewEvent.RequestGraphicInfoEvent -> {
                // The graphic-info step runs in lifecycleScope, so it is cancelled with the
                // activity. It gets the current phone number and the event's type.
                lifecycleScope.launch { RequestGraphicInfoCoroutine(this@UserPassportVerificationCodeActivity, phoneNumber, event.type).run() }
            }

            PassportViewEvent.LoginSuccessEvent -> {
                EventLogUtils.logParams("VERIFY_LOGIN_SUCCESS")
                // The result is set before finish, so the caller receives RESULT_OK.
                setResult(RESULT_OK)
                finish()
            }

            else -> {}
        }
    }

    private fun initView() {
        findViewById<View>(R.id.aty_user_code_close).setOnClickListener(this)
        codeButton.isEnabled = false
        // The keyboard is shown 200 ms later through the edit text's queue, and any exception from
        // showing it is ignored.
        codeEditText.postDelayed({
            try {
                KeyboardUtils.showInputMethod(this, codeEditText)
            } catch (_: Exception) {
            }
        }, 200)
        codeEditText.addTextChangedListener(this)
        // Only an 11-character number is masked. For example, "12345678901" keeps "123" and
        // substring(7) "8901", giving "123****8901". Any other length leaves the tip text
        // unchanged.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length == 11) {
            val n3 = phoneNumber.substring(0, 3)
            val n4 = phoneNumber.substring(7)
            tipTextView.text = "4位验证码已发送至：$n3****$n4"
        }
        // A graphic-code update clears the record, so the following call always sends a new code
        // rather than resuming a countdown.
        EventBusProvider.getEvent(Boolean::class.java, "LOGIN_GRAPHIC_CODE_UPDATE")?.observe(this, {
            lastRequestRecord = null
            requestCodeIfNeeded()
        })
    }

    /** A graphic-code update in page mode 1 (PassportLiveDataObserver kind 0): the record is cleared, so a new code is sent. */
    fun applyModeOneState() {
        lastRequestRecord = null
        requestCodeIfNeeded()
    }

    /** A graphic-code update in any other mode: the code is asked again within the 61 s rule. */
    fun applyDefaultState() {
        requestCodeIfNeeded()
    }

    /**
     * Resumes the countdown if the same phone was sent a code less than 61 s ago. Otherwise it
     * restarts the full countdown, records the phone and time, and asks the view model for a new
     * code. For example, a record from 20,000 ms ago for the same number gives a 41,000 ms
     * countdown and no request.
     */
    internal fun requestCodeIfNeeded() {
        //页面的入口进入，需要判断验证码是否过期了
        if (!TextUtils.isEmpty(lastRequestRecord)) {
            val recordArray = lastRequestRecord!!
                .split(":")
                .toTypedArray()
            if (recordArray.size >= 2) {
                val phoneInRecord = recordArray[0]
                // An unparsable time becomes 0, so elapsed is about the current epoch time. That
                // is far over 61,000, so a new code is requested.
                val lastResendTime = IntParser.parseLongOrDefault(0L, recordArray[1])
                if (phoneInRecord != null
                    && phoneInRecord.equals(phoneNumber, ignoreCase = true)
                ) {
                    val elapsed = System.currentTimeMillis() - lastResendTime
                    // A negative elapsed value, such as after a clock change, also falls through
                    // to a new request.
                    if (elapsed >= 0 && elapsed < 61000L) {
                        //61s之内，不要重新请求了，只继续倒计时
                        startCountDown(61000L - elapsed)
                        return
                    }
                }
            }
        }
        startCountDown(61000L)
        // The record is written when the request is made, and the next requestCodeIfNeeded call
        // measures elapsed time from this point.
        lastRequestRecord = "$phoneNumber:${System.currentTimeMillis()}"
        EventLogUtils.logParams("GET_VERIFICATION_CODE_REQUEST")
        requestVerificationCode()
    }

    private fun startCountDown(millisInFuture: Long) {
        // The old timer is cancelled first, so only one timer drives the code button at a time.
        countDownTimer?.cancel()
        countDownTimer = VerificationCountDownTimer(millisInFuture, this).start()
        codeButton.setTextColor(
            ContextCompat.getColor(this, R.color.cm_gray)
        )
        codeButton.isEnabled = false
    }

    fun requestVerificationCode() {
        viewModel.handleIntent(PassportSideEffect.CodeRequestEffect(phoneNumber))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.aty_user_code_close -> {
                EventLogUtils.logParams("VERIFICATION_CODE_PAGE_CLOSE_CLICK")
                finish()
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        return
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // onTextChanged runs before afterTextChanged, so the four-digit code is stored before
        // afterTextChanged submits it.
        if (s.isNotEmpty() && s.length == 4) {
            verificationCode = s.toString()
        }
    }

    override fun afterTextChanged(editable: Editable) {
        val content = editable.toString()
        // Submission happens only at exactly four characters. Deleting a digit and typing it again
        // submits again.
        if (!TextUtils.isEmpty(content) && content.length == 4) {
            submitCode()
        }
    }

    /**
     * Any exception from hiding the keyboard is ignored. The request carries the page's phone
     * number and the last stored four-digit code.
     */
    fun submitCode() {
        try {
            KeyboardUtils.hideKeyboard(this)
        } catch (_: Exception) {
        }
        viewModel.handleIntent(
            PassportSideEffect.CodeSubmitEffect(
                phoneNumber, verificationCode
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops its ticks from reaching the code button after the page is
        // gone.
        countDownTimer?.cancel()
    }


    companion object IntentBuilder {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The extra keys here must match the ones initData reads. A null phone number there
         * becomes an empty string.
         */
        fun createIntent(context: Context?, phoneNumber: String?, inputSource: String?): Intent {
            val intent = Intent(context, UserPassportVerificationCodeActivity::class.java).apply {
                putExtra("PHONE_NUMBER", phoneNumber)
            }
            intent.putExtra("INPUT_SOURCE", inputSource)
            return intent
        }

        /** The get-code button, which VerificationCountDownTimer counts down and turns back into resend. */
        @JvmStatic
        fun getCodeButtonOf(activity: UserPassportVerificationCodeActivity): TextView = activity.codeButton
    }
}
