// The app's own request-timing base com.google.jtm.internal.e_2, which a code shrinker moved into this
// (shaded Gson) package: the times, durations and byte counts of one request as ReportEvent reads them.
// This base knows no request, so each is 0 and the socket counts as not reused; RequestTimingMetrics takes
// them from Cronet's RequestFinishedInfo.Metrics.
package com.google.jtm.internal;

public class e_2 {

    /** Total time of the request (ms). */
    public long c() {
        return 0L;
    }

    /** End of the request (epoch ms). */
    public long d() {
        return 0L;
    }

    /** Start of the request (epoch ms). */
    public long e() {
        return 0L;
    }

    /** TCP connect time (ms). */
    public long f() {
        return 0L;
    }

    /** DNS lookup time (ms). */
    public long g() {
        return 0L;
    }

    /** Time spent receiving the response (ms). */
    public long h() {
        return 0L;
    }

    /** Bytes sent. */
    public long i() {
        return 0L;
    }

    /** Bytes received. */
    public long j() {
        return 0L;
    }

    /** Time spent sending the request (ms). */
    public long k() {
        return 0L;
    }

    /** Whether an open socket was reused. */
    public boolean l() {
        return false;
    }

    /** SSL/TLS handshake time (ms). */
    public long m() {
        return 0L;
    }

    /** Wait between the end of sending and the first response byte (ms). */
    public long n() {
        return 0L;
    }
}
