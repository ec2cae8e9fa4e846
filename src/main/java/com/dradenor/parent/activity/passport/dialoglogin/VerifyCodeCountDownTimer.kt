/*
 * Drives the verify-code button through a countdown with 1-second ticks. Each tick disables the
 * button, greys it and shows the seconds left. On finish it is re-enabled, turned black,
 * relabelled for retry, and its click handler is attached again. If a color lookup throws, the
 * color falls back to Color.BLACK.
 */
package com.dradenor.parent.activity.passport.dialoglogin

import android.graphics.Color
import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import com.dradenor.parent.R
import core.AppContextHolder

class VerifyCodeCountDownTimer(
    millisInFuture: Long,
    private val view: LoginDialogVerifyCodeView,
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates: 59,400 ms left shows "59s".
        val second = millisUntilFinished / 1000
        view.userVerifyCodeBtn.text = String.format("%ds后重试", second)
        view.userVerifyCodeBtn.isEnabled = false
        view.userVerifyCodeBtn.setTextColor(
            runCatching {
                ContextCompat.getColor(
                    AppContextHolder.appContext,
                    R.color.gray_99
                )
            }.getOrDefault(Color.BLACK)
        )
    }

    override fun onFinish() {
        view.userVerifyCodeBtn.isEnabled = true
        view.userVerifyCodeBtn.text = "重新获取"
        view.userVerifyCodeBtn.setTextColor(
            runCatching {
                ContextCompat.getColor(
                    AppContextHolder.appContext,
                    R.color.black
                )
            }.getOrDefault(Color.BLACK)
        )
        // Sends the next click to onCodeClick with this same view.
        view.userVerifyCodeBtn.setOnClickListener { LoginDialogVerifyCodeView.onCodeClick(view, it) }
    }

    companion object {
        @JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
