// The app's own string helper androidx.concurrent.futures.a_2, which a code shrinker moved into this
// library package: c joins three pieces of a text in order.
package androidx.concurrent.futures;

public final class a_2 {

    public static String c(String first, String second, String third) {
        return first + second + third;
    }
}
