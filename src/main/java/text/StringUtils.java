package text;

/**
 * strings.StringUtils under the names these callers use.
 */
public class StringUtils extends strings.StringUtils {

    protected StringUtils() {
    }

    /** Whether the text is null, empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /** The value with the padding before it, e.g. padLeft(7, "0") gives "07". */
    public static String padLeft(Object value, String padding) {
        return prefix(value, padding);
    }

    public static String appendToString(Object value, StringBuilder builder) {
        return appendAndBuild(value, builder);
    }
}
