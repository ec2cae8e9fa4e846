package com.baidu.bdhttpdns;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for Baidu HttpDNS (a DNS service over HTTP, SDK not served). The service is not
 * rebuilt: the settings are taken and kept, and no host is resolved, so callers fall back to the
 * system's resolver.
 */
public final class BDHttpDns {
    /** How stale cached answers may be used. */
    public enum CachePolicy {
        POLICY_STRICT,
        POLICY_TOLERANT
    }

    private static BDHttpDns instance;

    private String accountId;
    private String accountKey;
    private boolean logEnabled;
    private boolean preResolveAfterNetworkChanged;
    private boolean httpsRequestEnabled;
    private boolean expiredIpEnabled;
    private CachePolicy cachePolicy = CachePolicy.POLICY_STRICT;
    private final ArrayList<String> preResolveHosts = new ArrayList<>();

    private BDHttpDns() {
    }

    /** The one instance of the process. */
    public static synchronized BDHttpDns a(Context context) {
        if (instance == null) {
            instance = new BDHttpDns();
        }
        return instance;
    }

    /** Resolves host; null: no answer from the service. */
    public BDHttpDnsResult a(String host, boolean sync) {
        return null;
    }

    /** Log output on or off. */
    public void b(boolean enabled) {
        logEnabled = enabled;
    }

    public void a(String accountId) {
        this.accountId = accountId;
    }

    public void b(String accountKey) {
        this.accountKey = accountKey;
    }

    /** Resolve the hosts again after the network changes. */
    public void a(boolean enabled) {
        preResolveAfterNetworkChanged = enabled;
    }

    /** Ask the service over HTTPS; use expired answers while a fresh one is fetched. */
    public void a(boolean https, boolean expiredIp) {
        httpsRequestEnabled = https;
        expiredIpEnabled = expiredIp;
    }

    public void a(CachePolicy policy) {
        cachePolicy = policy;
    }

    /** Hosts to resolve ahead of use. */
    public void a(ArrayList<String> hosts) {
        preResolveHosts.clear();
        if (hosts != null) {
            preResolveHosts.addAll(hosts);
        }
    }
}
