/*
 * Drives a one-key phone-number login inside a login dialog and hands off to another login method
 * whenever that path cannot finish. After the host calls onStart, loginLogic checks availability
 * and requests login info; a zero result leads to proLoginPhoneNum, whose success shows the
 * number, enables the button and reveals the protocol checkbox. A debounced button click with the
 * box checked runs oneKeyApprove, then sessionLogin saves the token and fetches user info, ending
 * in loginSuccess or loginError. The waiting dialog from dialogUtil spans these asynchronous
 * steps, and every terminal path dismisses it. All failures go through startOtherLogin, which
 * notifies changeListener.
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

import login.LoginResult

import app.adx.report.EventLogUtils
import app.dialog.ToastUtil

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.passport.SytaRexManager
import com.dradenor.parent.activity.passport.SytaRexManager2
import com.dradenor.parent.activity.passport.PassportSessionManager
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.ext.lazyFindView
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.getActivity

/**
 * description：快速登录View
 */
class LoginDialogOneKeyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

        /**
         * Holds the event tag, the Robust patch redirect and static entry points that reach this
         * view's private logic from outside.
         */
        companion object {
                /**
                 * Source tag passed to every changeListener call (onLoginSuccess, onLoginFailure,
                 * onChange), so a listener serving several login views can tell this one's events
                 * apart.
                 */
                private const val QUICK_LOGIN = "quickLogin"

                /**
                 * Each method first calls PatchProxy.proxy with this redirect and its own numeric
                 * id; when the result reports isSupported, the method returns at once (or returns
                 * the supplied result) and skips its own body.
                 */
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null

                /** The one-key login's result for [view] (ad.splash.DelegatingCallback's OneKeyCallback). */
                @JvmStatic
                fun handleLoginResult(view: LoginDialogOneKeyView, result: LoginResult?) = view.onOneKeyApproveResult(result)

                /** The dialog helper: the lazy's value (com.homework.fastad.util.TelbeRixLogAction's kind 2). */
                @JvmStatic
                fun createDialogUtil(): ToastUtil {
                        // A patch may supply the ToastUtil; otherwise a new one is built, and the
                        // lazy dialogUtil calls this once, so one instance per view owns the
                        // waiting dialog.
                        val result = PatchProxy.proxy(arrayOf<Any?>(),null,changeQuickRedirect,true,21166,arrayOf<Class<*>>(),ToastUtil::class.java)
                        if (result.isSupported){
                                return result.result as ToastUtil
                        }
                        return ToastUtil()
                }
        }
        /**
         * flowPond:透传字段
         */
        var flowPond: String = ""
                set(value) {
                        // Stored value is attached to the IQR_001, IQR_003 and IQR_006 event logs
                        // below; from follows the same pattern.
                        if (PatchProxy.proxy(arrayOf<Any?>(value),this,changeQuickRedirect,false,21144,
                                        arrayOf<Class<*>>(String::class.java),Void.TYPE).isSupported){
                                return
                        }
                        field = value
                }
        /**
         * from：透传字段
         */
        var from: String = ""
                set(value) {
                        if (PatchProxy.proxy(arrayOf<Any?>(value),this,changeQuickRedirect,false,21143,
                                        arrayOf<Class<*>>(String::class.java),Void.TYPE).isSupported){
                                return
                        }
                        field = value
                }
        /**
         * Each view is looked up on first access from this view's own inflated layout, so init
         * must inflate before initView touches any of them.
         */
        private val oneClickNumber: TextView by lazyFindView(R.id.one_click_num, this)
        private val oneClickBtn: View by lazyFindView(R.id.one_click_btn, this)
        private val oneClickOther: View by lazyFindView(R.id.one_click_other, this)
        private val oneClickContainer: View by lazyFindView(R.id.one_click_container, this)
        private val checkboxSelector: CheckBox by lazyFindView(R.id.checkbox_selector, this)
        private val mOperatorHintContent: TextView by lazyFindView(R.id.hint_content, this)
        /**
         * NONE skips locking, so this lazy relies on being first read from a single thread.
         */
        private val dialogUtil: ToastUtil by lazy(LazyThreadSafetyMode.NONE){
                createDialogUtil()
        }
        private val userPassportRepository: SytaRexManager2  by lazy(LazyThreadSafetyMode.NONE){
                newUserPassportRepository()
        }
        /**
         * Operator type from a successful pre-login; it stays 0 until then, and both initBottom
         * and showProtocolToast pass it to setProtocolText.
         */
        private var operator = 0
        /**
         * Receives success, failure and hand-off events; when null, outcomes are shown only as
         * toasts and global login state.
         */
        var changeListener: LoginDialogView.LoginStateListener? = null

        /**
         * Inflation has to come first because initView immediately reads the lazily found child
         * views.
         */
        init {
                inflate(context, R.layout.layout_login_one_key, this)
                initView()
        }

        private fun initView() {
                if (PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,false,21157,
                                arrayOf<Class<*>>(),Void.TYPE).isSupported){
                        return
                }
                // Default hint text is set but hidden; initBottom shows it and replaces it through
                // setProtocolText only when an operator greater than zero is known.
                mOperatorHintContent.text = "同意天翼账号服务与隐私协议、用户服务协议、隐私政策及儿童用户隐私政策"
                mOperatorHintContent.hide()
                oneClickContainer.show()
                // INVISIBLE keeps the checkbox's layout space while hiding it until initBottom
                // shows it after a successful pre-login.
                checkboxSelector.visibility = View.INVISIBLE
                // Logs IQR_006 only when the click leaves the box checked, i.e. when the user has
                // just agreed, not when unchecking.
                checkboxSelector.setOnClickListener { view ->
                        if (!PatchProxy.proxy(arrayOf<Any?>(this, view),null,changeQuickRedirect,true,21169,
                                              arrayOf<Class<*>>(LoginDialogOneKeyView::class.java, View::class.java),Void.TYPE).isSupported&&checkboxSelector.isChecked) {
                                EventLogUtils.logParams("IQR_006", "flowPond", flowPond, "from", from)
                        }
                }
                // Tapping the other-login link always hands off with isStart true.
                oneClickOther.setOnClickListener {
                        if (!PatchProxy.proxy(arrayOf<Any?>(this, it),null,changeQuickRedirect,true,21170,arrayOf<Class<*>>(LoginDialogOneKeyView::class.java, View::class.java),Void.TYPE).isSupported){
                                startOtherLogin()
                        }
                }
                oneClickBtn.setOnClickListener(object : View.OnClickListener {
                        // 上次点击时间，用于防止快速重复点击
                        var lastClickTime = 0L
                        override fun onClick(v: View?) {
                                if (PatchProxy.proxy(arrayOf<Any?>(v),this,changeQuickRedirect,false,21177,
                                                arrayOf<Class<*>>(View::class.java),Void.TYPE).isSupported){
                                        return
                                }
                                val currentTime = SystemClock.elapsedRealtime()
                                // elapsedRealtime is monotonic, so wall-clock changes do not
                                // affect the gap; e.g. with a click accepted at 5000 ms, one at
                                // 5800 is dropped and one at 6001 is accepted, and lastClickTime
                                // updates even if the unchecked box then blocks login.
                                if (currentTime - lastClickTime > 1000L) {
                                        lastClickTime = currentTime
                                        EventLogUtils.logParams("IQR_003", "clickType", "1", "flowPond", flowPond, "from", from)
                                        // Approval runs only when the protocol box is checked;
                                        // otherwise showProtocolToast has already warned the user.
                                        if (showProtocolToast()) {
                                                oneKeyApprove()
                                        }
                                }
                        }
                })
        }

        /**
         * 一键登录结果
         */
        private fun onOneKeyApproveResult(loginResult: LoginResult?) {
                if (PatchProxy.proxy(arrayOf<Any?>(this, loginResult),null,changeQuickRedirect,true,21171,arrayOf<Class<*>>(LoginDialogOneKeyView::class.java, LoginResult::class.java),Void.TYPE).isSupported){
                        return
                }
                // A non-null result continues to the session login with the waiting dialog still
                // up; null means approval failed, so the dialog closes, failure is reported and
                // the view hands off with isStart true.
                if (loginResult != null) {
                        sessionLogin(loginResult.token, loginResult.code)
                } else {
                        dialogUtil.dismissWaitingDialog()
                        loginError()
                        startOtherLogin()
                }
        }

        private fun oneKeyApprove() {
                if (PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,false,21158,arrayOf<Class<*>>(),Void.TYPE).isSupported){
                        return
                }
                // This dialog stays up across the approve call and the later user-info request,
                // and is dismissed on each of their outcomes.
                dialogUtil.showWaitingDialog(getActivity(context), "正在登录...")
                userPassportRepository.startSytaRex { onOneKeyApproveResult(it) }
        }

        private fun proLoginPhoneNum() {
                if (PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,false,21155,arrayOf<Class<*>>(),Void.TYPE).isSupported){
                        return
                }
                // Skips a second dialog when loginLogic's is still showing, and shows one only
                // when the context is an Activity.
                if (!dialogUtil.isWaitingDialogShowing() && context is Activity) {
                        dialogUtil.showWaitingDialog(getActivity(context), "请稍后...")
                }
                EventLogUtils.logParams("IQR_001", "loginType", "1", "flowPond", flowPond, "from", from)
                userPassportRepository.preLoginOneKey { onProLoginPhoneNumResult(it) }
        }

        private fun onProLoginPhoneNumResult(loginResult: LoginResult) {
                if (PatchProxy.proxy(arrayOf<Any?>(this, loginResult),null,changeQuickRedirect,true,21168,arrayOf<Class<*>>(LoginDialogOneKeyView::class.java, LoginResult::class.java),Void.TYPE).isSupported){
                        return
                }
                // Dismisses whichever waiting dialog is up, whether opened by loginLogic or by
                // proLoginPhoneNum.
                dialogUtil.dismissWaitingDialog()
                // Code 0 shows the returned number, enables the button, records the operator and
                // reveals the protocol area; any other code hands off with isStart false, since
                // one-key was never offered.
                if (loginResult.code == 0) {
                        val loginPhoneNum = loginResult.phoneNumber
                        oneClickNumber.text = loginPhoneNum
                        oneClickBtn.isEnabled = true
                        operator = loginResult.operatorType
                        initBottom(operator)
                } else {
                        startOtherLogin(false)
                }
        }

        /**
         * Host-called entry point that starts the whole chain; each call reruns it from the
         * availability check.
         */
        fun onStart() {
                if (PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,false,21153,arrayOf<Class<*>>(),Void.TYPE).isSupported){
                        return
                }
                loginLogic()
        }

        private fun loginSuccess() {
                if (PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,false,21161,arrayOf<Class<*>>(),Void.TYPE).isSupported){
                        return
                }
                // Success toasts, sets the global login state to true and then tells the listener.
                ToastUtil.showToast("登录成功")
                UserManager.notifyLoginStateChanged(true)
                changeListener?.onLoginSuccess(QUICK_LOGIN)
        }

        private fun loginError() {
                if (PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,false,21160,arrayOf<Class<*>>(),Void.TYPE).isSupported){
                        return
                }
                // Clearing login state here also drops the token that sessionLogin saved before a
                // failed user-info fetch.
                ToastUtil.showToast("登录失败，请稍后重试！")
                UserManager.getInstance().clearLoginState()
                changeListener?.onLoginFailure(QUICK_LOGIN)
        }

        /**
         * isStart is true after a user tap or a failed approval or session login, and false when
         * one-key is unavailable or pre-login did not succeed; the listener receives it as 1 or 0.
         */
        fun startOtherLogin(isStart: Boolean = true) {
                if (PatchProxy.proxy(arrayOf<Any?>((if (isStart) 1 else 0).toByte()),this,changeQuickRedirect,false,21162,arrayOf<Class<*>>(Boolean::class.java),Void.TYPE).isSupported){
                        return
                }
                if (dialogUtil.isWaitingDialogShowing()) {
                        dialogUtil.dismissWaitingDialog()
                }
                // Pre-login cache is reset on every hand-off, whatever the cause.
                SytaRexManager.resetPreLoginCache()
                changeListener?.onChange(QUICK_LOGIN, if (isStart) 1 else 0)
        }

        /**
         * 用一键登录返回的token登录
         */
        private fun sessionLogin(token: String?, operator: Int) {
                if (PatchProxy.proxy(arrayOf<Any?>(token, operator),this,changeQuickRedirect,false,21159,arrayOf<Class<*>>(String::class.java,Int::class.java),Void.TYPE).isSupported) {
                        return
                }
                // A null or empty token aborts; here onChange reaches the listener before
                // onLoginFailure, the reverse of the other failure paths.
                if (token.isNullOrEmpty()) {
                        dialogUtil.dismissWaitingDialog()
                        startOtherLogin()
                        loginError()
                        return
                }
                // Token is stored before the user-info request is issued.
                PassportSessionManager.INSTANCE.saveToken(token)
                userPassportRepository.fetchUserInfo(
                        object : NetRequest.ResponseListener<UserInfo>() {
                                override fun onResponse(response: UserInfo?) {
                                        if (PatchProxy.proxy(arrayOf<Any?>(response),this@LoginDialogOneKeyView,changeQuickRedirect,false,21178,arrayOf<Class<*>>(UserInfo::class.java),Void.TYPE).isSupported){
                                                return
                                        }
                                        dialogUtil.dismissWaitingDialog()
                                        // Success requires a non-null user; a null response or a
                                        // null user counts as failure, as does a network error
                                        // below.
                                        if (response?.user != null) {
                                                loginSuccess()
                                        } else {
                                                loginError()
                                                startOtherLogin()
                                        }
                                }
                        }, object : NetRequest.ErrorListener() {
                                override fun onErrorResponse(error: NetError?) {
                                        if (PatchProxy.proxy(arrayOf<Any?>(error),this@LoginDialogOneKeyView,changeQuickRedirect,false,21180,arrayOf<Class<*>>(NetError::class.java),Void.TYPE).isSupported){
                                                return
                                        }
                                        // A network error is handled the same way as a response
                                        // without a user.
                                        dialogUtil.dismissWaitingDialog()
                                        loginError()
                                        startOtherLogin()
                                }
                        }
                )
        }

        private fun loginLogic() {
                if (PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,false,21154,arrayOf<Class<*>>(),Void.TYPE).isSupported){
                        return
                }
                // When one-key login is disabled, the view hands off with isStart false without
                // showing any dialog.
                if (!SytaRexManager.isSytaRexEnabled(context)) {
                        startOtherLogin(false)
                } else {
                        dialogUtil.showWaitingDialog(getActivity(context), "请稍后...")
                        // The dialog opened here is dismissed by startOtherLogin on failure or by
                        // onProLoginPhoneNumResult after pre-login.
                        userPassportRepository.requestLoginInfo { resultCode, data -> onLoginLogicResult(resultCode, data) }
                }


        }

        private fun onLoginLogicResult(resultCode: Int, data: String?) {
                if (PatchProxy.proxy(arrayOf<Any?>(this, resultCode, data),null,changeQuickRedirect,true,21167,arrayOf<Class<*>>(LoginDialogOneKeyView::class.java,Int::class.java,String::class.java),Void.TYPE).isSupported){
                        return
                }
                // Only result code 0 moves on to pre-login; data is not read.
                when (resultCode) {
                        0 -> {
                                proLoginPhoneNum()
                        }
                        else -> {
                                startOtherLogin(false)
                        }
                }
        }

        private fun initBottom(operator: Int) {
                if (PatchProxy.proxy(arrayOf<Any?>(operator),this,changeQuickRedirect,false,21156,arrayOf<Class<*>>(Int::class.java),Void.TYPE).isSupported){
                        return
                }
                // A positive operator shows the hint with operator-specific protocol text;
                // operator 0 leaves the hint hidden, though the checkbox is still shown.
                if (operator > 0) {
                        mOperatorHintContent.show()
                        UserManager.setProtocolText(getActivity(context), mOperatorHintContent, operator, 2131100230)
                }
                checkboxSelector.show()
        }


        /**
         * Returns the checkbox state; when unchecked it also rewrites the hint with a different
         * resource id from initBottom's and shows a toast, and the caller uses the return value to
         * gate oneKeyApprove.
         */
        private fun showProtocolToast(): Boolean {
                val result = PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,false,21164,arrayOf<Class<*>>(),Boolean::class.java)
                if (result.isSupported){
                        return result.result as Boolean
                }
                val isChecked = checkboxSelector.isChecked
                if (!isChecked) {
                        UserManager.setProtocolText(getActivity(context), mOperatorHintContent, operator, 2131099929)
                        ToastUtil.showToast("同意下方协议才可继续登录哦~")
                }
                return isChecked
        }

        /**
         * Called once through the lazy userPassportRepository, so one repository instance serves
         * every request from this view.
         */
        private fun newUserPassportRepository(): SytaRexManager2 {
                val result = PatchProxy.proxy(arrayOf<Any?>(),null,changeQuickRedirect,true,21165,arrayOf<Class<*>>(),SytaRexManager2::class.java)
                if (result.isSupported){
                        return result.result as SytaRexManager2
                }
                // A patch may supply the repository; otherwise it is built with the argument 0.
                return SytaRexManager2(0)
        }
}
