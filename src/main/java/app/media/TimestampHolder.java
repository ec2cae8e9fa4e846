package app.media;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Process-wide singleton whose only state is a static timestamp.
 */
public final class TimestampHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TimestampHolder INSTANCE = new TimestampHolder();
    public static long lastTime;
}
