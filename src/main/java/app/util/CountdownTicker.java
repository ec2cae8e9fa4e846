/*
 * CountDownTimer that drives a CountdownState. On each tick it rounds the remaining time to whole
 * seconds and splits that into hour, minute and second strings. It stores them in the state and
 * passes a minutes:seconds string to the state's tick callback. When time runs out it hands off to
 * the state's stop.
 */
package app.util;

import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 倒计时器
 */
public final class CountdownTicker extends CountDownTimer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final CountdownState state;

    public CountdownTicker(CountdownState state, long totalMillis) {
        // Ticks every 100 ms, so the same rounded second is usually reported several times in a
        // row.
        super(totalMillis, 100);
        this.state = state;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 17320, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rounds to the nearest second: 1499 ms gives 1.999, truncated to 1, while 1500 ms gives
        // exactly 2.
        long totalSeconds = (long) (millisUntilFinished / 1000.0f + 0.5f);
        CountdownState state = this.state;
        // 将剩余秒数拆分为时、分、秒，两个补丁入口均可替换结果
        String[] timeArray;
        // Two patch entries on CountdownState may supply the array, the static one checked first;
        // only when neither applies is it computed below.
        PatchProxyResult accessorResult = PatchProxy.proxy(new Object[]{state, totalSeconds}, null, CountdownState.changeQuickRedirect, true, 17319, new Class[]{CountdownState.class, Long.TYPE}, String[].class);
        if (accessorResult.isSupported) {
            timeArray = (String[]) accessorResult.result;
        } else {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{totalSeconds}, state, CountdownState.changeQuickRedirect, false, 17317, new Class[]{Long.TYPE}, String[].class);
            if (proxyResult.isSupported) {
                timeArray = (String[]) proxyResult.result;
            } else {
                timeArray = new String[]{"00", "00", "00"};

                if (totalSeconds <= 0) {
                    timeArray[0] = "00";
                    timeArray[1] = "00";
                    timeArray[2] = "00";
                } else {
                    int minutes = (int) (totalSeconds / 60);

                    // Under an hour the hour field stays "00"; for example 125 s gives minutes 2
                    // and seconds 5.
                    if (minutes < 60) {
                        int seconds = (int) (totalSeconds % 60);

                        timeArray[0] = "00";
                        timeArray[1] = state.padTwoDigits(minutes);
                        timeArray[2] = state.padTwoDigits(seconds);
                    } else {
                        int hours = minutes / 60;

                        // Beyond 99 hours the display is capped at 99:59:59; 360000 s is 100 hours
                        // and hits the cap.
                        if (hours > 99) {
                            timeArray[0] = "99";
                            timeArray[1] = "59";
                            timeArray[2] = "59";
                        } else {
                            int remainingMinutes = minutes % 60;

                            timeArray[0] = state.padTwoDigits(hours);
                            timeArray[1] = state.padTwoDigits(remainingMinutes);
                            // Seconds left after whole hours and minutes: 3725 s gives hours 1,
                            // minutes 2 and seconds 3725 - 3600 - 120 = 5.
                            timeArray[2] = state.padTwoDigits((int) (totalSeconds - hours * 3600 - remainingMinutes * 60));
                        }
                    }
                }
            }
        }
        state.timeParts = timeArray;
        // The callback string drops the hour field, so 3725 s reports the strings for 2 and 5
        // joined by a colon, while timeParts still keeps the hour.
        String str = state.timeParts[1] + ":" + state.timeParts[2];
        TimeTickListener timeTickListener = state.tickCallback;
        if (timeTickListener != null) {
            timeTickListener.invoke(str);
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegates to stop, so a natural finish runs the state's finishCallback just like a
        // manual stop.
        this.state.stop();
    }
}
