/*
 * Lets the user enter an email address and mails the wrong-question book found at the URL from the
 * launch intent to that address. createIntent stores the type and question URL as extras. onCreate
 * reads the URL into questionUrl and routes send-button taps to the static onSendClick. That
 * method validates the address, hides the keyboard, disables the button and posts
 * WrongNotebookSendMail, with a dialog handler and an error listener that both receive this
 * activity. Before each stage in onSendClick, PatchProxy is asked whether a patch handles it, and
 * the local code runs only when the answer is no.
 */
package com.dradenor.parent.activity.mail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.app.AlertDialog
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import app.adx.report.EventLogUtils
import app.mail.SendMailDialogHandler
import app.mail.SendMailErrorListener
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.common.net.model.v1.WrongNotebookSendMail
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.ValidateUtils
import java.util.regex.Pattern
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.ext.lazyFindActivityView

class SendMailActivity : TitleActivity() {
    /**
     * The view is looked up on first access, so this field and the emailInput getter must not be
     * read before setContentView in onCreate.
     */
    private val emailEditText: Lazy<View> = lazyFindActivityView(R.id.email_edit_text)
    @get:JvmName("emailInputProperty")
    private val emailInput: EditText
        get() = emailEditText.value as EditText

    private val sendButton: Lazy<View> = lazyFindActivityView(R.id.send_button)
    private val _sendButton: TextView
        get() = sendButton.value as TextView

    /**
     * An empty value means onSendClick stops after disabling the button and posts no request.
     */
    var questionUrl: String = ""

    /** the send button, for the mail request's handlers (app.mail) */
    val sendButtonFor: TextView
        get() = _sendButton

    /**
     * Public accessors let the static onSendClick, which only has the activity reference, reach
     * the private views.
     */
    fun getEmailInput(): EditText = emailInput

    fun getSendButton(): TextView = _sendButton

    /** tells that the wrong-question book went out to the address */
    fun showDialogS() {
        AlertDialog.Builder(this).setMessage("已发送到邮箱").setPositiveButton("确定", null).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_mail)
        setTitleText("发送到邮箱")

        intent?.let {
            intent.getStringExtra("input_type")
            questionUrl = intent.getStringExtra("question_url") ?: "";
        }

        emailInput.hint = "请输入接收错题本的邮箱"
        setupClick()
    }

    private fun setupClick() {
        // The address goes to the server with the question URL (WrongNotebookSendMail); the sent
        // dialog or the error re-enables the button.
        _sendButton.setOnClickListener { onSendClick(this, it) }
    }

    private fun isValidEmail(email: String): Boolean {
        val emailPattern = "^[\\w-\\.]+@[\\w-]+\\.[a-z]{2,3}\$"
        return email.matches(emailPattern.toRegex())
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The send tap: a malformed address gets a toast; otherwise the keyboard goes, the button
         * is disabled and the wrong-question book is mailed to the address (nothing is sent without
         * a question URL, and the button then stays disabled).
         */
        @JvmStatic
        fun onSendClick(r: SendMailActivity, v: View?) {
            // When a patch reports isSupported, it has handled the whole tap, and none of the
            // local steps below run.
            if (PatchProxy.proxy(arrayOf<Any?>(r, v), null, changeQuickRedirect, true, 20691, arrayOf<Class<*>>(SendMailActivity::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            EventLogUtils.logParams("SEND_MAIL_BT_CLICK")
            val email = r.getEmailInput().getText().toString()
            // Email format check, patchable through the hotfix hook
            val result = PatchProxy.proxy(arrayOf<Any?>(email), ValidateUtils, ValidateUtils.changeQuickRedirect, false, 29915, arrayOf<Class<*>>(String::class.java), java.lang.Boolean.TYPE)
            val isEmail = if (result.isSupported) {
                result.result as Boolean
            } else {
                if (TextUtils.isEmpty(email)) false else Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(email).matches()
            }
            if (!isEmail) {
                ToastUtils.showToast("请输入正确的邮箱")
                return
            }
            if (!PatchProxy.proxy(arrayOf<Any>(), r, changeQuickRedirect, false, 20690, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                r.getEmailInput().clearFocus()
                // The soft keyboard is hidden only while the field is visible, using the field's
                // window token.
                if (r.getEmailInput().getVisibility() == View.VISIBLE) {
                    (r.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(r.getEmailInput().getWindowToken(), 0)
                }
            }
            // The button is disabled before the request goes out, so repeated taps while the
            // request runs cannot post again.
            r.getSendButton().setEnabled(false)
            if (!PatchProxy.proxy(arrayOf<Any>(), r, changeQuickRedirect, false, 20688, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                if (TextUtils.isEmpty(r.questionUrl)) {
                    return
                }
                // The address is read from the field again, not from the email value checked
                // above.
                NetRequest.post(r, WrongNotebookSendMail.Input.buildInput(r.getEmailInput().getText().toString(), r.questionUrl), SendMailDialogHandler(r), SendMailErrorListener(r))
            }
        }

        @JvmStatic
        fun createIntent(context: Context, type: String, questionUrl: String = ""): Intent {
            val intent = Intent(context, SendMailActivity::class.java)
            intent.putExtra("input_type", type)
            intent.putExtra("question_url", questionUrl)
            return intent
        }
    }
}
