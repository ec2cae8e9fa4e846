package routecallback;

import com.syronix.router.FileProviderUtils;

/**
 * Told the result of a route query for one module (RouteManager.queryRouteAsync): the module's
 * record once its resource was brought up to date, or null when the router has no record of it.
 */
public interface RouteDownloadCallback {
    void onResult(FileProviderUtils record);
}
