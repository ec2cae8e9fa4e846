/*
 * Shared state for a countdown. On each tick CountdownTicker writes the formatted hours, minutes
 * and seconds into timeParts and calls tickCallback. Either stop or the ticker's finish ends the
 * countdown. Every callback is optional and is skipped when null.
 */
package app.util;

import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.imp.widget.dialog.CancelPayDialogView;

import common.Unit;

import kotlin.jvm.functions.Function0;

import text.StringUtils;

/**
 * 倒计时状态管理器
 */
public final class CountdownState {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 倒计时时间（时、分、秒）
     */
    public String[] timeParts = new String[]{"00", "00", "00"};

    /**
     * 取消监听器
     */
    public CancelPayDialogView.EmptyUnitAction cancelListener;

    /**
     * 时间变化回调
     */
    public TimeTickListener tickCallback;

    /**
     * 倒计时结束回调
     */
    public Function0<Unit> finishCallback;

    /**
     * 总时间（毫秒）
     */
    public long totalMillis;

    /**
     * 倒计时器
     */
    public CountdownTicker timer;

    /**
     * 停止倒计时
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancel first, then notify. The ticker's onFinish also ends here, so finishCallback runs
        // on both natural end and manual stop, and a null timer is skipped.
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Function0<Unit> function0 = this.finishCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * 将整数转换为两位数字符串
     *
     * @param value 整数值
     * @return 两位数字符串
     */
    public String padTwoDigits(int value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(value)}, this, changeQuickRedirect, false, 17318, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only 0 to 9 go through padLeft with "0"; 10 and above, and negatives, are returned as
        // is, e.g. 42 gives "42" and -3 gives "-3".
        if (value >= 0 && value < 10) {
            return StringUtils.padLeft(value, "0");
        }
        return String.valueOf(value);
    }
}
