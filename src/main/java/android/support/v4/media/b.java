// The app's own helper android.support.v4.media.b, which a code shrinker moved into this library
// package: it starts a request model's printed URL with the host of the request's server id, and h
// ends a text built in a StringBuilder with a number and a suffix, and f builds an intent to an
// activity class with one string extra; i starts a StringBuilder with five texts in turn.
package android.support.v4.media;

public class b {

    public static void k(String pid, String path, StringBuilder builder) {
        builder.append(com.baidu.homework.base.NetGateway.getHost(pid));
        builder.append(path);
    }

    public static String h(StringBuilder builder, String suffix, int value) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder i(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static android.content.Intent f(android.content.Context context, Class<?> cls, String key, String value) {
        android.content.Intent intent = new android.content.Intent(context, cls);
        intent.putExtra(key, value);
        return intent;
    }
}
