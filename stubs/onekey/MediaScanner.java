package onekey;

import android.content.Context;

/**
 * Stands in for the carrier one-key login SDK's availability check (a sign-in service, not
 * rebuilt): one-key verification is never available here, so the app offers the SMS-code login.
 */
public final class MediaScanner {

    private MediaScanner() {
    }

    /** Whether the carrier's one-key verification can run on this device and network: never. */
    public static boolean checkEnabled(Context context) {
        return false;
    }
}
