package text;

/**
 * Blank checks and cutting a string at a delimiter.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence text) {
        return StringUtils.isBlank(text);
    }

    /** The part of text before the first delimiter; missing when text has no delimiter. */
    public static String substringBefore(char delimiter, String text, String missing) {
        if (text == null) {
            return missing;
        }
        int index = text.indexOf(delimiter);
        return index < 0 ? missing : text.substring(0, index);
    }
}
