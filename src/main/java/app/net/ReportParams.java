package app.net;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

/**
 * The facts of one finished request of the older request layer, as its report reads them: named
 * values ("url", "statusCode", "internalCode", "reasonDesc", the ips, the header and body sizes)
 * and the times of its phases in milliseconds.
 */
public class ReportParams extends HashMap<String, String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long callStartMs;
    public long callEndMs;
    public long dnsStartMs;
    public long dnsEndMs;
    public long connectStartMs;
    public long connectEndMs;
    public long sslStartMs;
    public long sslEndMs;
    public long sendStartMs;
    public long sendEndMs;
    public long responseStartMs;
    public long responseEndMs;

    /** The value under {@code key}, null when the request gave none. */
    public String getValue(String key) {
        return get(key);
    }

    /** The value under {@code key} as text, "" when the request gave none. */
    public String getString(String key) {
        String value = get(key);
        return value == null ? "" : value;
    }
}
