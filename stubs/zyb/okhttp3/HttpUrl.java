// Stand-in for HttpUrl of the app's fork of OkHttp (zyb.okhttp3, not served): wraps the served okhttp3.HttpUrl.
package zyb.okhttp3;

public final class HttpUrl {
    public final okhttp3.HttpUrl real;
    /** The whole URL as text. */
    public final String h;

    HttpUrl(okhttp3.HttpUrl real) {
        this.real = real;
        this.h = real.toString();
    }

    /** Parses an http or https URL; null for anything else. */
    public static HttpUrl g(String url) {
        okhttp3.HttpUrl parsed = okhttp3.HttpUrl.parse(url);
        return parsed == null ? null : new HttpUrl(parsed);
    }

    public String host() {
        return real.host();
    }

    public Builder newBuilder() {
        return new Builder(real.newBuilder());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HttpUrl && ((HttpUrl) other).real.equals(real);
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }

    @Override
    public String toString() {
        return h;
    }

    public static final class Builder {
        final okhttp3.HttpUrl.Builder real;

        Builder(okhttp3.HttpUrl.Builder real) {
            this.real = real;
        }

        public Builder host(String host) {
            real.host(host);
            return this;
        }

        public HttpUrl build() {
            return new HttpUrl(real.build());
        }
    }
}
