package com.huawei.hms.jos.games;

import com.huawei.hms.core.aidl.annotation.Packed;

/**
 * The player information of the current app.
 */
public class AppPlayerInfo {
    /**
     * player Id.
     */
    @Packed
    public String playerId;
    /**
     * player level.
     */
    @Packed
    public String rank;
    /**
     * player role.
     */
    @Packed
    public String role;
    /**
     * player area.
     */
    @Packed
    public String area;
    /**
     * player sociaty.
     */
    @Packed
    public String sociaty;

    /**
     * Creates an AppPlayerInfo.
     */
    public AppPlayerInfo() {

    }

    /**
     * Obtain player rank.
     *
     * @return Type String
     */
    public String getRank() {
        // Fields are public and @Packed, so any of these getters can return null if the sender
        // left a field unset.
        return rank;
    }

    /**
     * Obtain player role.
     *
     * @return Type String
     */
    public String getRole() {
        return role;
    }

    /**
     * Obtain player area.
     *
     * @return Type String
     */
    public String getArea() {
        return area;
    }

    /**
     * Obtain player sociaty.
     *
     * @return Type String
     */
    public String getSociaty() {
        return sociaty;
    }

    /**
     * Obtain player id.
     *
     * @return Type String
     */
    public String getPlayerId() {
        return playerId;
    }

}
