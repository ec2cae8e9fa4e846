/*
 * Holds one archive's metadata as read-only fields behind getters, and implements Parcelable so it
 * can cross process boundaries. An instance is filled in one of four ways: by the package-private
 * constructor from a JSON string, by fromBundle from a Bundle plus a separate player and game
 * summary, by the copy constructor, or from a Parcel through CREATOR. The JSON and Bundle sources
 * use different key names for the same fields. writeToParcel and the Parcel constructor must keep
 * one field order.
 */
package com.huawei.hms.jos.games.archive;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.hms.jos.games.assist.AuthCacheManager;
import com.huawei.hms.jos.games.gamesummary.GameSummary;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONObject;

/**
 * archive's summary data
 */
public class ArchiveSummary implements Parcelable {

    private String archiveId;
    /**
     * Filled from the "uniqueName" key in both JSON and Bundle input.
     */
    private String fileName;
    private Player gamePlayer;
    /**
     * Filled from "playedTime".
     */
    private long activeTime;
    private long currentProgress;
    private float thumbnailRatio;
    /**
     * True when JSON says "hasThumbnail", or when a Bundle has a non-empty "coverImageUri".
     */
    private boolean thumbnail;
    private String descInfo;
    private GameSummary gameSummary;
    /**
     * Filled from "lastModifiedTimestamp" in JSON and from "modifiedTime" in a Bundle.
     */
    private long recentUpdateTime;

    /**
     * An empty string leaves every field at its default of null, 0 or false. If any step throws,
     * the fields read before it keep their values, the rest stay default and the error is only
     * logged.
     */
    ArchiveSummary(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            archiveId = jsonObject.optString("archiveId");
            fileName = jsonObject.optString("uniqueName");
            descInfo = jsonObject.optString("description");
            // A missing ratio leaves the ratio at 0 and the fields after it are still read.
            thumbnailRatio = (float) jsonObject.optDouble("coverImageAspectRatio", 0);
            activeTime = jsonObject.optLong("playedTime");
            currentProgress = jsonObject.optLong("progressValue");
            recentUpdateTime = jsonObject.optLong("lastModifiedTimestamp");
            thumbnail = jsonObject.optBoolean("hasThumbnail");
            // optString returns "" when the key is absent, and a nested JSON object comes back as
            // its JSON text, so both forms reach the parser below.
            String playerInfo = jsonObject.optString("player");
            if (!TextUtils.isEmpty(playerInfo)) {
                JSONObject playerJsonObject = new JSONObject(playerInfo);
                // "signTs" and "playerSign" are stripped before the Player is built, so the Player
                // never sees them. The Player also gets the account cached by AuthCacheManager.
                playerJsonObject.remove("signTs");
                playerJsonObject.remove("playerSign");
                gamePlayer = new Player(playerJsonObject.toString(), AuthCacheManager.getInstance().getAuthHuaweiId());
            }
            String gameInfo = jsonObject.optString("game");
            if (!TextUtils.isEmpty(gameInfo)) {
                gameSummary = GameSummary.fromJson(gameInfo);
            }
        } catch (Exception e) {
            HMSLog.e("ArchiveSummary", "new ArchiveSummary meet exception");
        }
    }

    /**
     * Used only by fromBundle, which sets each field itself.
     */
    private ArchiveSummary() {
    }

    /**
     * archive summary from bundle
     *
     * @param bundle bundle
     * @param player player
     * @param gameSummary gameSummary
     * @return ArchiveSummary
     */
    public static ArchiveSummary fromBundle(Bundle bundle, Player player, GameSummary gameSummary) {
        // Missing Bundle keys give null strings, a 0 ratio and 0 longs. The thumbnail flag is
        // derived from whether "coverImageUri" is non-empty, not read directly.
        if (bundle == null) {
            return null;
        }

        ArchiveSummary archiveSummary = new ArchiveSummary();
        archiveSummary.archiveId = bundle.getString("archiveId");
        archiveSummary.fileName = bundle.getString("uniqueName");
        archiveSummary.thumbnailRatio = bundle.getFloat("imageRatio");
        archiveSummary.thumbnail = !TextUtils.isEmpty(bundle.getString("coverImageUri"));
        archiveSummary.descInfo = bundle.getString("description");
        archiveSummary.activeTime = bundle.getLong("playedTime");
        archiveSummary.currentProgress = bundle.getLong("progressValue");
        archiveSummary.recentUpdateTime = bundle.getLong("modifiedTime");
        archiveSummary.gamePlayer = player;
        archiveSummary.gameSummary = gameSummary;
        return archiveSummary;
    }

    /**
     * copy archive.
     *
     * @param other other ArchiveSummary
     */
    public ArchiveSummary(ArchiveSummary other) {
        // A null source leaves all defaults. Player and GameSummary are shared by reference, not
        // duplicated.
        if (other != null) {
            this.archiveId = other.getId();
            this.fileName = other.getFileName();
            gamePlayer = other.getGamePlayer();
            activeTime = other.getActiveTime();
            currentProgress = other.getCurrentProgress();
            thumbnailRatio = other.getThumbnailRatio();
            thumbnail = other.hasThumbnail();
            descInfo = other.getDescInfo();
            this.gameSummary = other.getGameSummary();
            recentUpdateTime = other.getRecentUpdateTime();
        }

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A failure partway leaves the
     * remaining fields at their defaults and is only logged.
     */
    private ArchiveSummary(Parcel in) {
        try {
            thumbnailRatio = in.readFloat();
            // The flag travels as the text "true" or "false"; Boolean.valueOf returns false for
            // anything else, null included.
            thumbnail = Boolean.valueOf(in.readString());
            descInfo = in.readString();
            recentUpdateTime = in.readLong();
            activeTime = in.readLong();
            currentProgress = in.readLong();
            archiveId = in.readString();
            fileName = in.readString();
            // The nested parcelables are read with ArchiveSummary's class loader.
            gameSummary = in.readParcelable(this.getClass().getClassLoader());
            gamePlayer = in.readParcelable(this.getClass().getClassLoader());
        } catch (Exception e) {
            HMSLog.e("ArchiveSummary", "parcel meet exception");
        }
    }

    /**
     * archive creator
     */
    public static final Creator<ArchiveSummary> CREATOR = new Creator() {
        // The Creator is declared raw, so both overrides return Object and delegate to the typed
        // helpers below.
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createArchive(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return createArchiveArray(i);
        }

        public ArchiveSummary createArchive(Parcel parcel) {
            return new ArchiveSummary(parcel);
        }

        public ArchiveSummary[] createArchiveArray(int i) {
            return new ArchiveSummary[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Changing this order requires the same change in the Parcel constructor, or every field
        // after the change is misread.
        out.writeFloat(thumbnailRatio);
        out.writeString(String.valueOf(thumbnail));
        out.writeString(descInfo);
        out.writeLong(recentUpdateTime);
        out.writeLong(activeTime);
        out.writeLong(currentProgress);
        out.writeString(archiveId);
        out.writeString(fileName);
        // always written, null included, so the reader's two readParcelable calls stay aligned
        out.writeParcelable(gameSummary, flags);
        out.writeParcelable(gamePlayer, flags);
    }

    /**
     * get archive id
     *
     * @return String
     */
    public String getId() {
        return this.archiveId;
    }

    /**
     * get archive unique name
     *
     * @return String
     */
    public String getFileName() {
        return this.fileName;
    }

    /**
     * get archive active time
     *
     * @return long
     */
    public long getActiveTime() {
        return this.activeTime;
    }

    /**
     * get archive current progress
     *
     * @return long
     */
    public long getCurrentProgress() {
        return this.currentProgress;
    }

    /**
     * get archive thumbnail ratio
     *
     * @return float
     */
    public float getThumbnailRatio() {
        return this.thumbnailRatio;
    }

    /**
     * check archive has thumbnail
     *
     * @return boolean
     */
    public boolean hasThumbnail() {
        return this.thumbnail;
    }

    /**
     * get archive description
     *
     * @return String
     */
    public String getDescInfo() {
        return this.descInfo;
    }

    /**
     * get player
     *
     * @return Player
     */
    public Player getGamePlayer() {
        return gamePlayer;
    }

    /**
     * get game summary
     *
     * @return GameSummary
     */
    public GameSummary getGameSummary() {
        return gameSummary;
    }

    /**
     * get recent update time
     *
     * @return long
     */
    public long getRecentUpdateTime() {
        return this.recentUpdateTime;
    }

}
