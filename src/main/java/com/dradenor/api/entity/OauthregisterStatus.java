/*
 * Holds zybuss, passwordExist and isRegistered, which default to empty and zero.
 */
package com.dradenor.api.entity;

public class OauthregisterStatus {
    public String zybuss = "";
    public int passwordExist = 0;
    public int isRegistered = 0;
}
