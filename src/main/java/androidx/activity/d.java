// The app's own helper androidx.activity.d, which a code shrinker moved into this library
// package: starts a request model's printed URL with the app's own host and the path.
package androidx.activity;

public class d {

    /** Which of the shrinker's listeners this one is (17: the hybrid stats' connection-type listener). */
    public final int kind;

    public d() {
        this(0);
    }

    /** A listener of the given kind, held by NetworkConfig among its observers. */
    public d(int kind) {
        this.kind = kind;
    }

    public static void n(String path, StringBuilder builder) {
        builder.append(com.baidu.homework.base.NetGateway.getHost(""));
        builder.append(path);
    }
}
