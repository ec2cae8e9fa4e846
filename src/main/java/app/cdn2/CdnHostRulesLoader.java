package app.cdn2;

import androidx.annotation.Nullable;

import com.dradenor.net.cdn.bean.CDNBackHostRules;
import com.dradenor.net.cdn.config.CdnConfig;

import java.util.List;
import java.util.Map;

/**
 * Keeps the last usable CDN rules (each host with its back-up hosts, in the order they are tried) as the loaders
 * report them, and gives app.cdn.CdnFallbackInterceptor the back-up hosts of a request's host.
 */
public final class CdnHostRulesLoader implements CdnHostRulesProvider, CdnHostRulesCallback {

    /** The settings the rules were loaded with; the interceptor hands them on with its request report. */
    public final CdnConfig params;

    /**
     * Volatile because the loaders report on the caller's and the HTTP client's threads while requests read it.
     */
    private volatile Map<String, List<String>> rulesMap;

    public CdnHostRulesLoader(CdnConfig params) {
        this.params = params;
    }

    /** Rules that are missing or have no hosts leave the ones kept before in place. */
    @Override
    public void onResult(@Nullable CDNBackHostRules rules) {
        if (rules != null && rules.isValidate()) {
            rulesMap = rules.getRulesMap();
        }
    }

    /** The back-up hosts of host, or null while no rules are loaded or host has none. */
    @Nullable
    public List<String> fallbackHosts(String host) {
        Map<String, List<String>> rules = rulesMap;
        return rules == null ? null : rules.get(host);
    }
}
