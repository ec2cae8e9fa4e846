package url;

import com.meituan.robust.ChangeQuickRedirect;

import com.baidu.homework.base.HostConfig;

/**
 * Base URL of the app's server for the request models and the web pages: the host of the chosen
 * host type (the start sets it from the environment); for the online type, the host that
 * HostConfig gives for a server id, without one the host of the default id "".
 */
public final class WebViewUrlResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The server environment of the pages: ONLINE uses the app's own host, TEMP the host set on it. */
    public enum HostType {
        ONLINE,
        TEMP;

        public String host;
    }

    private static HostType hostType = HostType.ONLINE;

    private WebViewUrlResolver() {
    }

    public static void setHostType(HostType type) {
        hostType = type == null ? HostType.ONLINE : type;
    }

    public static String getBaseUrl(String pid) {
        String host = hostType.host;
        if (hostType != HostType.ONLINE && host != null && host.length() > 0) {
            return host;
        }
        return HostConfig.getHost(pid == null ? "" : pid);
    }

    public static String getBaseUrl() {
        return getBaseUrl("");
    }

    /** The base URL for a request model's server id. */
    public static String resolve(String pid) {
        return getBaseUrl(pid);
    }

    /** The page at {@code path} on the base host, over https. */
    public static String getWebViewHttpsUrl(String path) {
        return getBaseUrl().replace("http://", "https://") + (path == null ? "" : path);
    }
}
