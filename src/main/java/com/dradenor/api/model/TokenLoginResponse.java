package com.dradenor.api.model;

/**
 * The reply of a token login: the session and whether the user is new.
 */
public class TokenLoginResponse {
    public String zybuss = "";
    public int isNewUser = 0;
}
