package com.dradenor.parent.activity.mail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.app.AlertDialog
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.ext.lazyFindActivityView

/**
 * Takes an email address and hands it, with the question URL from the launching intent, to the
 * preview screen; this screen closes once the address passes the format check.
 */
class SendMailActivity : TitleActivity() {
    private val emailEditText: Lazy<View> = lazyFindActivityView(R.id.email_edit_text)
    private val emailInput: EditText
        get() = emailEditText.value as EditText

    private val sendButton: Lazy<View> = lazyFindActivityView(R.id.send_button)
    private val _sendButton: TextView
        get() = sendButton.value as TextView

    var questionUrl: String = ""

    /** the send button, for the mail request's handlers (app.mail) */
    val sendButtonFor: TextView
        get() = _sendButton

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
            // A missing extra becomes an empty string, so the preview intent always gets a
            // non-null URL.
            questionUrl = intent.getStringExtra("question_url") ?: "";
        }

        emailInput.hint = "请输入接收错题本的邮箱"
        setupClick()
    }

    private fun setupClick() {
        _sendButton.setOnClickListener {
            val email = emailInput.text.toString().trim()
            if (isValidEmail(email)) {
                val intent = NewbieTaskPreviewActivity.createIntent(
                    this@SendMailActivity,
                    questionUrl,
                    false,
                    false,
                    email
                )
                startActivity(intent)
                // Closing here keeps this screen out of the back stack after the preview opens.
                finish()
            } else {
                ToastUtil.showToast("邮箱格式不正确，请重新输入");
            }
        };
    }

    private fun isValidEmail(email: String): Boolean {
        val emailPattern = "^[\\w-\\.]+@[\\w-]+\\.[a-z]{2,3}\$"
        return email.matches(emailPattern.toRegex())
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun createIntent(context: Context, type: String, questionUrl: String = ""): Intent {
            val intent = Intent(context, SendMailActivity::class.java)
            intent.putExtra("input_type", type)
            intent.putExtra("question_url", questionUrl)
            return intent
        }
    }
}
