/*
 * Parses the getPlayerExtraInfo response body into play duration, player ID, and adult and
 * real-name flags, which the getters expose.
 */
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.log.HMSLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerExtraInfo {
    private boolean isAdult;
    private boolean isRealName;
    private int playerDuration;
    private String playerId;

    /**
     * Missing keys give 0, an empty string or false. If the body is not valid JSON, the error is
     * only logged: playerId stays null and the other fields keep their defaults.
     */
    public PlayerExtraInfo(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            this.playerDuration = jSONObject.optInt("playerDuration");
            this.playerId = jSONObject.optString("playerId");
            this.isAdult = jSONObject.optBoolean("isAdult");
            this.isRealName = jSONObject.optBoolean("isRealName");
        } catch (JSONException unused) {
            HMSLog.i("PlayerExtraInfo", "GetPlayerExtraInfoTaskApiCall onResult body to json error");
        }
    }

    public boolean getIsAdult() {
        return this.isAdult;
    }

    public String getPlayerId() {
        return this.playerId;
    }

    public int getPlayerDuration() {
        return this.playerDuration;
    }

    public boolean getIsRealName() {
        return this.isRealName;
    }
}
