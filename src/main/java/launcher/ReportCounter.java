/*
 * Running total of heartbeat reports, raised by HeartBeatDot.performReport once for each sent
 * event.
 */
package launcher;

import com.meituan.robust.ChangeQuickRedirect;

public final class ReportCounter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long count;// 上报总次数
}
