// Stand-in for RealCall under its obfuscated name x_2 in the app's fork of OkHttp (zyb.okhttp3, not served):
// RealCall's c makes the call (called as x_2.c too), its a enqueues it.
package zyb.okhttp3;

public final class x_2 extends RealCall {

    x_2(OkHttpClient client, Request request, boolean forWebSocket) {
        super(client, request, forWebSocket);
    }
}
