// Stand-in for RealCall under its obfuscated name x_2 in the app's fork of OkHttp (zyb.okhttp3, not served):
// c makes the call (also reachable as RealCall.c), a (RealCall's) enqueues it.
package zyb.okhttp3;

public final class x_2 extends RealCall {

    x_2(OkHttpClient client, Request request, boolean forWebSocket) {
        super(client, request, forWebSocket);
    }

    public static x_2 c(OkHttpClient client, Request request, boolean forWebSocket) {
        return new x_2(client, request, forWebSocket);
    }
}
