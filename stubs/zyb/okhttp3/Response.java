// Stand-in for Response of the app's fork of OkHttp (zyb.okhttp3, not served): wraps the served okhttp3.Response.
// The fork's short names: g0 the code, h0 the message, k0 the body, b() and d() "successful", h() the body,
// a(name, default) a header.
package zyb.okhttp3;

import java.io.Closeable;

public final class Response implements Closeable {
    public final okhttp3.Response real;
    public final Request request;
    public final int g0;
    public final int code;
    public final String h0;
    public final String message;
    public final ResponseBody k0;
    public final ResponseBody body;

    Response(okhttp3.Response real, ResponseBody body) {
        this.real = real;
        this.request = new Request(real.request());
        this.g0 = real.code();
        this.code = g0;
        this.h0 = real.message();
        this.message = h0;
        this.k0 = body;
        this.body = body;
    }

    static Response of(okhttp3.Response real) {
        return new Response(real, ResponseBody.of(real.body()));
    }

    /** The served response as this type, for the fork's interceptor chain. */
    public static Response carry(okhttp3.Response real) {
        return of(real);
    }

    /** This response as the served type, with this body. */
    public okhttp3.Response toReal() {
        okhttp3.ResponseBody realBody = body == null ? null : body.toReal();
        return realBody == real.body() ? real : real.newBuilder().body(realBody).build();
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    /** Codes 200 to 299. */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public boolean b() {
        return isSuccessful();
    }

    public boolean d() {
        return isSuccessful();
    }

    public ResponseBody body() {
        return body;
    }

    public ResponseBody h() {
        return body;
    }

    public Request request() {
        return request;
    }

    public String header(String name, String defaultValue) {
        return real.header(name, defaultValue);
    }

    public String a(String name, String defaultValue) {
        return header(name, defaultValue);
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    /** Closes the body; a response without one has nothing to close. */
    @Override
    public void close() {
        if (body != null) {
            body.close();
        }
    }

    @Override
    public String toString() {
        return real.toString();
    }

    public static final class Builder {
        final okhttp3.Response real;
        public ResponseBody body;

        Builder(Response response) {
            this.real = response.real;
            this.body = response.body;
        }

        public Response build() {
            return new Response(real, body);
        }
    }
}
