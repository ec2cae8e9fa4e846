/*
 * Counts down on the change-phone page's send-code button, showing the whole seconds left on each
 * tick, then enabling it again with the plain resend text.
 */
package app.ui.dialog2;

import android.os.CountDownTimer;

import com.dradenor.parent.activity.user.ModifyPhoneNumActivity;

/**
 * The change-phone page's 60 s resend countdown on its send-code button.
 */
public final class CommonLoginStatus extends CountDownTimer {
    public final ModifyPhoneNumActivity activity;

    public CommonLoginStatus(ModifyPhoneNumActivity activity) {
        // 60000 ms in all, with a tick every 1000 ms.
        super(60000L, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 42700 ms left shows 重新获取(42s).
        ModifyPhoneNumActivity.sendCodeButtonOf(activity).setText("重新获取(" + millisUntilFinished / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        // The button is enabled only here, when the countdown ends, so the user can ask for a new
        // code.
        ModifyPhoneNumActivity.sendCodeButtonOf(activity).setEnabled(true);
        ModifyPhoneNumActivity.sendCodeButtonOf(activity).setText("重新获取");
    }
}
