// Stand-in for Protocol of the app's fork of OkHttp (zyb.okhttp3, not served): the protocols a client may
// speak, each the served okhttp3.Protocol of the same name.
package zyb.okhttp3;

public enum Protocol {
    HTTP_1_0,
    HTTP_1_1,
    SPDY_3,
    HTTP_2,
    H2_PRIOR_KNOWLEDGE,
    QUIC;

    /** The served protocol of this name. */
    @SuppressWarnings("deprecation")
    public okhttp3.Protocol toReal() {
        return okhttp3.Protocol.valueOf(name());
    }

    static Protocol of(okhttp3.Protocol real) {
        return valueOf(real.name());
    }
}
