package advertising;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The advertising id (OAID) of a Huawei or Honor device, as the system publishes it in its global
 * settings; null when there is none or the user limited ad tracking.
 */
public final class HuaweiAdIdProvider {

    private HuaweiAdIdProvider() {
    }

    public static String getAdId(Context context) {
        if (context == null) {
            return null;
        }
        try {
            if ("true".equalsIgnoreCase(Settings.Global.getString(context.getContentResolver(), "pps_track_limit"))) {
                return null;
            }
            String oaid = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
            return TextUtils.isEmpty(oaid) ? null : oaid;
        } catch (Exception e) {
            return null;
        }
    }
}
