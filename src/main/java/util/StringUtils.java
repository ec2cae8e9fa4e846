package util;

/** Appends the last value of a request model's printed URL and returns the whole string. */
public class StringUtils {

    public static String appendAndBuild(Object value, StringBuilder builder) {
        return builder.append(value).toString();
    }

    public static String appendAndToString(Object value, StringBuilder builder) {
        return builder.append(value).toString();
    }

    public static String appendValue(Object value, StringBuilder builder) {
        return builder.append(value).toString();
    }
}
