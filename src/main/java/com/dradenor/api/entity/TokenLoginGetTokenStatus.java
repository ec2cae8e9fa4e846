/*
 * Bundles a provider name, a token string and an int show flag, all set by the constructor.
 */
package com.dradenor.api.entity;

public class TokenLoginGetTokenStatus {
    public String provider = "";
    public String token = "";
    public int show = 0;

    public TokenLoginGetTokenStatus(String provider, String token, int show) {
        this.provider = provider;
        this.token = token;
        this.show = show;
    }
}
