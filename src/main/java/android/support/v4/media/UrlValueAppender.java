// The app's own helper android.support.v4.media.UrlValueAppender, which a code shrinker moved into
// this library package: appends one value of a request model's printed URL and the separator of the next key.
package android.support.v4.media;

public class UrlValueAppender {

    public static void f(Object value, String separator, StringBuilder builder) {
        builder.append(value);
        builder.append(separator);
    }
}
