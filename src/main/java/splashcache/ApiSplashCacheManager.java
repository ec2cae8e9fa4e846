package splashcache;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The API splash cache's handler as androidx.room.u_2 (its default kind) builds it on the main
 * looper. app.adcache.ApiSpCacheManager holds the same handler as
 * ExpireHandler, with the expiry checks that post to it.
 */
public final class ApiSplashCacheManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ApiSplashCacheManager() {
    }

    public static final class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }
    }
}
