package com.huawei.hms.jos.games;

import com.huawei.hms.support.api.entity.auth.Scope;

/**
 * It is used to obtain Scope information.
 *
 */
public class GameScopes {

    /**
     * This Scope is used to store game archives in appDataFolder.
     */
    public static final Scope DRIVE_APP_DATA = new Scope("https://www.huawei.com/auth/drive.appdata");

    /**
     * This Scope is used to request authentication for game services lite.
     */
    public static final Scope GAME_SERVICE_LITE = new Scope("https://www.huawei.com/game/services.lite");


    /**
     * This Scope is used to check the mobile phone number.
     */
    public static final Scope CHECK_MOBILE_SCOPE = new Scope("https://www.huawei.com/auth/jos/checkmobile");
}
