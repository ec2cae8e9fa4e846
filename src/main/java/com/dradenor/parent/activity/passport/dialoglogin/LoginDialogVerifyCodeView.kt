/*
 * A LinearLayout that inflates and runs an SMS-code login form: a phone field formatted as 3-4-4
 * digit groups, a code field, a get-code button with a 60-second countdown, a login button and a
 * consent checkbox whose hint carries three document links. The constructor only inflates the
 * layout, wires the clear buttons and focus logging, and subscribes to the graphic-captcha event;
 * onStart must be called to attach the button and text-change logic. A code request goes through
 * requestVerifyCode, checkCountDown and requestCode, and a login goes through registerOperation,
 * requestLoginSuccess and getUserInfoOperation. Both request paths divert to a captcha on errors
 * 21203, 21204 or 21205, and graphicType decides which path the captcha event later resumes.
 */
package com.dradenor.parent.activity.passport.dialoglogin

import xw.show
import xw.hide

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.AppContextHolder
import com.android.volley.Request
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.R
import com.dradenor.parent.activity.passport.SytaRexManager
import com.dradenor.parent.activity.passport.PassportSessionManager
import com.dradenor.parent.activity.passport.TokenLoginHelper
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.ext.lazyFindView
import com.dradenor.parent.user.CaptchaHolder
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.ActivityUtils
import com.dradenor.parent.utils.HtmlUtils
import app.dialog.ToastUtil
import app.search.error.SearchErrors
import app.eventbus.EventBusProvider
import kotlinx.coroutines.launch
import app.account.TitleCount
import callback.ResultCallback
import ui.span.ActivityLinkSpan
import app.adx.report.EventLogUtils

class LoginDialogVerifyCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * With LazyThreadSafetyMode.NONE the lazy holder does no locking, so it must only be touched
     * from the main thread, as all callers here are; it shows and dismisses the login waiting
     * dialog.
     */
    private val dialogUtil by lazy(mode = LazyThreadSafetyMode.NONE) {
        ToastUtil()
    }

    /**
     * from and flowPond are sent as parameters with every EventLogUtils event of this view; both
     * stay empty unless the host sets them.
     */
    var from = ""
    var flowPond = ""
    val userNumber by lazyFindView<EditText>(R.id.user_number, this)
    private val userNumberDelete by lazyFindView<View>(R.id.user_number_delete, this)
    internal val userVerifyCode by lazyFindView<EditText>(R.id.user_verify_code, this)
    private val userVerifyCodeDelete by lazyFindView<View>(R.id.user_verify_code_delete, this)
    val userVerifyCodeBtn by lazyFindView<Button>(R.id.user_verify_code_btn, this)
    private val userLoginBtn by lazyFindView<View>(R.id.user_login_btn, this)
    private val userOneClick by lazyFindView<View>(R.id.user_one_click, this)
    private val userHint by lazyFindView<TextView>(R.id.user_hint, this)
    private val checkboxSelector by lazyFindView<CheckBox>(R.id.checkbox_selector, this)
    private val userContainer by lazyFindView<View>(R.id.user_container, this)
    private val mUserPassportVerificationCodeRepository by lazy(mode = LazyThreadSafetyMode.NONE) { TokenLoginHelper() }
    /**
     * The running countdown; checkCountDown cancels and replaces it, and requestLoginSuccess
     * cancels it.
     */
    private var timer: CountDownTimer? = null
    /**
     * The last network request started here; each new code request or login cancels it first, so
     * only one is pending.
     */
    private var request: Request<*>? = null
    /**
     * Set by requestGraphicInfo to GRAPHIC_GET_VERIFY_TYPE or GRAPHIC_CHECK_VERIFY_TYPE; the
     * captcha event reads it to resume a code request or a login.
     */
    private var graphicType = 0
    /**
     * The phone text length after the last reformat pass of setEditFormat; comparing against it
     * tells whether the user deleted.
     */
    private var lastLength = 0
    /**
     * Receives "verifyCode" as the source on login success, login failure and the switch to
     * one-click login.
     */
    var changeListener: LoginDialogView.LoginStateListener? = null

    // "手机号:时间戳", remembers when a code was last requested for a number
    @JvmField
    var phoneCountDownTag = ""

    /**
     * Inflation comes first so the views that initView looks up already exist as children of this
     * layout.
     */
    init {
        View.inflate(context, R.layout.layout_login_dialog_verify_code_view, this)
        initView()
        observerGraphicMsg()
    }

    /**
     * Both clear buttons start INVISIBLE, which keeps their layout space, and each is shown only
     * while its field has focus and text.
     */
    private fun initView() {
        // If the color cannot be resolved, runCatching falls back to black.
        userHint.text = getSpannableInfo(runCatching {
            ContextCompat.getColor(AppContextHolder.context, R.color.wr_color_main_blue_100)
        }.getOrDefault(Color.BLACK))
        // LinkMovementMethod is needed for taps on the link spans to reach them; the transparent
        // highlight hides the tap background.
        userHint.movementMethod = LinkMovementMethod.getInstance()
        userHint.highlightColor = Color.TRANSPARENT
        userNumberDelete.visibility = View.INVISIBLE
        userVerifyCodeDelete.visibility = View.INVISIBLE
        userNumberDelete.setOnClickListener {
            userNumber.setText("")
        }
        userVerifyCodeDelete.setOnClickListener { onClearVerifyCodeClick(this, it) }
        // Checking the box repaints the hint blue after showProtocolToast turned it yellow;
        // unchecking leaves the colour as it is.
        checkboxSelector.setOnClickListener {
            if (checkboxSelector.isChecked) {
                userHint.text = getSpannableInfo(runCatching {
                    ContextCompat.getColor(AppContextHolder.context, R.color.wr_color_main_blue_100)
                }.getOrDefault(Color.BLACK))
                EventLogUtils.logParams("IQR_006", "flowPond", flowPond, "from", from)
            }
        }
        userNumber.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                EventLogUtils.logParams("IQR_004", "flowPond", flowPond, "from", from)
            }
            if (hasFocus && !TextUtils.isEmpty(userNumber.text)) {
                userNumberDelete.show()
            } else {
                userNumberDelete.visibility = View.INVISIBLE
            }

        }
        userVerifyCode.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                EventLogUtils.logParams("IQR_005", "flowPond", flowPond, "from", from)
            }
            if (hasFocus && !TextUtils.isEmpty(userVerifyCode.text)) {
                userVerifyCodeDelete.show()
            } else {
                userVerifyCodeDelete.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Runs from onStart. Each call adds further TextWatchers and resets both buttons to disabled,
     * so it is meant to run once per view; the phone formatter enables the buttons again.
     */
    private fun loginLogic() {
        SytaRexManager.ensureHelperInit()
        userOneClick.setOnClickListener {
            startOneClick()
        }

        userLoginBtn.isEnabled = false
        userVerifyCodeBtn.isEnabled = false
        // checkCountDown removes this listener while a countdown runs.
        userVerifyCodeBtn.setOnClickListener {
            if (showProtocolToast()) {
                requestVerifyCode(userNumber.text.toString())
            }
        }
        userVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val verifyCode = s.toString()
                // 13 characters is 11 digits plus the two spaces setEditFormat inserts, for
                // example "138 1234 5678"; a code needs at least 4 characters.
                userLoginBtn.isEnabled = if (verifyCode.length >= 4 && userNumber.text.toString().length >= 13) {
                    true
                } else {
                    false
                }
                userVerifyCode.paint.isFakeBoldText = !TextUtils.isEmpty(verifyCode)
                if (verifyCode.isNotEmpty()) {
                    userVerifyCodeDelete.show()
                } else {
                    userVerifyCodeDelete.visibility = View.INVISIBLE
                }
            }
        })

        userLoginBtn.setOnClickListener {
            EventLogUtils.logParams("IQR_003", "clickType", "1", "flowPond", flowPond, "from", from)
            if (showProtocolToast()) {
                // The number's grouping spaces are stripped before login; the code is sent as
                // typed.
                registerOperation(userNumber.text.toString().replace(" ", ""), userVerifyCode.text.toString())
            }
        }

        // AbsoluteSizeSpan with dip set to true makes the hint 16dp, independent of the field's
        // own text size.
        setEditTextHintSize(userNumber, "请输入手机号码", 16)
        setEditTextHintSize(userVerifyCode, "请输入短信验证码", 16)
        setEditFormat(userNumber, userLoginBtn, userVerifyCodeBtn)

        // Reported with loginType 2 each time onStart runs.
        EventLogUtils.logParams("IQR_001", "loginType", "2", "flowPond", flowPond, "from", from)
    }

    /**
     * Gate used by the get-code, login and resend taps: returns true only when the box is checked,
     * otherwise turns the hint yellow and shows a toast.
     */
    fun showProtocolToast():Boolean{
        if (!checkboxSelector.isChecked) {
            userHint.text = getSpannableInfo(runCatching {
                ContextCompat.getColor(AppContextHolder.context, R.color.wr_color_yellow)
            }.getOrDefault(Color.BLACK))
            ToastUtil.toast("同意下方协议才可继续登录哦~")
            return false
        }
        return true
    }

    private fun startOneClick(){
        // Passes "verifyCode" as the source and -1 to the host listener, which performs the
        // switch.
        changeListener?.onChange("verifyCode", -1)
    }

    fun onStart() {
        loginLogic()
    }

    /**
     * The subscription is tied to the hosting ComponentActivity's lifecycle; if the context does
     * not resolve to one, captcha results never resume anything here. The event value is ignored,
     * and the number is read again from the field.
     */
    private fun observerGraphicMsg() {
        (ActivityUtils.getActivity(context) as? ComponentActivity)?.let {
            EventBusProvider.getEvent(
                Boolean::class.java, "LOGIN_GRAPHIC_CODE_UPDATE"
            )?.observe(it) {
                if (graphicType == GRAPHIC_GET_VERIFY_TYPE) {
                    requestCode(getType = 1, tel = userNumber.text.toString().replace(" ", ""), msg = "验证码发送成功请查看手机")
                } else {
                    registerOperation(userNumber.text.toString().replace(" ", ""), userVerifyCode.text.toString())
                }
            }
        }
    }

    /**
     * The span ranges count characters of the fixed text: "同意" fills 0–1, the first bracketed
     * title (8 characters) 2–10, the second (8 characters) 10–18, and the last runs to the end.
     * Changing the text means updating these offsets.
     */
    private fun getSpannableInfo(@ColorInt textColor: Int): SpannableStringBuilder {
        val privacy = "同意《用户服务协议》《儿童隐私协议》《隐私协议》"
        val spannableText = SpannableStringBuilder(HtmlUtils.fromHtml(privacy))
        spannableText.setSpan(
            ActivityLinkSpan(ActivityUtils.getActivity(context), textColor, ZybWebActivity.createIntent(context, "https://h5.example/perform/privacy/service")),
            2, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableText.setSpan(
            ActivityLinkSpan(ActivityUtils.getActivity(context), textColor, ZybWebActivity.createIntent(context, "https://h5.example/perform/privacy/children")),
            10, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableText.setSpan(
            ActivityLinkSpan(ActivityUtils.getActivity(context), textColor, ZybWebActivity.createIntent(context, "https://h5.example/perform/privacy/privacy")),
            18, spannableText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableText
    }

    fun setQuickLoginBtnVisibility(visibility: Boolean) {
        if (visibility) {
            userOneClick.show()
        } else {
            userOneClick.hide()
        }
    }

    /**
     * Example: the tag holds this same number, stamped 20,000 ms ago; the elapsed 20,000 lies in
     * 0..59999, so the countdown resumes at 40,000 ms and no request is sent. Otherwise a full
     * 60,000 ms countdown starts, the tag is restamped and a code is requested. The cancel at the
     * top runs in both cases, including for a pending login.
     */
    fun requestVerifyCode(tel: String) {
        // 这里检测是否仍在倒计时
        // 获取这个手机号上次获取验证码的时间点 作为本次获取的时间点，如果时间点差距不够 展示剩余时间 否则不展示 这里的时间取值为 1分钟
        request?.cancel()
        if (!TextUtils.isEmpty(phoneCountDownTag)) {
            // A tag without a ':' separator yields one part and skips the check, so a new code is
            // requested.
            val date = phoneCountDownTag.split(":").toTypedArray()
            if (date.size >= 2) {
                val oldPhoneNum = date[0]
                var oldTime: Long
                try {
                    // An unparsable time becomes 0, which makes the elapsed time far above 59999
                    // and allows a new request.
                    oldTime = date[1].toLong()
                } catch (e: NumberFormatException) {
                    oldTime = 0
                    e.printStackTrace()
                }
                if (oldPhoneNum.equals(tel, ignoreCase = true)) {
                    val currentTime = System.currentTimeMillis() - oldTime
                    // A negative elapsed time, as after the clock is set back, also falls outside
                    // the range and allows a new request.
                    if (currentTime in 0..59999) {
                        checkCountDown(60000L - currentTime)
                        return
                    }
                }
            }
        }
        checkCountDown(60000L)
        // 记录本次点击时的手机号和点击时间点.用于存储,下次点击的时候再调用
        phoneCountDownTag = "$tel:${System.currentTimeMillis()}"
        requestCode(getType = 1, tel = tel, msg = "验证码发送成功请查看手机")
    }

    /**
     * Cancelling the old timer first keeps two countdowns from updating the button at once; the
     * click listener is removed so taps during the countdown do nothing.
     */
    private fun checkCountDown(time: Long) {
        timer?.cancel()
        timer = VerifyCodeCountDownTimer(time, this)
        timer!!.start()
        userVerifyCodeBtn.setOnClickListener(null)
    }

    /**
     * The countdown started by requestVerifyCode keeps running even if this request fails or leads
     * to a captcha. The success toast appears only for a non-null response and a non-empty msg;
     * the captcha error codes start a captcha with GRAPHIC_GET_VERIFY_TYPE, and any other error
     * shows its errorInfo.
     */
    internal fun requestCode(getType: Int, tel: String, msg: String?) {
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.toast("请输入手机号")
            return
        }
        val phone = tel.replace(" ", "")
        request = mUserPassportVerificationCodeRepository.loginWithToken(
            phone, CaptchaHolder.ticket, CaptchaHolder.randomStr, ResultCallback<Any?> { response ->
                if (response != null && !msg.isNullOrEmpty()) {
                    ToastUtil.toast(msg)
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(e: NetError) {
                    val errorCode = e.errorCode
                    if (errorCode == SearchErrors.ERROR_21203 || errorCode == SearchErrors.ERROR_21205 || errorCode == SearchErrors.ERROR_21204) {
                        requestGraphicInfo(phone, GRAPHIC_GET_VERIFY_TYPE)
                    } else if (context != null && e.errorCode != null) {
                        ToastUtil.showToast(context, 0, e.errorCode.errorInfo)
                    }
                }
            }
        )
    }

    /**
     * graphicType is set before the launch so the captcha event later picks the right branch; it
     * is set even when the host is not a ZybBaseActivity and nothing is launched. lifecycleScope
     * cancels the coroutine when that activity is destroyed.
     */
    private fun requestGraphicInfo(tel: String, getType: Int) {
        graphicType = getType
        val act = ActivityUtils.getActivity(context)
        if (act is ZybBaseActivity) {
            val lifecycleScope = act.lifecycleScope
            lifecycleScope.launch(block = RequestGraphicInfoCoroutine(act, tel, getType, this@LoginDialogVerifyCodeView))
        }
    }

    /**
     * The waiting dialog appears only when the context is an Activity. On a captcha error code it
     * stays up while the captcha runs, and the captcha event calls this method again with the
     * fields' current values.
     */
    internal fun registerOperation(tel: String?, verifyCode: String?) {
        request?.cancel()
        if (context != null) {
            if (context is Activity) {
                dialogUtil.showWaitingDialog(context as Activity, "登录中...")
            }
            request =
                mUserPassportVerificationCodeRepository.loginWithCode(tel, verifyCode, CaptchaHolder.ticket, CaptchaHolder.randomStr, ResultCallback<TitleCount?> {
                    requestLoginSuccess(it, tel)
                }, object : Net.ErrorListener() {
                    override fun onErrorResponse(e: NetError) {
                        val errorCode = e.errorCode
                        if (errorCode == SearchErrors.ERROR_21203 || errorCode == SearchErrors.ERROR_21205 || errorCode == SearchErrors.ERROR_21204) {
                            requestGraphicInfo(tel ?: "", GRAPHIC_CHECK_VERIFY_TYPE)
                        } else {
                            requestLoginFailure(e)
                        }
                    }
                })
        }
    }

    /**
     * Re-enables the get-code button and clears the wrong code before the shared failure report
     * runs.
     */
    private fun requestLoginFailure(error: NetError) {
        dialogUtil.dismissWaitingDialog()
        userVerifyCodeBtn.isEnabled = true
        userVerifyCode.setText("")
        getLoginInfoFailure(error)
    }

    /**
     * The token comes from result.title and is saved before the user-info fetch. The button then
     * reads "重新获取" and stays disabled.
     */
    private fun requestLoginSuccess(result: TitleCount?, tel: String?) {
        if (result == null) {
            return
        }
        timer?.cancel()
        userVerifyCodeBtn.text = "重新获取"
        userVerifyCodeBtn.isEnabled = false
        val token = result.title
        PassportSessionManager.INSTANCE.saveToken(token)
        getUserInfoOperation()
    }

    /**
     * The dialog is dismissed on both outcomes. A response without a user reports neither success
     * nor failure.
     */
    private fun getUserInfoOperation() {
        mUserPassportVerificationCodeRepository.fetchUserInfo(
            object : Net.SuccessListener<UserInfo>() {
                override fun onResponse(response: UserInfo?) {
                    dialogUtil.dismissWaitingDialog()
                    if (response?.user != null) {
                        getLoginInfoSuccess()
                    }
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(e: NetError?) {
                    dialogUtil.dismissWaitingDialog()
                    getLoginInfoFailure()
                }
            })
    }

    /**
     * 登录信息获取失败逻辑
     */
    private fun getLoginInfoFailure(error: NetError? = null) {
        // The server's errorInfo is shown when the error carries a code, otherwise a generic
        // failure text. logout runs on every failure, including a failed user-info fetch after the
        // token was saved.
        if (error?.errorCode != null) {
            ToastUtil.showToast(context, 0, error.errorCode.errorInfo)
        } else {
            ToastUtil.showToast(context, 0, "登录失败")
        }
        UserManager.getInstance().logout()
        changeListener?.onLoginFailure("verifyCode")
        EventLogUtils.logParams("IQR_009", "flowPond", flowPond, "from", from)
    }

    /**
     * 获取到个人信息
     */
    private fun getLoginInfoSuccess() {
        UserManager.notifyLoginStateChanged(true)
        ToastUtil.toast("登录成功")
        changeListener?.onLoginSuccess("verifyCode")
    }

    /**
     * 设置输入框提示文字及字号
     *
     * @param et
     * @param hint
     * @param fontSize
     */
    private fun setEditTextHintSize(et: EditText?, hint: String?, fontSize: Int) {
        // The span covers the whole hint, so the size applies to every character.
        val ss = SpannableString(hint)
        val ass = AbsoluteSizeSpan(fontSize, true)
        ss.setSpan(ass, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        et?.hint = SpannedString(ss)
    }

    /**
     * Set on each reformat pass of the phone field: true when the text got shorter than the last
     * formatted length. It decides which way the cursor skips over a space.
     */
    private var delete = false

    /**
     * Keeps the phone field grouped as 3-4-4 digits, keeps the cursor next to the digit just
     * edited, and enables the buttons once the number reaches 13 characters.
     */
    private fun setEditFormat(
        editText: EditText, registerBtn: View, verifyCodeBtn: View
    ) {
        editText.addTextChangedListener(object : TextWatcher {
            // This lastLength holds the length before the current edit and shadows the view's
            // field, which afterTextChanged reaches through this@LoginDialogVerifyCodeView.
            var lastLength = 0
            var currentLength = 0
            var spaceBeforeDelete = 0
            var spaceAfterDelete = 0
            var first = true
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Spaces are counted before the edit so afterTextChanged can shift the cursor by
                // the number of spaces the reformat adds.
                lastLength = s!!.length
                var space = 0
                val allStr = s.toString()
                for (i in allStr.indices) {
                    if (allStr[i] == ' ') {
                        space++
                    }
                }
                spaceBeforeDelete = space
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                currentLength = s!!.length
                // Reformatting is skipped when the length did not change or is at most 3, since up
                // to 3 digits need no space. The replace in afterTextChanged re-enters this
                // watcher, and the equal-length pass that follows ends the recursion.
                if (currentLength == lastLength || currentLength <= 3) {
                    first = false
                } else {
                    first = true
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Unlike the focus listener, this shows the clear button whenever text exists and
                // hides it with GONE when empty.
                userNumberDelete.visibility = if (currentLength > 0) View.VISIBLE else View.GONE
                editText.paint.isFakeBoldText = currentLength > 0
                if (currentLength >= 13) {
                    verifyCodeBtn.isEnabled = true
                    registerBtn.isEnabled = !TextUtils.isEmpty(userVerifyCode.text.toString())
                } else {
                    registerBtn.isEnabled = false
                    verifyCodeBtn.isEnabled = false
                }
                if (first) {
                    // Example: "138 1234" (8) shortened to 7 characters gives 7 - 8 < 0, so the
                    // edit counts as a deletion.
                    delete = currentLength - this@LoginDialogVerifyCodeView.lastLength < 0
                    this@LoginDialogVerifyCodeView.lastLength = currentLength
                    var index = editText.selectionEnd
                    // The loop inserts a space after the 3rd digit (k=2, offset 3) and after the
                    // 7th (k=6, offset 8, counting the first space), turning "13812345678" into
                    // "138 1234 5678". It ignores the space counter's value from before the loop.
                    val afterStr = s.toString().replace(" ".toRegex(), "")
                    val tempStr = StringBuffer(afterStr)
                    var afterSpaceCount = 0
                    spaceAfterDelete = afterSpaceCount
                    val allLength = afterStr.length
                    var i = 1
                    for (k in 0 until allLength) {
                        when (k) {
                            2 -> {
                                tempStr.insert(k + i, " ")
                                i++
                                afterSpaceCount++
                                spaceAfterDelete = afterSpaceCount
                            }
                            6 -> {
                                tempStr.insert(k + i, " ")
                                i++
                                afterSpaceCount++
                                spaceAfterDelete = afterSpaceCount
                            }
                        }
                    }
                    var warpedString = tempStr.toString()
                    // With exactly 3 or 7 digits the insert leaves a trailing space, as in "138
                    // 1234 ", which is dropped here so the text never ends in a space.
                    if (warpedString.endsWith(" ")) {
                        warpedString = warpedString.substring(0, warpedString.length - 1)
                        spaceAfterDelete--
                    }
                    s!!.replace(0, s.length, warpedString)

                    // Example: typing a 4th digit gives "1381" with the cursor at 4; the reformat
                    // yields "138 1", so spaces go from 0 to 1 and the cursor moves to 5.
                    if (spaceAfterDelete > spaceBeforeDelete) {
                        index += spaceAfterDelete - spaceBeforeDelete
                    }
                    // The index is clamped because the reformatted text can be shorter than the
                    // selection read before the replace.
                    if (index > s.length) {
                        index = s.length
                    } else if (index < 0) {
                        index = 0
                    }
                    // A cursor right after a space moves left when deleting and right when typing.
                    // A space is never last, so index + 1 stays within the text.
                    if (index > 1 && s[index - 1] == ' ') {
                        //向左删除
                        if (delete) {
                            index -= 1
                        } else {
                            index += 1
                        }
                    }
                    editText.setSelection(index)
                    first = false
                }
            }
        })
    }

    /**
     * GRAPHIC_GET_VERIFY_TYPE resumes a code request and GRAPHIC_CHECK_VERIFY_TYPE resumes a login
     * after the captcha.
     */
    companion object {
        private const val VERIFY_CODE = "verifyCode"
        private const val GRAPHIC_GET_VERIFY_TYPE = 1
        private const val GRAPHIC_CHECK_VERIFY_TYPE = 2

        /**
         * The get-code button's click (the merged click listeners call it clickLoginVerifyCode):
         * with the protocol agreed, a code is requested for the typed number.
         */
        /** The code field's clear button (com.dradenor.camera.view.CameraViewTapListener's kind 4). */
        @JvmStatic
        fun onClearVerifyCodeClick(view: LoginDialogVerifyCodeView, v: View?) {
            // Setting empty text also runs the code watcher, which hides the clear button and
            // disables login.
            view.userVerifyCode.setText("")
        }

        @JvmStatic
        fun onViewClick(view: LoginDialogVerifyCodeView, v: View?) {
            if (view.showProtocolToast()) {
                view.requestVerifyCode(view.userNumber.text.toString())
            }
        }

        /**
         * The resend tap once the countdown is over: with the protocol agreed, the button is
         * disabled (so a second tap starts no other countdown) and a new code is requested for
         * the typed number.
         */
        @JvmStatic
        fun onCodeClick(view: LoginDialogVerifyCodeView, v: View?) {
            if (!com.meituan.robust.PatchProxy.proxy(arrayOf(view, v), null, VerifyCodeCountDownTimer.changeQuickRedirect, true, 21245, arrayOf(LoginDialogVerifyCodeView::class.java, View::class.java), Void.TYPE).isSupported && view.showProtocolToast()) {
                // Clearing the tag skips the remaining-time check, so requestVerifyCode always
                // sends a new request and starts a full 60-second countdown.
                view.phoneCountDownTag = ""
                view.userVerifyCodeBtn.setEnabled(false)
                // Falls back to black when the color cannot be resolved
                view.userVerifyCodeBtn.setTextColor(runCatching { ContextCompat.getColor(view.context, 2131099757) }.getOrDefault(0xFF000000.toInt()))
                view.requestVerifyCode(view.userNumber.text.toString())
            }
        }
    }
}
