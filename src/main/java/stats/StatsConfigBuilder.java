/*
 * Builds the stats config URL by choosing the test or the online template and filling in a fixed
 * identifier. buildUrl stores the result in url and returns the builder for chaining.
 */
package stats;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;

/**
 * 统计配置地址构建
 */
public final class StatsConfigBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Empty until buildUrl runs.
     */
    public String url = "";
    /**
     * Set this before calling buildUrl to get the test template; it is read only there.
     */
    public boolean useTestConfig = false;

    public final StatsConfigBuilder buildUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18502, new Class[0], StatsConfigBuilder.class);
        if (proxyResult.isSupported) {
            return (StatsConfigBuilder) proxyResult.result;
        }
        String testConfigBaseUrl = "https://cdn.example/stats/%s.test.json";
        String onlineConfigBaseUrl = "https://cdn.example/stats/%s.json";

        if (TextUtils.isEmpty(testConfigBaseUrl) || TextUtils.isEmpty(onlineConfigBaseUrl)) {
            throw new IllegalArgumentException("testConfigBaseUrl and onlineConfigBaseUrl can't be empty");
        }

        // Arrays.copyOf makes a one-element argument array, so the single %s in the chosen
        // template receives the identifier.
        url = String.format(useTestConfig ? testConfigBaseUrl : onlineConfigBaseUrl, Arrays.copyOf(new Object[]{"PKS-KS-A"}, 1));
        return this;
    }
}
