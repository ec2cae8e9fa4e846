// The app's own helper androidx.activity.d, which a code shrinker moved into this library
// package: starts a request model's printed URL with the app's own host and the path.
package androidx.activity;

public class d {

    public static void n(String path, StringBuilder builder) {
        builder.append(com.baidu.homework.base.NetGateway.getHost(""));
        builder.append(path);
    }
}
