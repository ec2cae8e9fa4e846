/*
 * Hosts two login panels in one LinearLayout and keeps one visible at a time. The one-click panel
 * starts visible and the verify-code panel gone. Each panel's onChange hides that panel, shows the
 * other and restarts it, so getLoginType can read the mode from the one-click panel's visibility
 * alone. Success and failure from either panel, and every switch, are passed unchanged to
 * loginChangeListener. The host calls start to begin the one-click flow.
 */
package com.dradenor.parent.activity.passport.dialoglogin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.dradenor.parent.R
import com.dradenor.parent.activity.passport.SytaRexManager
import com.dradenor.parent.ext.ViewExt
import com.dradenor.parent.ext.lazyFindView
import app.dialog.ToastUtil

class LoginDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    val loginFrom: String = "",
    val flowPond: String = "",
    val loginChangeListener: LoginDialogListener? = null,
) :
    LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        //一键登录
        const val LOGIN_TYPE_ONE_CLICK = 1

        //验证码
        const val LOGIN_TYPE_USER = 2
    }

    /**
     * Any exception is caught and printed. A missing InputMethodManager just skips the call.
     */
    private fun hideSoftInput() {
        runCatching {
            val mInputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    ?: return@runCatching
            mInputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }.exceptionOrNull()?.printStackTrace()

    }

    /**
     * 获取当前登录type
     */
    fun getLoginType(): Int {
        // For example, after one switch from one-click to code login the one-click panel is gone,
        // so this returns 2.
        return when {
            //一键登录
            oneClickContainer.isVisible -> LOGIN_TYPE_ONE_CLICK
            //验证码登录
            else -> LOGIN_TYPE_USER
        }
    }

    private val oneClickContainer: LoginDialogOneKeyView by lazyFindView(R.id.dialog_one_click_login, this)
    private val userContainer: LoginDialogVerifyCodeView by lazyFindView(R.id.dialog_user_login, this)

    init {
        // Inflation must come first, because initView and loginLogic both read the lazily found
        // panels, which live in this layout.
        View.inflate(context, R.layout.one_click_login_dialog_container, this)
        initView()
        loginLogic()
    }

    private fun initView() {
        // Both panels receive the same from and flowPond that the launcher passed in.
        oneClickContainer.from = loginFrom
        oneClickContainer.flowPond = flowPond
        ViewExt.setVisible(
            oneClickContainer
        )
        userContainer.from = loginFrom
        userContainer.flowPond = flowPond
        ViewExt.setGone(
            userContainer
        )
    }

    private fun loginLogic() {
        //一键登录
        oneClickContainer.changeListener = object : LoginStateListener {
            // Switching to code login: the code panel is shown and restarted. For example, code 2
            // hides its quick-login button and code 1 shows it.
            override fun onChange(message: String?, code: Int) {
                userContainer.run {
                    ViewExt.setVisible(this)
                }
                oneClickContainer.run {
                    ViewExt.setGone(this)
                }
                //code 为一键登录时展示快捷登陆按钮，否则不展示
                userContainer.setQuickLoginBtnVisibility(code == LOGIN_TYPE_ONE_CLICK)
                userContainer.onStart()
                loginChangeListener?.onChange(message, code)
            }

            override fun onLoginSuccess(message: String?) {
                loginChangeListener?.onLoginSuccess(message)
            }

            override fun onLoginFailure(message: String?) {
                loginChangeListener?.onLoginFailure(message)
            }
        }
        //验证码登录
        userContainer.changeListener = object : LoginStateListener {
            override fun onChange(message: String?, code: Int) {
                userContainer.run {
                    ViewExt.setGone(this)
                }
                oneClickContainer.run {
                    ViewExt.setVisible(this)
                }
                // The one-click panel is still shown and restarted when SytaRexManager reports it
                // disabled; the toast only informs the user.
                if (!SytaRexManager.isSytaRexEnabled(context)){
                    ToastUtil.showToast("一键登录未开启")
                }
                oneClickContainer.onStart()
                // The keyboard is hidden because the panel holding the text fields has just been
                // hidden.
                hideSoftInput()
                loginChangeListener?.onChange(message, code)
            }

            override fun onLoginSuccess(message: String?) {
                loginChangeListener?.onLoginSuccess(message)
            }

            override fun onLoginFailure(message: String?) {
                loginChangeListener?.onLoginFailure(message)
            }

        }
    }

    fun start() {
        oneClickContainer.onStart()
    }

    fun onCancel() {

    }

    /**
     * Dialog-level contract implemented by LoginDialogCallbackWrapper; it adds onCancel to the
     * panel events.
     */
    interface LoginDialogListener {
        fun onChange(message: String?, code: Int)
        fun onLoginSuccess(message: String?)
        fun onLoginFailure(message: String?)
        fun onCancel()
    }


    /**
     * Panels report through this interface, which has no onCancel.
     */
    interface LoginStateListener {
        fun onChange(message: String?, code: Int)
        fun onLoginSuccess(message: String?)
        fun onLoginFailure(message: String?)
    }
}
