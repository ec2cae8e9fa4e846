/*
 * Holds a game player's profile, built either from a JSON response body or from an Android Parcel.
 * The JSON path can fall back to the account avatar for images. The parcel constructor and
 * writeToParcel must handle fields in the same order. Image URIs may stay null, which
 * hasHiResImage and hasIconImage report.
 */
package com.huawei.hms.jos.games.player;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONObject;

public class Player implements Parcelable {
    /**
     * Delegates to parsePlayer and newPlayerArray, which call the private parcel constructor and
     * allocate the array.
     */
    public static final Parcelable.Creator<Player> CREATOR = new Parcelable.Creator<Player>() {
        @Override // android.os.Parcelable.Creator
        public Player createFromParcel(Parcel parcel) {
            return parsePlayer(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Player[] newArray(int i) {
            return newPlayerArray(i);
        }

        public Player parsePlayer(Parcel parcel) {
            return new Player(parcel);
        }

        public Player[] newPlayerArray(int i) {
            return new Player[i];
        }
    };
    private String displayName;
    private Uri hiResImageUri;
    private Uri iconImageUri;
    private int level;
    private String playerId;
    private String playerSign;
    private String signTs;

    public int describeContents() {
        return 0;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public Uri getHiResImageUri() {
        return this.hiResImageUri;
    }

    public Uri getIconImageUri() {
        return this.iconImageUri;
    }

    public int getLevel() {
        return this.level;
    }

    public String getPlayerId() {
        return this.playerId;
    }

    public boolean hasHiResImage() {
        return this.hiResImageUri != null;
    }

    public boolean hasIconImage() {
        return this.iconImageUri != null;
    }

    public String getPlayerSign() {
        return this.playerSign;
    }

    public String getSignTs() {
        return this.signTs;
    }

    /**
     * Reads in exactly the order writeToParcel writes: display name, player ID, signature
     * timestamp, signature, level, then the two URIs. Changing one side alone misaligns every
     * later field.
     */
    private Player(Parcel parcel) {
        this.displayName = parcel.readString();
        this.playerId = parcel.readString();
        this.signTs = parcel.readString();
        this.playerSign = parcel.readString();
        this.level = parcel.readInt();
        // Uses this class's loader to rebuild the Uri. A null written for a missing image reads
        // back as null.
        this.hiResImageUri = (Uri) parcel.readParcelable(getClass().getClassLoader());
        this.iconImageUri = (Uri) parcel.readParcelable(getClass().getClassLoader());
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.displayName);
        parcel.writeString(this.playerId);
        parcel.writeString(this.signTs);
        parcel.writeString(this.playerSign);
        parcel.writeInt(this.level);
        parcel.writeParcelable(this.hiResImageUri, i);
        parcel.writeParcelable(this.iconImageUri, i);
    }

    public Player(String str, AuthHuaweiId authHuaweiId) {
        try {
            // Missing keys fall back to optString's empty string and optInt's zero, so a sparse
            // body still builds a Player.
            JSONObject jSONObject = new JSONObject(str);
            this.displayName = jSONObject.optString("displayName");
            this.playerId = jSONObject.optString("playerId");
            this.signTs = jSONObject.optString("signTs");
            this.playerSign = jSONObject.optString("playerSign");
            this.level = jSONObject.optInt("playerLevel");
            String optString = jSONObject.optString("iconImageUri");
            String optString2 = jSONObject.optString("hiResImageUri");
            // The JSON icon URI decides the source. When it is present, both URIs are taken from
            // the JSON. Otherwise both come from the account avatar. With no account, or an
            // account without an avatar, they stay null.
            if (!TextUtils.isEmpty(optString)) {
                this.iconImageUri = Uri.parse(optString);
                this.hiResImageUri = Uri.parse(optString2);
            } else if (authHuaweiId != null) {
                this.iconImageUri = authHuaweiId.getAvatarUri() != null ? Uri.parse(authHuaweiId.getAvatarUri().toString()) : null;
                // The hi-res variant is the avatar string with "&1080" appended; for example,
                // "a?b" becomes "a?b&1080".
                this.hiResImageUri = authHuaweiId.getAvatarUri() != null ? Uri.parse(appendImageSize(authHuaweiId.getAvatarUri().toString())) : null;
            }
        } catch (Exception unused) {
            HMSLog.e("Player", "Player from json meet exception");
        }
    }

    private String appendImageSize(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str + "&1080";
    }
}
