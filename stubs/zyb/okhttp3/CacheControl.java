// Stand-in for CacheControl of the app's fork of OkHttp (zyb.okhttp3, not served): builds the served okhttp3.CacheControl.
package zyb.okhttp3;

public final class CacheControl {
    public final okhttp3.CacheControl real;

    public CacheControl(Builder builder) {
        okhttp3.CacheControl.Builder real = new okhttp3.CacheControl.Builder();
        if (builder.a) {
            real.noCache();
        }
        this.real = real.build();
    }

    public static final class Builder {
        /** No cached response without validating it with the server first. */
        public boolean a;
    }
}
