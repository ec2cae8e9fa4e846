package app.prefs;

import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The system build the app runs on: its display version and, on Flyme, the major version ("v9"). */
public class HostProvider {

    public static final String osVersion = Build.DISPLAY;

    public static final String systemChannel = flymeChannel(osVersion);

    static String flymeChannel(String display) {
        if (display == null) {
            return "";
        }
        Matcher m = Pattern.compile("Flyme\\D*(\\d+)", Pattern.CASE_INSENSITIVE).matcher(display);
        return m.find() ? "v" + m.group(1) : "";
    }
}
