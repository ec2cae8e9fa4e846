package util;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.Resources;

/**
 * Reads the app's resources without a Context at hand (the running Application's).
 */
public class ResUtils {

    /** The string of the id, or "" when no application runs yet or the build lacks the string. */
    public static String getString(int resId) {
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            return "";
        }
        try {
            return application.getString(resId);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
