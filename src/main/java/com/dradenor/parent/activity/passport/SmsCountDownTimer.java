/*
 * Android CountDownTimer with a fixed one-second interval that drives the get-code button of
 * UserPhoneBindActivity. Each tick writes the remaining seconds into the button through a format
 * string resource. On finish the activity resets the button.
 */
package com.dradenor.parent.activity.passport;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 短信验证码倒计时，每秒更新一次
 *   onTick: 显示剩余秒数
 *   onFinish: 恢复获取验证码按钮
 */
public final class SmsCountDownTimer extends CountDownTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UserPhoneBindActivity activity;

    public SmsCountDownTimer(long millis, UserPhoneBindActivity activity) {
        // The interval is 1000 ms, so a 60000 ms timer ticks roughly once per second until it
        // finishes.
        super(millis, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21107, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.activity.resetGetCodeButton();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 21106, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        TextView button = this.activity.getGetCodeButton();
        // Integer division truncates: 59999 ms shows 59 and 999 ms shows 0.
        button.setText(this.activity.getString(2131821461, new Object[]{Long.valueOf(millisUntilFinished / 1000)}));
    }
}
