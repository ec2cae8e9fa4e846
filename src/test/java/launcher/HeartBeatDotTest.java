/*
 * Sets HeartBeatDot's daily state by hand to a count of 40 stamped a day ago, then calls
 * onForeground. It checks that the count and the total duration were reset to zero and that the
 * day stamp moved forward.
 */
package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.scheduler.HandlerScheduler;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatDotTest {

    /** The day's 40 windows were used up yesterday; today's first foreground starts a new day's count. */
    @Test
    public void aCapReachedYesterdayIsResetOnTheNextDay() {
        HeartBeatDot dot = new HeartBeatDot(new ReportCounter(),
                new HandlerScheduler(new Handler(Looper.getMainLooper())), new ElapsedClock());
        // 24 hours is 86,400,000 ms, so the stored day is not today.
        long yesterday = System.currentTimeMillis() - 24 * 60 * 60 * 1000L;
        dot.dayForegroundTime = yesterday;
        dot.curReportCount = 40;
        // 40 windows of 30,000 ms each come to 1,200,000 ms.
        dot.totalDurationMs = 40 * 30000L;

        dot.onForeground();

        assertEquals(0, dot.curReportCount);
        assertEquals(0, dot.totalDurationMs);
        assertTrue(dot.dayForegroundTime > yesterday);
    }
}
