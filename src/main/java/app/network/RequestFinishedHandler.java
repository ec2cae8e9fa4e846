/*
 * Cronet request-finished listener that forwards each finished request's info to
 * UrlKeyParser.reportRequestFinished with a null second argument, running on the executor given to
 * the constructor.
 */
package app.network;

import com.dradenor.org.chromium.net.RequestFinishedInfo;

import java.util.concurrent.Executor;

public final class RequestFinishedHandler extends RequestFinishedInfo.Listener {

    @Override
    public final void onRequestFinished(RequestFinishedInfo info) {
        UrlKeyParser.reportRequestFinished(info, null);
    }

    public RequestFinishedHandler(Executor executor) {
        super(executor);
    }
}
