/*
 * Holds the three share descriptors that ShareInfoParser reads from JSON.
 */
package app.share;

public final class ShareInfo {
    public String shareContentType;
    public String shareDetailType;
    public String shareType;

    public ShareInfo() {
    }
}
