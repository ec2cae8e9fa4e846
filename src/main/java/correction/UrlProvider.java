/*
 * Source of a token and of URLs built from a content hash, business type and debug flag.
 */
package correction;

public interface UrlProvider {
    String getToken();

    String buildUrl(String contentHash, String businessType, boolean debug);
}
