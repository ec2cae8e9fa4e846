package appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** The app's name as the launcher shows it (its label), "" where it can't be read. */
public final class AppNameHolder {

    private AppNameHolder() {
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
