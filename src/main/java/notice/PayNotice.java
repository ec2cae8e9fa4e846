package notice;

import android.util.Log;

/**
 * Tells of a pay result that needs a second look (e.g. Alipay's 8000, "result being confirmed"):
 * the message goes to the pay log.
 */
public final class PayNotice {
    public void show(String message) {
        Log.w("PaySdk", String.valueOf(message));
    }
}
