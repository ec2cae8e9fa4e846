/*
 * Serializable pair of a provider authority string and a public flag, fixed once in the
 * constructor.
 */
package app.provider;

import java.io.Serializable;

public class ProviderInfo implements Serializable {

    public final boolean isPublic;
    public final String authority;

    public ProviderInfo(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
