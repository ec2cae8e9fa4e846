/*
 * Shows the login entry screen, which offers one-step login through UserPassportViewModel or
 * another login in UserPassportCommonActivity. The one-step path is gated by an agreement checkbox
 * whose starting state comes from a stored preference. onCreate reads the reason and source extras
 * and passes the source to the view model. It then collects the view model's state and effects
 * into FlowLifecycleCollector and PassportActionHandler, and wires every button to onClick. The
 * other-login screen is started for result with request code 10. onActivityResult closes this
 * screen, passing the result code up, when that login succeeds or when it was opened from an
 * error.
 */
package com.dradenor.parent.activity.passport

import com.meituan.robust.ChangeQuickRedirect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.dradenor.base.ui.ext.collectWithLifecycle
import com.dradenor.base.ui.ext.collectWithLifecycleScope
import com.dradenor.camera.ext.bind
import com.dradenor.camera.ext.lazyBind
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.utils.ActivityUtils
import app.prefs.PreferenceHelper
import app.adx.report.EventLogUtils
import time.DateUtils

class UserPassportActivity : BaseActivity(), View.OnClickListener {

    /**
     * Each view is looked up on first access, so none of these may be read before setContentView.
     * The Instance getters below cast on every read and throw if the layout holds a different view
     * type.
     */
    private val phoneEditText by lazyBind<View>(R.id.phone_edit_text)
    private val oneStepLoginButton by lazyBind<View>(R.id.one_step_login)
    private val otherLoginButton by lazyBind<View>(R.id.other_login)
    private val agreementTextView by lazyBind<View>(R.id.agreement_text_view)
    private val agreementCheckBox by lazyBind<View>(R.id.agreement_check_box)
    private val agreementTipView by lazyBind<View>(R.id.agreement_tip_view)

    /**
     * Both values come from the launch extras and stay null when absent. They are passed unchanged
     * to UserPassportCommonActivity.
     */
    private var inputReason: String? = null
    private var inputSource: String? = null

    private val phoneEditTextInstance: EditText
        get() = phoneEditText as EditText

    private val oneStepLoginButtonInstance: TextView
        get() = oneStepLoginButton as TextView

    private val otherLoginButtonInstance: TextView
        get() = otherLoginButton as TextView

    private val agreementCheckBoxInstance: ImageView
        get() = agreementCheckBox as ImageView

    private val agreementTipViewInstance: ImageView
        get() = agreementTipView as ImageView

    private val viewModel by viewModels<UserPassportViewModel>()
    private val viewModelInstance: UserPassportViewModel
        get() = viewModel

    /**
     * Mirrors the checkbox image. It is loaded from the preference in onCreate, and one-step login
     * requires it to be true.
     */
    private var agreementChecked = false

    // 是否发生了错误
    private var hasError = false

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityUtils.addSecureFlag(window);
        super.onCreate(savedInstanceState)

        // If inflation throws, the activity finishes and returns before any of the lazily bound
        // views is touched.
        try {
            setContentView(R.layout.activity_user_passport)
        } catch (exception: Exception) {
            finish()
            return
        }

        updateStatusBarColor(false)

        if (intent != null) {
            inputReason = intent.getStringExtra(INPUT_REASON)
            inputSource = intent.getStringExtra(INPUT_SOURCE)
        }

        viewModelInstance.let {
            // A missing source reaches the view model as "DEFAULT".
            it.setSource(inputSource ?: "DEFAULT")
            it.state.collectWithLifecycleScope(
                lifecycleScope,
                lifecycle,
                action = FlowLifecycleCollector(this@UserPassportActivity)
            )
            it.effects.collectWithLifecycle(lifecycleScope, lifecycle, PassportActionHandler(this))
        }

        // The ?: only covers null, so this check also sends an empty source to the log as
        // "DEFAULT".
        if (!TextUtils.isEmpty(inputSource)) {
            EventLogUtils.logParams("LOGIN_PAGE_SOURCE", "PAGE", "ONE_KEY", "source", inputSource ?: "DEFAULT")
        } else {
            EventLogUtils.logParams("LOGIN_PAGE_SOURCE", "PAGE", "ONE_KEY", "source", "DEFAULT")
        }

        // AbsoluteSizeSpan is built with dip true, so the hint text is 18dp regardless of the
        // field's own text size.
        phoneEditTextInstance.applySingleEditTextHint(
            hintText = "请输入手机号",
            normalSize = 18
        )

        bind<View>(R.id.close_button).setOnClickListener(this)
        oneStepLoginButtonInstance.setOnClickListener(this)
        otherLoginButtonInstance.setOnClickListener(this)
        agreementCheckBoxInstance.setOnClickListener(this)
        // The unchecked image is set first and then replaced according to the stored preference.
        agreementCheckBoxInstance.setImageResource(R.drawable.common_checkbox_n)
        agreementTipViewInstance.setImageResource(R.drawable.passport_checkbox_tips)
        agreementChecked = PreferenceHelper.getBoolean(
            CommonPreference.KEY_CHECK_LOGIN_AGREEMENT,
        )
        if (agreementChecked) {
            agreementCheckBoxInstance.setImageResource(R.drawable.common_checkbox_s)
        } else {
            agreementCheckBoxInstance.setImageResource(R.drawable.common_checkbox_n)
        }
        // This event is sent after both collectors have been registered.
        viewModelInstance.handleEvent(PassportEvent.CloseEvent)
    }

    private fun EditText?.applySingleEditTextHint(hintText: String, normalSize: Int) {
        val spannableString = SpannableString(hintText)
        // The span covers the whole hint, from 0 to its length. The result is wrapped in an
        // immutable SpannedString. A null receiver leaves nothing changed.
        spannableString.setSpan(
            AbsoluteSizeSpan(normalSize, true),
            0,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        this?.hint = SpannedString(spannableString)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.close_button -> {
                EventLogUtils.logParams("LOGIN_PAGE_CLOSE_CLICK")
                onBackPressed()
            }

            R.id.one_step_login -> {
                EventLogUtils.logParams("ONE_STEP_LOGIN_CLICK")
                // Without agreement, the tip image is shown and login is not started. Checking the
                // box later hides the tip again.
                if (!agreementChecked) {
                    agreementTipViewInstance.visibility = View.VISIBLE
                    return
                }
                launchLogin()
            }

            R.id.agreement_check_box -> {
                // Unchecking only swaps the image and leaves the tip's visibility as it is.
                agreementChecked = !agreementChecked
                if (agreementChecked) {
                    agreementTipViewInstance.visibility = View.GONE
                    agreementCheckBoxInstance.setImageResource(R.drawable.common_checkbox_s)
                } else {
                    agreementCheckBoxInstance.setImageResource(R.drawable.common_checkbox_n)
                }
            }

            R.id.other_login -> {
                EventLogUtils.logParams("OTHER_LOGIN_CLICK")
                launchCommonLogin(false)
            }

            else -> {}
        }
    }

    private fun launchLogin() {
        // The login outcome arrives through the effects flow collected in onCreate, not as a
        // return value here.
        viewModelInstance.handleEvent(PassportEvent.ResultEvent)
    }

    private fun launchCommonLogin(isFromError: Boolean) {
        hasError = isFromError
        if (isFromError) {
            // The arguments after the event name are alternating key and value strings.
            EventLogUtils.logParams(
                "SUYAN_LOGIN_SDK_ERROR",
                "operatorType",
                "" + viewModelInstance.getRetryCount(),
                "times",
                DateUtils.getDateStringYYYYMMddHHmmss(),
                "error",
                "${viewModelInstance.getPhone()}"
            )
        }
        val intent =
            UserPassportCommonActivity.createIntent(
                this@UserPassportActivity,
                inputReason,
                inputSource,
                true
            )
        // Request code 10 must match the check in onActivityResult.
        startActivityForResult(intent, 10)
    }

    override fun finish() {
        // The exit animation applies to every finish, including the early one after a failed
        // inflation and the one after a login result.
        super.finish()
        overridePendingTransition(0, R.anim.to_bottom)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For example, RESULT_OK from the other login is passed up and this screen closes.
        // RESULT_CANCELED with hasError false keeps the screen open so the user can choose again.
        if (requestCode == 10 && (resultCode == Activity.RESULT_OK || hasError)) {
            setResult(resultCode)
            finish()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val INPUT_REASON = "INPUT_REASON"

        const val INPUT_SOURCE = "INPUT_SOURCE"

        /**
         * JvmOverloads gives Java callers versions with one, two and three arguments. Omitted
         * values are stored as null extras, and onCreate reads them back as null.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context?, reason: String? = null, source: String? = null): Intent {
            return Intent(context, UserPassportActivity::class.java).apply {
                putExtra(INPUT_REASON, reason)
                putExtra(INPUT_SOURCE, source)
            }
        }
    }
}
