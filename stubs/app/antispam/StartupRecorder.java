package app.antispam;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * Stands in for the core of the anti-spam SDK (its token and request-sign engine runs in a native
 * library that is not rebuilt). With no engine, initialisation never succeeds: no token is made or
 * pushed to the listeners and no sign is computed (both are empty), so requests go out unsigned.
 * The start times that the app hands in are kept.
 */
public final class StartupRecorder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Receivers of the tokens the engine pushes. */
    public static final CopyOnWriteArrayList<TokenListener> listeners = new CopyOnWriteArrayList<>();

    /** Whether the engine came up; it never does without the native library. */
    public static volatile boolean initSuccess = false;

    public static volatile InitState initState = InitState.NOT_INIT;

    /** The cache collection the start hands in for each run. */
    public static Object cache;

    /** Elapsed-realtime of the last reset or timestamp update, 0 before any. */
    public static volatile long timestamp = 0L;

    private StartupRecorder() {
    }

    public static synchronized void init() {
        if (initState != InitState.NOT_INIT) {
            return;
        }
        initState = InitState.INIT_RUNNING;
        // No native engine to load: initialisation ends without success.
        initSuccess = false;
        initState = InitState.END;
    }

    public static void initialize() {
        init();
    }

    /** A token for the user id; without the engine there is none. */
    public static String createToken(String userId, boolean release) {
        return "";
    }

    /** The engine's sign over the request parameters; without the engine there is none. */
    public static String getSign(List<String> params) {
        return "";
    }

    public static void reset(long elapsedRealtime) {
        timestamp = elapsedRealtime;
    }

    public static void updateTimestamp(long elapsedRealtime) {
        timestamp = elapsedRealtime;
    }
}
