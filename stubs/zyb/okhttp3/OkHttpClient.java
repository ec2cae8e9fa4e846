// Stand-in for OkHttpClient of the app's fork of OkHttp (zyb.okhttp3, not served): wraps a served
// okhttp3.OkHttpClient. The fork's short names: B0 the call timeout, C0 the connect timeout, D0 the read timeout,
// E0 the write timeout (all in ms); OkHttpClient.b its builder, whose field v is "follow redirects", w "retry on
// connection failure", x the call timeout in ms, e the protocols, c_3 the fork's own switch for its Cronet
// transport and d_3 its switch for web sockets on Cronet (the client's h0); its b(long, TimeUnit) sets the connect
// timeout, c(long, TimeUnit) the read timeout (the builder's timeout setters in OkHttp's order, after the call
// timeout) and d(SSLSocketFactory) the TLS socket factory; the client's f0 is its proxy. A new builder's c_3 and
// d_3 are the switches set through zyb.okhttp3.cronet.CronetSettings (Cronet on until set, web sockets off).
// There is no Cronet here: every call goes through the served OkHttp, so c_3 is kept but changes nothing, and a
// web socket asked for on Cronet finds no engine (app.network.CronetEngineHolder) and runs on OkHttp.
package zyb.okhttp3;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

public final class OkHttpClient {
    public final okhttp3.OkHttpClient real;
    public final boolean c_3;
    public final boolean h0;
    public final Proxy f0;
    public final int B0;
    public final int C0;
    public final int D0;
    public final int E0;

    public OkHttpClient() {
        this(new Builder());
    }

    public OkHttpClient(b builder) {
        if (builder.e != null) {
            List<okhttp3.Protocol> protocols = new ArrayList<>();
            for (Protocol protocol : builder.e) {
                protocols.add(protocol == null ? null : protocol.toReal());
            }
            builder.real.protocols(protocols);
        }
        this.real = builder.real
                .followRedirects(builder.v)
                .retryOnConnectionFailure(builder.w)
                .callTimeout(builder.x, TimeUnit.MILLISECONDS)
                .build();
        this.c_3 = builder.c_3;
        this.h0 = builder.d_3;
        this.f0 = real.proxy();
        this.B0 = real.callTimeoutMillis();
        this.C0 = real.connectTimeoutMillis();
        this.D0 = real.readTimeoutMillis();
        this.E0 = real.writeTimeoutMillis();
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public RealCall newCall(Request request) {
        return RealCall.newRealCall(this, request, false);
    }

    public static class b {
        /** OkHttp's protocols where none are set: HTTP/2, then HTTP/1.1. */
        static final List<Protocol> DEFAULT_PROTOCOLS = Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1);

        final okhttp3.OkHttpClient.Builder real;
        public List<Protocol> e;
        public boolean v;
        public boolean w;
        public int x;
        public boolean c_3;
        public boolean d_3;

        b() {
            this.real = new okhttp3.OkHttpClient.Builder();
            this.v = true;
            this.w = true;
            this.x = 0;
            this.c_3 = zyb.okhttp3.cronet.CronetSettings.cronetEnabled;
            this.d_3 = zyb.okhttp3.cronet.CronetSettings.webSocketEnabled;
            this.e = DEFAULT_PROTOCOLS;
        }

        b(OkHttpClient client) {
            this.real = client.real.newBuilder();
            this.v = client.real.followRedirects();
            this.w = client.real.retryOnConnectionFailure();
            this.x = client.B0;
            this.c_3 = client.c_3;
            this.d_3 = client.h0;
            List<Protocol> protocols = new ArrayList<>();
            for (okhttp3.Protocol protocol : client.real.protocols()) {
                protocols.add(Protocol.of(protocol));
            }
            this.e = protocols;
        }

        public b b(long timeout, TimeUnit unit) {
            real.connectTimeout(timeout, unit);
            return this;
        }

        public b c(long timeout, TimeUnit unit) {
            real.readTimeout(timeout, unit);
            return this;
        }

        /** Sets the TLS socket factory; the served OkHttp finds the trust manager it needs from the platform. */
        @SuppressWarnings("deprecation")
        public b d(SSLSocketFactory sslSocketFactory) {
            real.sslSocketFactory(sslSocketFactory);
            return this;
        }

        public b connectTimeout(long timeout, TimeUnit unit) {
            return b(timeout, unit);
        }

        public b readTimeout(long timeout, TimeUnit unit) {
            return c(timeout, unit);
        }

        public b writeTimeout(long timeout, TimeUnit unit) {
            real.writeTimeout(timeout, unit);
            return this;
        }

        /** Adds an application interceptor; it sees each request before the served client sends it. */
        public b a(final Interceptor interceptor) {
            real.addInterceptor(new okhttp3.Interceptor() {
                @Override
                public okhttp3.Response intercept(final okhttp3.Interceptor.Chain chain) throws IOException {
                    Response response = interceptor.intercept(new Interceptor.Chain() {
                        @Override
                        public Request request() {
                            return new Request(chain.request());
                        }

                        @Override
                        public Response proceed(Request request) throws IOException {
                            return Response.of(chain.proceed(request.real));
                        }
                    });
                    return response.toReal();
                }
            });
            return this;
        }

        /** Adds an interceptor of the fork's obfuscated type; its chain is a zz.f. */
        public b a(final u_2 interceptor) {
            real.addInterceptor(new okhttp3.Interceptor() {
                @Override
                public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
                    return interceptor.a(new zz.f(chain, new Request(chain.request()))).toReal();
                }
            });
            return this;
        }

        public b addInterceptor(Interceptor interceptor) {
            return a(interceptor);
        }

        public OkHttpClient build() {
            return new OkHttpClient(this);
        }
    }

    public static final class Builder extends b {
        public Builder() {
            super();
        }

        public Builder(OkHttpClient client) {
            super(client);
        }
    }
}
