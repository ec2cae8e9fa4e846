// Stand-in for MediaType of the app's fork of OkHttp (zyb.okhttp3, not served): wraps the served okhttp3.MediaType.
package zyb.okhttp3;

import java.nio.charset.Charset;

public final class MediaType {
    public final okhttp3.MediaType real;

    MediaType(okhttp3.MediaType real) {
        this.real = real;
    }

    static MediaType of(okhttp3.MediaType real) {
        return real == null ? null : new MediaType(real);
    }

    public Charset charset(Charset defaultValue) {
        return real.charset(defaultValue);
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
