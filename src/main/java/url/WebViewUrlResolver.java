package url;

import com.meituan.robust.ChangeQuickRedirect;

import com.baidu.homework.base.HostConfig;

/**
 * Base URL of the app's server for the request models: the host that HostConfig gives for a
 * server id; without one, the host of the default id "".
 */
public final class WebViewUrlResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    private WebViewUrlResolver() {
    }

    public static String getBaseUrl(String pid) {
        return HostConfig.getHost(pid == null ? "" : pid);
    }

    public static String getBaseUrl() {
        return getBaseUrl("");
    }
}
