package hybridconfig;

/**
 * Settings of the hybrid web container that the app hands to HybridConfigManager: the page folder
 * on the server (staticPath), where the route table is fetched from and kept, whether route
 * resources are fetched at all, and how the cold start cleans the module cache (cleanerEnabled:
 * by a cleaner instead of pruning each module by hand; webCacheEnabled: the web resource cleaner
 * instead of the tar-read one).
 */
public class HybridConfig {
    public String staticPath = "";
    public String routeUrl = "";
    public String routeMappingFilePath = "";
    public boolean enabled = true;
    public boolean cleanerEnabled;
    public boolean webCacheEnabled;

    public String getRouteUrl() {
        return routeUrl;
    }

    public String getRouteMappingFilePath() {
        return routeMappingFilePath;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
