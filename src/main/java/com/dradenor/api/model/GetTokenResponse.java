package com.dradenor.api.model;

/**
 * The reply of the token-login token request (the SMS code sent to the phone).
 */
public class GetTokenResponse {
    public String provider = "";
    public String token = "";
    public int show = 0;
}
