// Stand-in for the upgrade callback of RealWebSocket in the app's fork of OkHttp (zyb.okhttp3, not served),
// under the name ws.UpgradeCallback that the app's code gives it: the callback of a web socket's upgrade call
// (zyb.okhttp3.RealCall with forWebSocket). Enqueued there, it opens the socket on the served OkHttp, whose web
// socket checks the 101 answer and its headers itself; a failure it is told of fails the socket.
package ws;

import java.io.IOException;
import java.net.ProtocolException;

import zyb.okhttp3.Call;
import zyb.okhttp3.Callback;
import zyb.okhttp3.OkHttpClient;
import zyb.okhttp3.Request;
import zyb.okhttp3.Response;

public final class UpgradeCallback implements Callback {
    public final HttpWebSocket webSocket;
    public final Request request;

    public UpgradeCallback(HttpWebSocket webSocket, Request request) {
        this.webSocket = webSocket;
        this.request = request;
    }

    /** Opens the socket with the upgrade request on the client of the upgrade call. */
    public void connect(OkHttpClient client) {
        webSocket.connect(client, request);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        webSocket.fail(e, null);
    }

    /** An answer that reaches here came from a plain call, with no socket behind it. */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        webSocket.fail(new ProtocolException("Expected HTTP 101 response but was '" + response.code() + " "
                + response.message() + "'"), response);
        response.close();
    }
}
