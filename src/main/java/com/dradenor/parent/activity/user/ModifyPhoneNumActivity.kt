/*
 * Runs a two-step phone number change: the user first proves ownership of the current number with
 * an SMS code, then enters a new number, gets a code for it and submits both. The step field
 * decides what getPhone returns, which texts updateStepUi shows, which SMS type is requested and
 * which request the submit button starts; onClick branches on it for both buttons. Requests go
 * through AuthApi and are kept in fields so that onDestroy can cancel them along with the
 * countdown timer. Every method and view getter first offers its call to PatchProxy.proxy, and
 * when that reports the call as supported, it returns that result instead of running its own body.
 */
package com.dradenor.parent.activity.user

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

import com.android.volley.Request
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.widget.view.ViewRunnable
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.passport.PassportResultCallback
import com.dradenor.parent.activity.passport.VerifyCodeCallback
import app.prefs.AppUtils
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.utils.PhoneNumberValidator
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.widget.StateTextView

import app.ui.dialog2.CancelDispatcher
import app.ui.dialog2.CommonLoginStatus
import app.ui.dialog2.ModifyPhoneErrorListener
import app.ui.dialog2.PhoneCheckCallback
import app.ui.dialog2.PhoneCheckErrorListener
import app.ui.dialog2.NoopErrorCallback
import app.ui.dialog2.PhoneInputWatcher
import app.ui.dialog2.SubmitPhoneCallback

import login.AuthApi

/**
 * @description : 修改手机号页面（两步：验证当前 -> 绑定新号）
 */
class ModifyPhoneNumActivity : TitleActivity(), View.OnClickListener {

    /**
     * Resend countdown. sendVerificationCode cancels the old timer before it starts a new one, so
     * at most one timer from this class runs at a time.
     */
    @JvmField
    var countDownTimer: CountDownTimer? = null

    /**
     * Views are looked up lazily on first access. The rest of the class reads them only through
     * the getters below, which must not run before setContentView.
     */
    @JvmField
    val phoneInputLazy = lazyFindActivityView<EditText>(R.id.phone_input)
    @JvmField
    val codeInputLazy = lazyFindActivityView<EditText>(R.id.code_input)
    @JvmField
    val sendCodeButtonLazy = lazyFindActivityView<TextView>(R.id.send_code_button)
    @JvmField
    val submitButtonLazy = lazyFindActivityView<StateTextView>(R.id.submit_button)
    @JvmField
    val tipTextLazy = lazyFindActivityView<TextView>(R.id.tip_text)
    @JvmField
    val clearButtonLazy = lazyFindActivityView<ImageView>(R.id.clear_button)

    /**
     * The unmasked number from the INPUT_PHONE_NUM extra, or empty when the extra is absent. In
     * step 1, getPhone returns it for sending codes. In step 2, the new number is compared against
     * it so the user cannot re-enter the same number.
     */
    @JvmField
    var originalPhone: String = ""

    // 1: verify the current phone number, 2: enter the new phone number
    @JvmField
    var step: Int = 1

    /**
     * Each pending request is held only so that onDestroy can cancel it. Starting another request
     * of the same kind overwrites the field, and the older request can then no longer be cancelled
     * from here.
     */
    @JvmField
    var modifyRequest: Request<*>? = null
    @JvmField
    var sendCodeRequest: Request<*>? = null
    @JvmField
    var phoneCheckRequest: Request<*>? = null
    @JvmField
    var verifyRequest: Request<*>? = null

    /**
     * Like the other view getters, this passes its own integer id with no arguments to PatchProxy.
     * It falls back to the lazily found view.
     */
    val phoneInput: EditText
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25596,
                    arrayOf<Class<*>>(), EditText::class.java)
            if (result.isSupported) {
                return result.result as EditText
            }
            return phoneInputLazy.value
        }

    val codeInput: EditText
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25597,
                    arrayOf<Class<*>>(), EditText::class.java)
            if (result.isSupported) {
                return result.result as EditText
            }
            return codeInputLazy.value
        }

    val sendCodeButton: TextView
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25598,
                    arrayOf<Class<*>>(), TextView::class.java)
            if (result.isSupported) {
                return result.result as TextView
            }
            return sendCodeButtonLazy.value
        }

    val submitButton: StateTextView
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25599,
                    arrayOf<Class<*>>(), StateTextView::class.java)
            if (result.isSupported) {
                return result.result as StateTextView
            }
            return submitButtonLazy.value
        }

    val tipText: TextView
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25600,
                    arrayOf<Class<*>>(), TextView::class.java)
            if (result.isSupported) {
                return result.result as TextView
            }
            return tipTextLazy.value
        }

    val clearButton: ImageView
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25601,
                    arrayOf<Class<*>>(), ImageView::class.java)
            if (result.isSupported) {
                return result.result as ImageView
            }
            return clearButtonLazy.value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false,
                25602, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // The layout has to be in place before any lazy view is read further down.
        setContentView(R.layout.modify_phone_num_activity)

        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25603,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            if (intent != null) originalPhone = intent.getStringExtra("INPUT_PHONE_NUM") ?: ""
        }
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25605,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            // The send-code button starts disabled, and onCreate never enables it itself.
            sendCodeButton.isEnabled = false
            if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25607,
                    arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25608,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    // Both watchers are attached before the setText below, so that setText already
                    // triggers the phone watcher.
                    phoneInput.addTextChangedListener(PhoneInputWatcher(this))
                }
                codeInput.addTextChangedListener(CancelDispatcher(this))
                sendCodeButton.setOnClickListener(this@ModifyPhoneNumActivity)
                submitButton.setOnClickListener(this@ModifyPhoneNumActivity)
                clearButton.setOnClickListener(this@ModifyPhoneNumActivity)
            }

            // The field shows a masked form of the number. In step 1, getPhone reads originalPhone
            // rather than this text, so the masked characters are never sent.
            phoneInput.setText(UserUtil.maskPhone(originalPhone))
            updateStepUi()
        }
    }

    override fun onDestroy() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25622,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            super.onDestroy()
            // Stops the countdown and cancels the pending Volley requests, so their responses are
            // not delivered to this destroyed activity.
            countDownTimer?.cancel()
            modifyRequest?.cancel()
            sendCodeRequest?.cancel()
            phoneCheckRequest?.cancel()
            verifyRequest?.cancel()
        }
    }

    fun updateStepUi() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25606,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Any value of step other than 1 or 2 leaves the screen unchanged.
        when (step) {
            1 -> {
                if (!PatchProxy.proxy(arrayOf<Any>("更换手机号"), this, changeQuickRedirect, false,
                        25604, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) setTitleText("更换手机号")
                tipText.text = "请输入当前登录手机号收到的验证码"
                submitButton.text = "下一步"
                clearButton.visibility = View.GONE
                // Step 1 locks the field. The number being verified is the one passed in, not
                // anything the user types.
                phoneInput.isEnabled = false
                codeInput.postDelayed(ViewRunnable(this, 3), 200L)
            }
            2 -> {
                if (!PatchProxy.proxy(arrayOf<Any>("确认手机号"), this, changeQuickRedirect, false,
                        25604, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) setTitleText("确认手机号")
                tipText.text = "请填写正确的手机号，下次登录请使用新手机号"
                submitButton.text = "确认更改"
                phoneInput.isEnabled = true
                // Both fields are cleared. This keeps the masked number and the step-1 code from
                // being submitted together with the new number.
                phoneInput.setText("")
                codeInput.setText("")
                // The new number's field takes the focus, with the keyboard hidden.
                phoneInput.postDelayed({
                    if (!PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 25624, arrayOf<Class<*>>(ModifyPhoneNumActivity::class.java), Void.TYPE).isSupported) {
                        AppUtils.requestFocusAndHideKeyboard(this, phoneInput)
                    }
                }, 200L)
            }
        }
    }

    fun sendVerificationCode() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25612,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Disabled before anything else, so a second tap during the request cannot trigger another
        // send.
        sendCodeButton.isEnabled = false
        if (!PatchProxy.proxy(arrayOf<Any>(60000L), this, changeQuickRedirect, false,
                25615, arrayOf<Class<*>>(Long::class.java), Void.TYPE).isSupported) {
            countDownTimer?.cancel()
            // Cancelling first and then assigning the started timer keeps only one countdown alive
            // when a code is resent.
            countDownTimer = CommonLoginStatus(this).start()
            sendCodeButton.isEnabled = false
        }
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25613,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            // The SMS type is 1 while the current number is verified and 2 for the new one.
            // getPhone switches its number on the same step value, so the type and the number
            // always match.
            sendCodeRequest = AuthApi.getInstance().sendSmsCode(this, getPhone(),
                if (step == 1) 1 else 2,
                VerifyCodeCallback(1), NoopErrorCallback())
        }
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false,
                25609, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        if (v?.id == R.id.send_code_button) {
            // Disabled up front. Every failing check below re-enables it; only a request that
            // actually starts leaves it off.
            sendCodeButton.isEnabled = false
            if (step == 2) {
                // Step 2 requires a valid format, then a number different from the current one,
                // then a server check, before any code is sent.
                var isValid = validatePhone()
                if (isValid) {
                    val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                            25614, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
                    isValid = if (!result.isSupported) {
                        val phone = getPhone()
                        // The digits-only number from getPhone is compared with originalPhone
                        // exactly as it was stored. Equal strings count as "same number".
                        if (TextUtils.equals(originalPhone, phone)) {
                            ToastUtils.showToast("请输入不同的手机号")
                            false
                        } else {
                            true
                        }
                    } else {
                        result.result as Boolean
                    }
                    if (isValid) {
                        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25620,
                                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                            getDialogUtil().showWaitingDialog(this, "检查中...")
                            // Starts a server check of the new number behind a waiting dialog. The
                            // return below skips the re-enable, so this method leaves the button
                            // disabled on this path.
                            verifyRequest = AuthApi.getInstance().check(this, getPhone(),
                                PassportResultCallback(this, 3),
                                ModifyPhoneErrorListener(this))
                        }
                        return
                    }
                }
                // Reached when the format or the difference check fails. The button comes back on
                // so the user can correct the number and try again.
                sendCodeButton.isEnabled = true
            } else {
                var isValid = validatePhone()
                if (isValid) {
                    // In step 1 only the stored number's format is checked before the code is
                    // requested.
                    sendVerificationCode()
                } else {
                    sendCodeButton.isEnabled = true
                }
            }
        } else if (v?.id == R.id.submit_button) {
            // Submit does nothing unless the code field holds exactly 4 characters and getPhone is
            // a valid number. This is the same test refreshSubmitState uses to color the button.
            // The length counts untrimmed text: "123 " passes, and the request then sends "123".
            if (codeInput.text.length == 4 && PhoneNumberValidator.isPhoneNumber(getPhone())
                    && !PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25617,
                            arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                if (step == 1) {
                    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25618,
                            arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                        return
                    }
                    // Step 1 sends only the typed code, without any number, and the waiting dialog
                    // stays up while the check runs.
                    getDialogUtil().showWaitingDialog(this, "加载中...")
                    val code = codeInput.text.toString().trim()
                    phoneCheckRequest = AuthApi.getInstance().phoneCheck(this, code, PhoneCheckCallback(this),
                        PhoneCheckErrorListener(this))
                } else if (step == 2) {
                    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25621,
                            arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                        return
                    }
                    getDialogUtil().showWaitingDialog(this, "修改中...")
                    val phone = getPhone()
                    val code = codeInput.text.toString().trim()
                    // Step 2 sends the new number and the code together. The success callback also
                    // receives the number.
                    modifyRequest = AuthApi.getInstance().modifyPhone(this, phone, code,
                        SubmitPhoneCallback(this, phone), PhoneCheckErrorListener(this))
                }
            }
        } else if (v?.id == R.id.clear_button) {
            // Clearing the field goes through setText, so the attached phone watcher sees the
            // change.
            phoneInput.setText("")
        }
    }

    fun validatePhone(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25610,
                arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
        return if (!result.isSupported) {
            // An invalid number shows a toast and returns false. Callers only decide what happens
            // to the button.
            if (PhoneNumberValidator.isPhoneNumber(getPhone())) true else {
                ToastUtils.showToast("请输入正确的手机号码")
                false
            }
        } else {
            result.result as Boolean
        }
    }

    fun getPhone(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25611,
                arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Step 1 always uses the stored number, whatever the locked field shows. From step 2 on,
        // the typed text is used.
        val phone = if (step == 1) originalPhone else phoneInput.text.toString()
        // Strips every non-digit, so "12 34-5" becomes "12345". Spaces or dashes in the input
        // therefore never reach validation or the server.
        return Regex("\\D").replace(phone, "")
    }

    companion object ModifyPhoneNumLauncher {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun createIntent(context: Context, phoneNum: String): Intent {
            val result = PatchProxy.proxy(arrayOf(context, phoneNum), this, changeQuickRedirect, false,
                    25633, arrayOf<Class<*>>(Context::class.java, String::class.java), Intent::class.java)
            return if (result.isSupported) {
                result.result as Intent
            } else {
                // The extra key must match the one onCreate reads. A different key would leave
                // originalPhone empty.
                Intent(context, ModifyPhoneNumActivity::class.java).putExtra("INPUT_PHONE_NUM", phoneNum)
            }
        }

        @JvmStatic
        fun refreshSubmitState(activity: ModifyPhoneNumActivity) {
            if (PatchProxy.proxy(arrayOf(activity), null, changeQuickRedirect, true,
                    25629, arrayOf(ModifyPhoneNumActivity::class.java), Void.TYPE).isSupported) {
                return
            }
            // Changes only the look of the submit button: a blue background with t3_color text
            // when the code length and number pass, and grey with super_gray otherwise. Its
            // enabled state is untouched, and onClick repeats the same check.
            if (!PatchProxy.proxy(arrayOf(), activity, changeQuickRedirect, false, 25616,
                    arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                if (activity.codeInput.text.length == 4 && PhoneNumberValidator.isPhoneNumber(activity.getPhone())) {
                    activity.submitButton.background = ContextCompat.getDrawable(activity, R.drawable.bg_blue_corner25)
                    activity.submitButton.setTextColor(ContextCompat.getColor(activity, R.color.t3_color))
                } else {
                    activity.submitButton.background = ContextCompat.getDrawable(activity, R.drawable.bg_grey_corner25)
                    activity.submitButton.setTextColor(ContextCompat.getColor(activity, R.color.super_gray))
                }
            }
        }

        @JvmStatic
        fun sendCodeButtonOf(activity: ModifyPhoneNumActivity): TextView {
            val result = PatchProxy.proxy(arrayOf(activity), null, changeQuickRedirect, true,
                    25632, arrayOf(ModifyPhoneNumActivity::class.java), TextView::class.java)
            return if (!result.isSupported) {
                // Gives callers outside this class access to the send-code button through the same
                // patched getter.
                activity.sendCodeButton
            } else {
                result.result as TextView
            }
        }
    }
}
