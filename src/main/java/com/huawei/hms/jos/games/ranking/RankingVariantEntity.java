package com.huawei.hms.jos.games.ranking;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.log.HMSLog;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON and Parcel form of a RankingVariant.
 */
public class RankingVariantEntity implements IMessageEntity, RankingVariant {
    public static final Parcelable.Creator<RankingVariantEntity> CREATOR =
            new Parcelable.Creator<RankingVariantEntity>() {
                @Override
                public RankingVariantEntity createFromParcel(Parcel parcel) {
                    return new RankingVariantEntity(parcel);
                }

                @Override
                public RankingVariantEntity[] newArray(int i) {
                    return new RankingVariantEntity[i];
                }
            };
    private static final String TAG = "RankingVariantEntity";
    private static final String HI_RES_FLAG = "&1080";
    private String displayPlayerRank;
    private String displayPlayerScore;
    private long numScores;
    private long playerRank;
    private String playerScoreTag;
    private long rawPlayerScore;
    private int timeDimension;
    private Player playerInfo;

    /**
     * Create Entity from parcel.
     *
     * @param parcel parcel object.
     */
    private RankingVariantEntity(Parcel parcel) {
        displayPlayerRank = parcel.readString();
        displayPlayerScore = parcel.readString();
        numScores = parcel.readLong();
        playerRank = parcel.readLong();
        playerScoreTag = parcel.readString();
        rawPlayerScore = parcel.readLong();
        // Reads only seven fields, in this order. No writeToParcel is defined in this class for
        // this order to match.
        timeDimension = parcel.readInt();
    }

    /**
     * A copy from any RankingVariant. Player information is not carried over, so hasPlayerInfo()
     * is false on the copy.
     */
    public RankingVariantEntity(RankingVariant from) {
        displayPlayerRank = from.getDisplayRanking();
        displayPlayerScore = from.getPlayerDisplayScore();
        numScores = from.getRankTotalScoreNum();
        playerRank = from.getPlayerRank();
        playerScoreTag = from.getPlayerScoreTips();
        rawPlayerScore = from.getPlayerRawScore();
        timeDimension = from.timeDimension();
    }

    /**
     * convert json string to RankingVariant
     *
     * @param jsonStr json string
     * @return RankingVariantEntity
     */
    public static RankingVariantEntity fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            RankingVariantEntity var = null;
            String displayScore =
                    jsonObject.optString(
                            RankingConst.RANKING_SDK_DISPLAY_SCORE,
                            String.valueOf(RankingVariant.PLAYER_SCORE_UNKNOWN));
            long rank =
                    jsonObject.optLong(
                            RankingConst.SCORE_JGW_RANK, RankingVariant.PLAYER_RANK_UNKNOWN);
            String scoreTag = jsonObject.optString(RankingConst.SCORE_JGW_SCORE_TAG);
            long rawscore = jsonObject.optLong(RankingConst.SCORE_JGW_RAW_SCORE);
            int timeDimension = jsonObject.optInt(RankingConst.SCORE_JGW_TIME_SPAN);
            // -1 is the same value as NUM_SCORES_UNKNOWN.
            long maxleng = jsonObject.optLong(RankingConst.SCORE_JGW_NUM_SCORES, -1);

            Player player = null;
            JSONObject playerJson = jsonObject.optJSONObject(RankingConst.SCORE_JGW_PLAYER);

            if (null != playerJson) {
                JSONObject pjson = new JSONObject();

                String nickName = playerJson.optString(RankingConst.SCORE_JGW_PLAYER_NICK_NAME);
                String avatar = playerJson.optString(RankingConst.SCORE_JGW_PLAYER_AVATAR);
                pjson.put("displayName", nickName);
                // The same avatar handling as RankingScore. The high-resolution Uri is the avatar
                // URL plus "&1080", and is set only for a non-empty avatar.
                if (!TextUtils.isEmpty(avatar)) {
                    pjson.put("iconImageUri", Uri.parse(avatar));
                    pjson.put("hiResImageUri", Uri.parse(avatar + "&1080"));
                }

                player = new Player(pjson.toString(), null);
            }

            var = new RankingVariantEntity(
                            displayScore, rank, scoreTag, rawscore, timeDimension, maxleng, player);

            return var;
        } catch (JSONException e) {
            HMSLog.e("RankingVariantEntity", "RankingVariantEntity from json exception");
            return null;
        }
    }

    private RankingVariantEntity(
            String displayPlayerScore,
            long rank,
            String scoreTag,
            long rawscore,
            int timeDimension,
            long maxlength,
            Player info) {
        this.displayPlayerScore = displayPlayerScore;
        this.playerRank = rank;
        // The display rank is always derived from the numeric rank with the default locale's
        // NumberFormat. For example, -2 formats as "-2".
        this.displayPlayerRank = NumberFormat.getInstance().format(this.playerRank);
        this.playerScoreTag = scoreTag;
        this.rawPlayerScore = rawscore;
        this.timeDimension = timeDimension;
        this.playerInfo = info;
        numScores = maxlength;
    }

    /**
     * This field is used to get display ranking of the ranking variant.
     */
    @Override
    public String getDisplayRanking() {
        return displayPlayerRank;
    }

    /**
     * This field is used to get the player`s score display value of the ranking variant.
     */
    @Override
    public String getPlayerDisplayScore() {
        return displayPlayerScore;
    }

    /**
     * This field is used to get the total scores num of the ranking variant.
     */
    @Override
    public long getRankTotalScoreNum() {
        return numScores;
    }

    /**
     * This field is used to get the rank value of the ranking variant.
     */
    @Override
    public long getPlayerRank() {
        return playerRank;
    }

    /**
     * This field is used to get the score tips of the player.
     */
    @Override
    public String getPlayerScoreTips() {
        return playerScoreTag;
    }

    /**
     * This field is used to get the raw score of the player.
     */
    @Override
    public long getPlayerRawScore() {
        return rawPlayerScore;
    }

    /**
     * This field is time dimension.
     *
     * @return time dimension.
     */
    @Override
    public int timeDimension() {
        return this.timeDimension;
    }

    /**
     * This field tells whether player information is present.
     *
     * @return whether player information is present.
     */
    @Override
    public boolean hasPlayerInfo() {
        return this.playerInfo != null;
    }
}
