package network;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The request task whose cancel check androidx.room.h's kind 8 runs; only the check's patch hook
 * is named from here.
 */
public final class RequestTask {
    private RequestTask() {
    }

    /** The cancel check's patch hook (Robust sets it when a patch replaces the check). */
    public static final class CancelChecker {
        public static ChangeQuickRedirect changeQuickRedirect;

        private CancelChecker() {
        }
    }
}
