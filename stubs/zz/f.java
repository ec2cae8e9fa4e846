// Stand-in for the interceptor chain (obfuscated zz.f) of the app's fork of OkHttp (zyb.okhttp3, not served):
// f is the request, a(request) carries a request on through the served okhttp3 chain.
package zz;

import java.io.IOException;

import okhttp3.Interceptor;
import zyb.okhttp3.Request;
import zyb.okhttp3.Response;
import zyb.okhttp3.u_2;

public final class f implements u_2.a_2 {
    public final Request f;
    private final Interceptor.Chain real;

    public f(Interceptor.Chain real, Request request) {
        this.real = real;
        this.f = request;
    }

    @Override
    public Request request() {
        return f;
    }

    @Override
    public Response proceed(Request request) throws IOException {
        return a(request);
    }

    public Response a(Request request) throws IOException {
        return Response.carry(real.proceed(request.real));
    }
}
