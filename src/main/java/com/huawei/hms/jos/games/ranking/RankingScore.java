package com.huawei.hms.jos.games.ranking;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.log.HMSLog;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One player's score entry in a ranking. The player is optional; the parcel holds a null marker
 * when it is absent.
 */
public class RankingScore implements Parcelable {
    /**
     * Differs from RankingVariant.PLAYER_RANK_UNKNOWN (-2), which is the value the JSON
     * constructor actually uses.
     */
    public static final int RANK_UNKNOWN = -1;
    public static final Parcelable.Creator<RankingScore> CREATOR =
            new Parcelable.Creator<RankingScore>() {
                @Override
                public RankingScore createFromParcel(Parcel parcel) {
                    return new RankingScore(parcel);
                }

                @Override
                public RankingScore[] newArray(int i) {
                    return new RankingScore[i];
                }
            };
    private String displayRank;
    private String rankingDisplayScore;
    private int timeDimension;
    private long playerRank;
    private long playerRawScore;
    private String scoreTips;
    private long scoreTimestamp;
    private Player scoreOwnerPlayer;

    public RankingScore(RankingScore rankingScore) {
        this.displayRank = rankingScore.getDisplayRank();
        this.rankingDisplayScore = rankingScore.getRankingDisplayScore();
        this.timeDimension = rankingScore.getTimeDimension();
        this.playerRank = rankingScore.getPlayerRank();
        this.playerRawScore = rankingScore.getPlayerRawScore();
        this.scoreTips = rankingScore.getScoreTips();
        this.scoreTimestamp = rankingScore.getScoreTimestamp();
        this.scoreOwnerPlayer = rankingScore.getScoreOwnerPlayer();
    }

    public RankingScore(String json) {
        // A null json leaves every field at its default: null strings, 0 numbers and no player.
        if (json == null) {
            return;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);

            this.playerRank =
                    jsonObject.optLong(
                            RankingConst.SCORE_JGW_RANK, RankingVariant.PLAYER_RANK_UNKNOWN);
            // The rank is formatted with the default locale's NumberFormat. For example, 12345 can
            // become "12,345", and a missing rank shows as "-2".
            this.displayRank = NumberFormat.getInstance().format(this.playerRank);

            this.playerRawScore = jsonObject.optLong(RankingConst.SCORE_JGW_RAW_SCORE);
            this.rankingDisplayScore =
                    jsonObject.optString(
                            RankingConst.RANKING_SDK_DISPLAY_SCORE,
                            String.valueOf(RankingVariant.PLAYER_SCORE_UNKNOWN));
            this.timeDimension = jsonObject.optInt(RankingConst.SCORE_JGW_TIME_SPAN);
            this.scoreTips = jsonObject.optString(RankingConst.SCORE_JGW_SCORE_TAG);
            this.scoreTimestamp = jsonObject.optLong(RankingConst.SCORE_JGW_UPDATE_TIME);
            JSONObject player = jsonObject.optJSONObject(RankingConst.SCORE_JGW_PLAYER);
            if (null != player) {
                JSONObject pjson = new JSONObject();

                String nickName = player.optString(RankingConst.SCORE_JGW_PLAYER_NICK_NAME);
                String avatar = player.optString(RankingConst.SCORE_JGW_PLAYER_AVATAR);
                pjson.put("displayName", nickName);
                // The image Uris are set only for a non-empty avatar. The high-resolution one is
                // the avatar URL with "&1080" appended.
                if (null != avatar && !avatar.isEmpty()) {
                    pjson.put("iconImageUri", Uri.parse(avatar));
                    pjson.put("hiResImageUri", Uri.parse(avatar + "&1080"));
                }
                this.scoreOwnerPlayer = new Player(pjson.toString(), null);
            }
        } catch (JSONException e) {
            HMSLog.e("RankingScore", "RankingScore from json exception");
        }
    }

    /**
     * This field is used to get the displayed ranking of the player.
     *
     * @return string of displayed ranking.
     */
    public String getDisplayRank() {
        return displayRank;
    }

    /**
     * This field is used to get the time dimension of the user score in this ranking.
     *
     * @return time dimension of the user score in this ranking.
     */
    public int getTimeDimension() {
        return timeDimension;
    }

    /**
     * This field is used to get the displayed score of the player.
     *
     * @return string of the displayed score.
     */
    public String getRankingDisplayScore() {
        return rankingDisplayScore;
    }

    /**
     * This field is used to get the rank of the player in the ranking. If the player is absent from
     * the ranking list, the returned value of this field is `PLAYER_RANK_UNKNOWN`.
     *
     * @return rank of the player in the ranking.
     */
    public long getPlayerRank() {
        return playerRank;
    }

    /**
     * This field is used to get the raw score of the player. If the player does not exist, the
     * returned score value will be 0.
     *
     * @return raw score of the player.
     */
    public long getPlayerRawScore() {
        return playerRawScore;
    }

    /**
     * This field is used to get the score owner player`s information.
     *
     * @return score owner player`s information.
     */
    public Player getScoreOwnerPlayer() {
        return scoreOwnerPlayer;
    }

    /**
     * This field is used to get the score owner player`s name.
     *
     * @return score owner player`s name.
     */
    public String getScoreOwnerDisplayName() {
        // Returns empty values instead of null when no player is attached.
        if (this.scoreOwnerPlayer == null) {
            return "";
        }
        return this.scoreOwnerPlayer.getDisplayName();
    }

    /**
     * This field is used to get the score owner player`s hi-resolution icon.
     *
     * @return score owner player`s hi-resolution icon.
     */
    public Uri getScoreOwnerHiIconUri() {
        if (this.scoreOwnerPlayer == null) {
            return Uri.parse("");
        }
        return this.scoreOwnerPlayer.getHiResImageUri();
    }

    /**
     * This field is used to get the score owner player`s icon.
     *
     * @return score owner player`s icon.
     */
    public Uri getScoreOwnerIconUri() {
        if (this.scoreOwnerPlayer == null) {
            return Uri.parse("");
        }
        return this.scoreOwnerPlayer.getIconImageUri();
    }

    /**
     * This field is used to get the score tips of the player.
     *
     * @return string of scoreTips.
     */
    public String getScoreTips() {
        return scoreTips;
    }

    /**
     * This field is used to get the score timestamp of the player.
     *
     * @return score timestamp.
     */
    public long getScoreTimestamp() {
        return scoreTimestamp;
    }

    /**
     * This method is used to write ranking related information to the Parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field order here defines the parcel format that the Parcel constructor mirrors. The
        // player comes last, as a null marker when absent.
        parcel.writeLong(playerRank);
        parcel.writeString(displayRank);
        parcel.writeString(rankingDisplayScore);
        parcel.writeInt(timeDimension);
        parcel.writeLong(playerRawScore);
        parcel.writeString(scoreTips);
        parcel.writeLong(scoreTimestamp);
        parcel.writeParcelable(scoreOwnerPlayer, i);
    }

    /**
     * This method is used to read ranking-related information from the Parcel.
     *
     * @param parcel parcel object.
     */
    private RankingScore(Parcel parcel) {
        playerRank = parcel.readLong();
        displayRank = parcel.readString();
        rankingDisplayScore = parcel.readString();
        timeDimension = parcel.readInt();
        playerRawScore = parcel.readLong();
        scoreTips = parcel.readString();
        scoreTimestamp = parcel.readLong();
        // The player is always written; a null marker reads back as null.
        try {
            // Any exception is logged and the player is left null.
            scoreOwnerPlayer =
                    (Player) parcel.readParcelable(getClass().getClassLoader());
        } catch (Exception e) {
            HMSLog.e("RankingScore", "scoreHolder is null");
        }
    }

    /**
     * This method is used to describe special item's marshaling performance, the default is 0, namely
     * no special marshaling performance.
     *
     * @return 0;
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
