/*
 * Holds an appeal id, a numeric status and a deny reason, which default to empty or zero.
 */
package com.dradenor.api.entity;

public class UserAppealStatus {
    public String appealId = "";
    public int appealStatus = 0;
    public String denyReason = "";
}
