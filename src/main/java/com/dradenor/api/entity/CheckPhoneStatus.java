/*
 * Carries a long showEntry and an int loginType, both set by the constructor.
 */
package com.dradenor.api.entity;

public class CheckPhoneStatus {
    public long showEntry = 0l;
    public int loginType = 0;

    public CheckPhoneStatus(long showEntry, int loginType) {
        this.showEntry = showEntry;
        this.loginType = loginType;
    }
}
