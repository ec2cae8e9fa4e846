/*
 * Drives a one-click phone login inside a login dialog. onStart checks availability and prepares
 * the login, then fetches the phone info and waits for the user to tick the protocol checkbox and
 * press the button. After that it requests an auth token and a session login. Failure paths funnel
 * into startOtherLogin, which clears prefetched state and hands control back to changeListener so
 * another login view can take over. The waiting dialog is shared across these asynchronous
 * callbacks, so each branch dismisses it before leaving.
 */
package com.dradenor.parent.activity.passport.dialoglogin

import xw.show
import xw.hide

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.R
import com.dradenor.parent.activity.passport.LoginTokenCache
import com.dradenor.parent.activity.passport.PassportHelper
import com.dradenor.parent.activity.passport.UserPassportRepository
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.ext.bindView
import com.dradenor.parent.ext.hide
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.findActivity
import dialog.DialogUtil
import kotlin.jvm.internal.Ref
import stats.StatHelper

class LoginDialogJiguangView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val oneClickNumber: TextView by bindView(R.id.one_click_number, this)

    private val oneClickBtn: View by bindView(R.id.one_click_btn, this)
    private val oneClickOther: View by bindView(R.id.one_click_other, this)
    private val oneClickContainer: View by bindView(R.id.one_click_container, this)
    private val checkboxSelector: CheckBox by bindView(R.id.checkbox_selector, this)
    private val mOperatorHintContent: TextView by bindView(R.id.operator_hint_content, this)

    /**
     * Sent with each stat event; empty until the host assigns it.
     */
    var from: String = ""

    var flowPond: String = ""

    /**
     * Receives success, failure and switch callbacks, each tagged with QUICK_LOGIN; when null the
     * outcome is only shown as a toast.
     */
    var changeListener: LoginDialogView.LoginChangeListener? = null
    /**
     * Operator code from fetchPhoneInfo; stays 0 until that succeeds, and both initBottom and
     * showProtocolToast pass it to UserManager.setProtocolText.
     */
    private var operator = 0

    private val userPassportRepository: UserPassportRepository by lazy(LazyThreadSafetyMode.NONE) {
        UserPassportRepository(0)
    }

    private val dialogUtil: DialogUtil by lazy(LazyThreadSafetyMode.NONE) {
        DialogUtil()
    }

    init {
        // Inflates before initView, since the bindView properties resolve their views from the
        // children added here.
        View.inflate(context, 2131493532, this)
        initView()
    }

    private fun loginLogic() {

        // An unavailable one-click login reports the switch with 0 rather than 1, the same as a
        // failed prepare or phone fetch.
        if (!PassportHelper.isOneClickLoginAvailable(context)) {
            startOtherLogin(false)
            return
        }

        dialogUtil.showWaitingDialog(context.findActivity(), "请稍后...")
        // Only code 0 continues to proLoginPhoneNum; the waiting dialog stays up across that hop
        // and is dismissed when the phone info arrives.
        userPassportRepository.prepareLogin { code, _ ->
            if (code == 0) {
                proLoginPhoneNum()
            } else {
                startOtherLogin(false)
            }
        }
    }

    private fun sessionLogin(
        phoneNum: String?,
        type: Int
    ) {
        // loginAuth's token arrives here as phoneNum; a null or empty value ends the flow before
        // any network call.
        if (phoneNum.isNullOrEmpty()) {
            dialogUtil.dismissWaitingDialog()
            startOtherLogin()
            loginError()
            return
        }

        LoginTokenCache.setToken(phoneNum)

        // Both callbacks dismiss the waiting dialog first; a response without a user counts as
        // failure just like a network error.
        userPassportRepository.requestSessionLogin(object : Net.SuccessListener<UserInfo>() {
            override fun onResponse(response: UserInfo?) {
                dialogUtil.dismissWaitingDialog()
                if (response?.user != null) {
                    // 登录成功
                    loginSuccess()
                } else {
                    loginError()
                    startOtherLogin()
                }
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(e: NetError?) {
                dialogUtil.dismissWaitingDialog()
                loginError()
                startOtherLogin()
            }
        })
    }

    private fun proLoginPhoneNum() {
        // Re-shows the dialog only if it is not already up, so the one from loginLogic is not
        // stacked.
        if (!dialogUtil.isWaitingDialogShowing()) {
            if (context is Activity) {
                dialogUtil.showWaitingDialog(context.findActivity(), "请稍后...")
            }
        }

        StatHelper.send(
            "IQR_001",
            "loginType",
            "1",
            "flowPond",
            this.flowPond,
            "from",
            this.from
        )

        userPassportRepository.fetchPhoneInfo {
            dialogUtil.dismissWaitingDialog()
            if (it.code == 0) {
                oneClickNumber.text = it.phoneNumber

                // Enabling the button here means a tap reaches jiguangApprove only after the phone
                // info succeeded.
                oneClickBtn.isEnabled = true
                operator = it.operator
                initBottom(operator)
            } else {
                startOtherLogin(false)
            }
        }
    }

    private fun initBottom(operator: Int) {
        // The protocol hint stays invisible when operator is 0 or negative, while the checkbox is
        // still revealed.
        if (operator > 0) {
            mOperatorHintContent.show()

            UserManager.setProtocolText(
                context.findActivity(),
                mOperatorHintContent,
                operator,
                R.color.common_color_4acab4
            )
        }

        checkboxSelector.show()
    }

    private fun initView() {
        mOperatorHintContent.text =
            "同意天翼账号服务与隐私协议、用户服务协议、隐私政策及儿童用户隐私政策"
        // INVISIBLE rather than GONE keeps the hint's space reserved until initBottom shows it.
        mOperatorHintContent.visibility = View.INVISIBLE
        oneClickContainer.show()

        checkboxSelector.hide()

        checkboxSelector.setOnClickListener {
            if (checkboxSelector.isChecked) {
                StatHelper.send(
                    "IQR_006",
                    "flowPond",
                    flowPond,
                    "from",
                    from
                )
            }
        }

        oneClickOther.setOnClickListener {
            startOtherLogin()
        }

        // The shared LongRef starts at 0, so the first tap passes the one-second check.
        val lastClickTime = Ref.LongRef()
        oneClickBtn.setOnClickListener(ThrottledApproveClickListener(lastClickTime, this))
    }

    /**
     * Defaults to 1 for user taps and post-auth failures; the setup failures pass false so the
     * listener receives 0.
     */
    private fun startOtherLogin(isStartChange: Boolean = true) {
        if (dialogUtil.isWaitingDialogShowing()) {
            dialogUtil.dismissWaitingDialog()
        }

        // Clears prefetched one-click state so a later attempt starts over.
        PassportHelper.clearPrefetch()

        changeListener?.onChange(QUICK_LOGIN, if (isStartChange) 1 else 0)
    }

    private fun jiguangApprove() {
        dialogUtil.showWaitingDialog(context.findActivity(), "正在登录...")

        // 登录请求
        userPassportRepository.loginAuth {
            // A null auth result skips sessionLogin and fails immediately.
            if (it != null) {
                sessionLogin(it.token, it.code)
            } else {
                dialogUtil.dismissWaitingDialog()
                loginError()
                startOtherLogin()
            }
        }
    }

    private fun loginError() {
        DialogUtil.showToast("登录失败，请稍后重试！")
        // Runs on every failure path, whether the auth, the token check or the session request
        // failed.
        UserManager.getInstance().clearLoginState()
        changeListener?.onLoginFailure(QUICK_LOGIN)
    }

    private fun loginSuccess() {
        DialogUtil.showToast("登录成功")
        UserManager.notifyLoginStateChanged(true)
        changeListener?.onLoginSuccess(QUICK_LOGIN)
    }

    /**
     * Rate-limits taps on the one-click button and starts the auth only once the protocol checkbox
     * is checked.
     */
    private class ThrottledApproveClickListener(
        private val lastClickTime: Ref.LongRef,
        private val view: LoginDialogJiguangView
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // 一秒内的重复点击忽略
            val currentClickTime = SystemClock.elapsedRealtime()
            // Example: taps at 5000 and 5600 ms give 600, not over 1000, so the second is ignored;
            // a tap at 6100 passes and becomes the new reference.
            if (currentClickTime - lastClickTime.element > 1000) {
                lastClickTime.element = currentClickTime

                StatHelper.send(
                    "IQR_003",
                    "clickType",
                    "1",
                    "flowPond",
                    view.flowPond,
                    "from",
                    view.from
                )

                val isChecked: Boolean = view.showProtocolToast()
                if (isChecked) {
                    view.jiguangApprove()
                }
            }
        }
    }

    /**
     * Returns the checkbox state; when unchecked, redraws the protocol hint with another color
     * resource and shows a toast asking for agreement.
     */
    private fun showProtocolToast(): Boolean {
        val isChecked = checkboxSelector.isChecked
        if (!isChecked) {
            UserManager.setProtocolText(
                context.findActivity(),
                mOperatorHintContent,
                operator,
                R.color.common_color_ff3b30
            )
            DialogUtil.showToast("同意下方协议才可继续登录哦~")
        }
        return isChecked
    }

    /**
     * Entry point the host calls to start the login chain; construction only sets up the views.
     */
    fun onStart() {
        loginLogic()
    }

    companion object {
        private const val QUICK_LOGIN = "quickLogin"
    }
}
