package advertising;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The advertising id (OAID) of a vivo device, read from the system's identifier provider; null when
 * the provider is missing or has none. Reads a content provider, so call it off the main thread.
 */
public final class VivoAdIdProvider {

    private static final Uri OAID_URI = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");

    private VivoAdIdProvider() {
    }

    public static String getAdId(Context context) {
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(OAID_URI, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                int column = cursor.getColumnIndex("value");
                String oaid = column >= 0 ? cursor.getString(column) : null;
                return TextUtils.isEmpty(oaid) ? null : oaid;
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
