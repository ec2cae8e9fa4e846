package com.baidu.bdhttpdns;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu HttpDNS's answer for one host (SDK not served): the IPv4 addresses found.
 */
public final class BDHttpDnsResult {
    private final List<String> ipv4List;

    public BDHttpDnsResult(List<String> ipv4List) {
        this.ipv4List = ipv4List != null ? ipv4List : new ArrayList<>();
    }

    /** The IPv4 addresses of the host. */
    public List<String> c() {
        return ipv4List;
    }
}
