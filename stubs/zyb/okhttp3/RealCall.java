// Stand-in for RealCall of the app's fork of OkHttp (zyb.okhttp3, not served): the call runs as a served
// okhttp3.Call of the client's served okhttp3.OkHttpClient. The fork's short names: c(client, request,
// forWebSocket) makes a call, a(callback) enqueues it, g0 is its timeout. A web socket's upgrade call
// (forWebSocket, enqueued with a ws.UpgradeCallback) is handed to the served OkHttp's own web socket, which
// makes the upgrade request and reads and writes the frames.
package zyb.okhttp3;

import java.io.IOException;

public class RealCall implements Call, d, e {
    public final OkHttpClient client;
    public final Request originalRequest;
    public final boolean forWebSocket;
    final okhttp3.Call real;
    public final okio.Timeout g0;

    RealCall(OkHttpClient client, Request originalRequest, boolean forWebSocket) {
        this.client = client;
        this.originalRequest = originalRequest;
        this.forWebSocket = forWebSocket;
        this.real = client.real.newCall(originalRequest.real);
        this.g0 = real.timeout();
    }

    public static x_2 c(OkHttpClient client, Request request, boolean forWebSocket) {
        return new x_2(client, request, forWebSocket);
    }

    public void a(Callback callback) {
        enqueue(callback);
    }

    public static RealCall newRealCall(OkHttpClient client, Request request, boolean forWebSocket) {
        return new RealCall(client, request, forWebSocket);
    }

    @Override
    public Request request() {
        return originalRequest;
    }

    @Override
    public Response execute() throws IOException {
        return Response.of(real.execute());
    }

    @Override
    public void enqueue(final Callback callback) {
        if (forWebSocket && callback instanceof ws.UpgradeCallback) {
            ((ws.UpgradeCallback) callback).connect(client);
            return;
        }
        final RealCall call = this;
        real.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call realCall, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(okhttp3.Call realCall, okhttp3.Response response) throws IOException {
                callback.onResponse(call, Response.of(response));
            }
        });
    }

    public void enqueue(final e_2 callback) {
        enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException failure) {
                callback.a((d) call, failure);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.b((d) call, response);
            }
        });
    }

    public void enqueue(final f callback) {
        enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException failure) {
                callback.onFailure((e) call, failure);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse((e) call, response);
            }
        });
    }

    @Override
    public void cancel() {
        real.cancel();
    }

    @Override
    public boolean isCanceled() {
        return real.isCanceled();
    }
}
