package com.syronix.router;

import android.text.TextUtils;

import com.syronix.utils.JsonParser;

import hybridconfig.HybridConfig;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One sync of the route table (RouteManager runs it at once and then every few minutes): fetches
 * the table from the route url and hands a table the server answered with code 0 to the callback.
 */
public final class RouteModel implements Runnable {
    public final HybridConfig config;
    public final String routeUrl;
    public RouteUpdateListener callback;

    public RouteModel(HybridConfig config, String routeUrl) {
        this.config = config;
        this.routeUrl = routeUrl;
    }

    @Override
    public void run() {
        if (!config.isEnabled() || TextUtils.isEmpty(routeUrl)) {
            return;
        }
        String json;
        try (Response response = CommonLoginStatus.CLIENT.newCall(new Request.Builder().url(routeUrl).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                HybridLogger.error(" %s route request failed %s ", "RouteModel", response.code());
                return;
            }
            json = body.string();
        } catch (Exception e) {
            HybridLogger.error(" %s route request failed %s ", "RouteModel", e.toString());
            return;
        }
        RouteResponse routeResponse;
        try {
            routeResponse = JsonParser.parseJson(json, RouteResponse.class);
        } catch (RuntimeException e) {
            HybridLogger.error(" %s route parse failed %s ", "RouteModel", e.toString());
            return;
        }
        if (routeResponse == null || routeResponse.code != 0 || routeResponse.data == null) {
            return;
        }
        RouteUpdateListener listener = callback;
        if (listener != null) {
            listener.onRouteLoaded(routeResponse.data);
        }
    }
}
