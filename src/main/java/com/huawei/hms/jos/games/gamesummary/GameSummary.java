/*
 * Holds game metadata that is filled once, either by fromJson from the service's JSON reply or by
 * the Parcel constructor when Android unmarshals it. Nothing changes after construction because
 * only getters are public. writeToParcel and the Parcel constructor must handle fields in the same
 * order, since a Parcel is read back strictly in sequence.
 */
package com.huawei.hms.jos.games.gamesummary;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.hms.support.log.HMSLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSummary implements Parcelable {
    /**
     * Android uses this to rebuild instances from a Parcel, through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<GameSummary> CREATOR = new Parcelable.Creator<GameSummary>() {
        @Override
        public GameSummary createFromParcel(Parcel parcel) {
            return new GameSummary(parcel);
        }

        @Override
        public GameSummary[] newArray(int i) {
            return new GameSummary[i];
        }
    };
    private int achievementCount;
    private String appId;
    private String descInfo;
    private String firstKind;
    private Uri gameHdImgUri;
    private Uri gameIconUri;
    private String gameName;
    private int rankingCount;
    private boolean saveGameEnabled;
    private String secondKind;

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSaveGameEnabled() {
        return this.saveGameEnabled;
    }

    public int getAchievementCount() {
        return this.achievementCount;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getDescInfo() {
        return this.descInfo;
    }

    public String getGameName() {
        return this.gameName;
    }

    public Uri getGameHdImgUri() {
        return this.gameHdImgUri;
    }

    public Uri getGameIconUri() {
        return this.gameIconUri;
    }

    public int getRankingCount() {
        return this.rankingCount;
    }

    public String getFirstKind() {
        return this.firstKind;
    }

    public String getSecondKind() {
        return this.secondKind;
    }

    private GameSummary(Parcel parcel) {
        // The flag travels as the string "true" or "false"; Boolean.valueOf yields true only for
        // "true", ignoring case, so null or any other text reads as false.
        this.saveGameEnabled = Boolean.valueOf(parcel.readString()).booleanValue();
        this.achievementCount = parcel.readInt();
        this.appId = parcel.readString();
        this.descInfo = parcel.readString();
        this.gameName = parcel.readString();
        // The class's own loader is used to unmarshal the Uri values.
        this.gameHdImgUri = (Uri) parcel.readParcelable(getClass().getClassLoader());
        this.gameIconUri = (Uri) parcel.readParcelable(getClass().getClassLoader());
        this.rankingCount = parcel.readInt();
        this.firstKind = parcel.readString();
        this.secondKind = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the constructor above field for field. Inserting a field at one
        // end only would shift every later read, for example making achievementCount read the
        // appId bytes.
        parcel.writeString(String.valueOf(this.saveGameEnabled));
        parcel.writeInt(this.achievementCount);
        parcel.writeString(this.appId);
        parcel.writeString(this.descInfo);
        parcel.writeString(this.gameName);
        parcel.writeParcelable(this.gameHdImgUri, i);
        parcel.writeParcelable(this.gameIconUri, i);
        parcel.writeInt(this.rankingCount);
        parcel.writeString(this.firstKind);
        parcel.writeString(this.secondKind);
    }

    /**
     * Used only by fromJson, which then fills the fields directly.
     */
    private GameSummary() {
    }

    public static GameSummary fromJson(String str) {
        // Null or empty input returns null instead of throwing.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            GameSummary gameSummary = new GameSummary();
            // The opt getters return defaults for missing keys: false for booleans, 0 for ints and
            // an empty string for strings.
            gameSummary.saveGameEnabled = jSONObject.optBoolean("isSaveGameEnabled");
            gameSummary.achievementCount = jSONObject.optInt("achievementTotalCount");
            gameSummary.appId = jSONObject.optString("applicationId");
            gameSummary.descInfo = jSONObject.optString("description");
            gameSummary.gameName = jSONObject.optString("displayName");
            // optString gives an empty string, not null, for a missing key, so a missing image key
            // yields an empty Uri rather than a null one.
            gameSummary.gameHdImgUri = jSONObject.optString("hiResImageUri") != null ? Uri.parse(jSONObject.optString("hiResImageUri")) : null;
            gameSummary.gameIconUri = jSONObject.optString("iconImageUri") != null ? Uri.parse(jSONObject.optString("iconImageUri")) : null;
            gameSummary.rankingCount = jSONObject.optInt("rankingCount");
            gameSummary.firstKind = jSONObject.optString("primaryCategory");
            gameSummary.secondKind = jSONObject.optString("secondaryCategory");
            return gameSummary;
        } catch (JSONException unused) {
            HMSLog.e("GameSummary", "GameSummary fromjson meet exception");
            return null;
        }
    }
}
