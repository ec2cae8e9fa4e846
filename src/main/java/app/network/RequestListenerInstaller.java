/*
 * Hooks Cronet's HttpURLConnection request creation so that each UrlRequest builder gets a new
 * RequestFinishedHandler, which makes every finished request report through UrlKeyParser. The
 * handler runs on BackgroundExecutors' single-thread scheduler, not on a scheduler taken from the
 * engine holder.
 */
package app.network;

import com.dradenor.org.chromium.net.CronetSetting;
import com.dradenor.org.chromium.net.UrlRequest;

import java.net.HttpURLConnection;
import java.util.concurrent.ScheduledExecutorService;

public final class RequestListenerInstaller implements CronetSetting.HttpURLConnectionObserver {

    public final CronetEngineHolder engineHolder;

    public RequestListenerInstaller(CronetEngineHolder holder) {
        this.engineHolder = holder;
    }

    @Override
    public final void onBeforeRequestCreate(HttpURLConnection connection, UrlRequest.Builder builder) {
        // getClass() throws if engineHolder is null, so a missing holder fails here before the
        // listener is attached.
        this.engineHolder.getClass();
        ScheduledExecutorService scheduler = BackgroundExecutors.singleThreadScheduler;
        builder.setRequestFinishedListener(new RequestFinishedHandler(scheduler));
    }
}
