package zpm;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The patch hook of the deferred step that resolves a ZPM record's file path and hands it to the
 * module callback (androidx.core.location.c, case 6).
 */
public final class RecordPathHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecordPathHelper() {
    }
}
