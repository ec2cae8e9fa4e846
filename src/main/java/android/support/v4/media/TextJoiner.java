// The app's own string helper android.support.v4.media.TextJoiner, which a code shrinker moved into
// this library package: it joins the pieces of a log or path text in the order the callers read them.
package android.support.v4.media;

public class TextJoiner {

    public static String b(String first, String value, String last) {
        return first + value + last;
    }

    public static String c(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /** first, a, second, b, third: a label with two numbers, such as position and progress. */
    public static String d(int a, int b, String first, String second, String third) {
        return first + a + second + b + third;
    }

    /** Appends text, then the label and the value, then the next label. */
    public static void g(int value, String text, String label, String nextLabel, StringBuilder builder) {
        builder.append(text);
        builder.append(label);
        builder.append(value);
        builder.append(nextLabel);
    }
}
