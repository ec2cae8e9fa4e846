/*
 * Holds one achievement's data, built either from a JSON string or from a Parcel, and written back
 * to a Parcel so it can pass between components. The JSON constructor reads every key with opt*
 * getters, so a missing key yields an empty string or zero rather than an error. The private
 * Parcel constructor must read fields in exactly the order writeToParcel writes them, and CREATOR
 * links the two. Both constructors log and swallow any exception, leaving the fields not yet
 * assigned at their defaults.
 */
package com.huawei.hms.jos.games.achievement2;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONObject;

public class Achievement implements Parcelable {
    /**
     * Codes for the state field. The JSON "state" value is copied without any range check, so
     * other integers can appear.
     */
    public static final int STATE_REACHED = 0;
    public static final int STATE_VISUALIZED = 1;
    public static final int STATE_UN_DISPLAY = 2;

    /**
     * Codes for the type field, which is also copied from JSON unchecked.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_GROW_ABLE = 1;

    private String id;
    private String displayName;
    private String descInfo;
    private Uri reachedThumbnailUri;
    private String localeAllSteps;
    private Uri visualizedThumbnailUri;
    private int allSteps;
    private Player gamePlayer;
    private int type;
    private int state;
    private int reachedSteps;
    private String localeReachedSteps;
    private long recentUpdateTime;

    public String getId() {
        return this.id;
    }

    public int getType() {
        return this.type;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getDescInfo() {
        return this.descInfo;
    }

    public Uri getReachedThumbnailUri() {
        return this.reachedThumbnailUri;
    }

    public Uri getVisualizedThumbnailUri() {
        return this.visualizedThumbnailUri;
    }

    public int getAllSteps() {
        return this.allSteps;
    }

    public String getLocaleAllSteps() {
        return this.localeAllSteps;
    }

    public Player getGamePlayer() {
        return this.gamePlayer;
    }

    public int getState() {
        return this.state;
    }

    public int getReachedSteps() {
        return this.reachedSteps;
    }

    public String getLocaleReachedSteps() {
        return this.localeReachedSteps;
    }

    public long getRecentUpdateTime() {
        return this.recentUpdateTime;
    }

    /**
     * gamePlayer is assigned before the try block, so it is kept even when the JSON cannot be
     * parsed. In that case id, name and the other strings stay null and the numbers stay 0.
     * Because optString returns "" for an absent key, Uri.parse gets an empty string and not null.
     */
    Achievement(String jsonResponse, Player gamePlayer) {
        this.gamePlayer = gamePlayer;

        try {
            JSONObject jsonObj = new JSONObject(jsonResponse);
            this.id = jsonObj.optString("achievementId");
            this.type = jsonObj.optInt("type");
            this.displayName = jsonObj.optString("name");
            this.descInfo = jsonObj.optString("description");
            this.reachedThumbnailUri = Uri.parse(jsonObj.optString("unlockedImageUrl"));
            this.visualizedThumbnailUri = Uri.parse(jsonObj.optString("revealedImageUrl"));
            this.allSteps = jsonObj.optInt("totalSteps");
            this.reachedSteps = jsonObj.optInt("currentSteps");
            this.state = jsonObj.optInt("state");
            // optLong gives 0 when the timestamp key is missing or not numeric.
            this.recentUpdateTime = jsonObj.optLong("lastUpdatedTimestamp");
        } catch (Exception e) {
            HMSLog.e("Achievement", "new Achievement meet exception");
        }

    }

    /**
     * Reads in the same order that writeToParcel writes: id, displayName, descInfo, type,
     * allSteps, localeAllSteps, reachedSteps, localeReachedSteps, the two Uris, recentUpdateTime,
     * state, gamePlayer. If a read fails, the remaining fields keep their defaults. The class's
     * own loader resolves the Uri and Player parcelables.
     */
    private Achievement(Parcel in) {
        try {
            this.id = in.readString();
            this.displayName = in.readString();
            this.descInfo = in.readString();
            this.type = in.readInt();
            this.allSteps = in.readInt();
            this.localeAllSteps = in.readString();
            this.reachedSteps = in.readInt();
            this.localeReachedSteps = in.readString();
            this.reachedThumbnailUri = (Uri)in.readParcelable(this.getClass().getClassLoader());
            this.visualizedThumbnailUri = (Uri)in.readParcelable(this.getClass().getClassLoader());
            this.recentUpdateTime = in.readLong();
            this.state = in.readInt();
            this.gamePlayer = (Player)in.readParcelable(this.getClass().getClassLoader());
        } catch (Exception e) {
            HMSLog.e("Achievement", "parcel meet exception");
        }

    }

    public int describeContents() {
        return 0;
    }

    /**
     * The sequence of writes is the wire format. A new field must go in at the same position here
     * and in the Parcel constructor, or every later field will be read shifted.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.displayName);
        dest.writeString(this.descInfo);
        dest.writeInt(this.type);
        dest.writeInt(this.allSteps);
        dest.writeString(this.localeAllSteps);
        dest.writeInt(this.reachedSteps);
        dest.writeString(this.localeReachedSteps);
        dest.writeParcelable(this.reachedThumbnailUri, flags);
        dest.writeParcelable(this.visualizedThumbnailUri, flags);
        dest.writeLong(this.recentUpdateTime);
        dest.writeInt(this.state);
        // Written last, as a null marker when absent. The reading constructor takes it as its final
        // field.
        dest.writeParcelable(this.gamePlayer, flags);

    }

    /**
     * Parcelable requires this CREATOR to rebuild instances. createFromParcel delegates to the
     * private constructor, and newArray returns an array of nulls.
     */
    public static final Creator<Achievement> CREATOR = new Creator<Achievement>() {
        public Achievement createFromParcel(Parcel in) {
            return new Achievement(in);
        }

        public Achievement[] newArray(int size) {
            return new Achievement[size];
        }
    };
}
