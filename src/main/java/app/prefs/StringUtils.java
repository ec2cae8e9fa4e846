package app.prefs;

/** String checks used by the hybrid helpers. */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
