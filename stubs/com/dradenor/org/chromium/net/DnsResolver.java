// Stand-in for the DNS lookup API of the app's fork of Chromium's Cronet (com.dradenor.org.chromium.net, not
// served): the callback that a lookup reports to, as the fork's CronetDnsResolver calls it.
package com.dradenor.org.chromium.net;

public final class DnsResolver {

    private DnsResolver() {
    }

    public interface DnsCallback {
        /** The lookup ended with this status and message and these addresses. */
        void onResolved(int status, String message, String[] addresses);
    }
}
