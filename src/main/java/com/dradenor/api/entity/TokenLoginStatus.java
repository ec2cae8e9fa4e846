/*
 * Holds a zybuss string and an isNewUser int, which default to empty and zero.
 */
package com.dradenor.api.entity;

public class TokenLoginStatus {
    public String zybuss = "";
    public int isNewUser = 0;
}
