/*
 * Count-down for the verification code's resend button. Each tick writes the remaining whole
 * seconds onto the activity's code button. When time runs out, it re-enables the button, restyles
 * it and gives it a new click handler.
 */
package com.dradenor.parent.activity.passport;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.correct.v3.ui.ClickDispatcher;
import com.dradenor.parent.R;

public final class VerificationCountDownTimer extends CountDownTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity whose code button this timer updates, reached through its static accessor on
     * every step.
     */
    public final UserPassportVerificationCodeActivity activity;

    public VerificationCountDownTimer(long millisInFuture, UserPassportVerificationCodeActivity activity) {
        // Ticks every 1000 ms; the caller gives the total length.
        super(millisInFuture, 1000);
        this.activity = activity;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserPassportVerificationCodeActivity.getCodeButtonOf(this.activity).setEnabled(true);
        UserPassportVerificationCodeActivity.getCodeButtonOf(this.activity).setText("重新发送");
        UserPassportVerificationCodeActivity.getCodeButtonOf(this.activity).setTextColor(Color.parseColor("#FF973D"));
        UserPassportVerificationCodeActivity.getCodeButtonOf(this.activity).setOnClickListener(new ClickDispatcher(this.activity, 4));
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 20961,
                new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView codeButton = UserPassportVerificationCodeActivity.getCodeButtonOf(this.activity);
        // Integer division rounds down, so 4,999 ms left shows 4 and 59,600 ms shows 59.
        long seconds = millisUntilFinished / 1000;
        codeButton.setText(this.activity.getString(R.string.verification_code_count_down_hint, Long.valueOf(seconds)));
        UserPassportVerificationCodeActivity.getCodeButtonOf(this.activity).setText("重新发送：(" + seconds + "s)");
    }
}
