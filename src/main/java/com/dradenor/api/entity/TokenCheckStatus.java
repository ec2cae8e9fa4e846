/*
 * Holds two int values, time and veri, both starting at zero.
 */
package com.dradenor.api.entity;

public class TokenCheckStatus {
    public int time = 0;
    public int veri = 0;
}
