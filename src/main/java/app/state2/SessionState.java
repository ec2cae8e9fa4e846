/*
 * Static holder for a process-wide start time in milliseconds, which stays zero until assigned.
 */
package app.state2;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 程序运行相关静态变量Holder
 */
public final class SessionState {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static long startTimeMillis;
}
