// Stand-in for Request of the app's fork of OkHttp (zyb.okhttp3, not served): wraps the served okhttp3.Request.
// The fork's short names: a the URL, b the method; Request.a_2 its builder (a() builds, f(url) sets the URL,
// c(method, body) the method, the field c the header builder).
package zyb.okhttp3;

public final class Request {
    public final okhttp3.Request real;
    public final HttpUrl a;
    public final String b;
    public final Headers headers;
    public final Headers c_3;

    public Request(okhttp3.Request real) {
        this.real = real;
        this.a = new HttpUrl(real.url());
        this.b = real.method();
        this.headers = new Headers(real.headers());
        this.c_3 = headers;
    }

    public HttpUrl url() {
        return a;
    }

    public String method() {
        return b;
    }

    public Headers headers() {
        return headers;
    }

    public String header(String name) {
        return real.header(name);
    }

    public <T> T tag(Class<? extends T> type) {
        return real.tag(type);
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public Builder a() {
        return newBuilder();
    }

    @Override
    public String toString() {
        return real.toString();
    }

    public static class a_2 {
        final okhttp3.Request.Builder real;
        public final Headers.Builder c;
        public final Headers.Builder headers;
        public HttpUrl url;
        String method;
        RequestBody body;

        public a_2() {
            this.real = new okhttp3.Request.Builder();
            this.c = new Headers.Builder(new okhttp3.Headers.Builder());
            this.headers = c;
            this.method = "GET";
        }

        a_2(Request request) {
            this.real = request.real.newBuilder();
            this.c = new Headers.Builder(request.real.headers().newBuilder());
            this.headers = c;
            this.url = request.a;
            this.method = request.b;
            okhttp3.RequestBody realBody = request.real.body();
            this.body = realBody == null ? null : new RequestBody(realBody);
        }

        /** Sets the URL; ws: and wss: are taken as http: and https:, as in OkHttp. */
        public a_2 url(String url) {
            String httpUrl = url;
            if (url.regionMatches(true, 0, "ws:", 0, 3)) {
                httpUrl = "http:" + url.substring(3);
            } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
                httpUrl = "https:" + url.substring(4);
            }
            HttpUrl parsed = HttpUrl.g(httpUrl);
            if (parsed == null) {
                throw new IllegalArgumentException("unexpected url: " + url);
            }
            this.url = parsed;
            return this;
        }

        public a_2 url(HttpUrl url) {
            this.url = url;
            return this;
        }

        public a_2 f(String url) {
            return url(url);
        }

        /**
         * Unlike OkHttp's Request.Builder, which rejects a bad method and body pairing as soon as
         * method is called (a body on GET, or none on POST), this stub only stores them, so the
         * served builder raises that error later, in build().
         */
        public a_2 method(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public a_2 c(String method, RequestBody body) {
            return method(method, body);
        }

        public <T> a_2 tag(Class<? super T> type, T tag) {
            real.tag(type, tag);
            return this;
        }

        public a_2 cacheControl(CacheControl cacheControl) {
            String value = cacheControl.real.toString();
            if (value.isEmpty()) {
                c.c("Cache-Control");
            } else {
                c.d("Cache-Control", value);
            }
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            real.url(url.real);
            real.headers(c.real.build());
            real.method(method, body == null ? null : body.real);
            return new Request(real.build());
        }

        public Request a() {
            return build();
        }
    }

    public static final class Builder extends a_2 {
        public Builder() {
            super();
        }

        Builder(Request request) {
            super(request);
        }
    }
}
