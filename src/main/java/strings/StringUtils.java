package strings;

/**
 * Small string helpers of the URL and log builders.
 */
public class StringUtils {

    protected StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Whether text starts with prefix, optionally ignoring case; a null text never does. */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        if (text == null || prefix == null) {
            return false;
        }
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    /** The two values written one after the other, e.g. concat(3, "") gives "3". */
    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /** The value with the prefix before it, e.g. prefix(7, "0") gives "07". */
    public static String prefix(Object value, String prefix) {
        return prefix + value;
    }

    /** Appends the last value to the builder and returns what it holds. */
    public static String appendAndBuild(Object value, StringBuilder builder) {
        builder.append(value);
        return builder.toString();
    }
}
