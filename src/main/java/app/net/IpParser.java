package app.net;

/** Reads the address of a request's peer ("1.2.3.4:443", "[::1]:443") as the bare ip. */
public final class IpParser {

    /** The ip without brackets and port; "" for none. */
    public String parse(String remote) {
        if (remote == null) {
            return "";
        }
        String address = remote.trim();
        if (address.startsWith("[")) {
            int end = address.indexOf(']');
            return end > 0 ? address.substring(1, end) : address.substring(1);
        }
        int colon = address.indexOf(':');
        // A second colon means a bare IPv6 address, which has no port to cut.
        if (colon >= 0 && address.indexOf(':', colon + 1) < 0) {
            return address.substring(0, colon);
        }
        return address;
    }
}
