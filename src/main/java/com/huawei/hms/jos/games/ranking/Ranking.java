package com.huawei.hms.jos.games.ranking;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.hms.support.log.HMSLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A ranking, with one RankingVariant per entry in "myScores". Built from JSON or a Parcel.
 */
public class Ranking implements Parcelable {
    /**
     * This constant value is used to indicate that a smaller score is better in the ranking list.
     *
     * @see #getRankingScoreOrder
     */
    public static final int SCORE_VALUE_SMALL_BETTER = 0;

    /**
     * This constant value is used to indicate that a higher score is better in the ranking list.
     *
     * @see #getRankingScoreOrder
     */
    public static final int SCORE_VALUE_HIGH_BETTER = 1;

    public static final Parcelable.Creator<Ranking> CREATOR =
            new Parcelable.Creator<Ranking>() {
                @Override
                public Ranking createFromParcel(Parcel parcel) {
                    return new Ranking(parcel);
                }

                @Override
                public Ranking[] newArray(int i) {
                    return new Ranking[i];
                }
            };
    private String rankingId;
    private String rankingDisplayName;
    private Uri rankingImageUri;
    private int rankingScoreOrder;
    private ArrayList<RankingVariant> rankingVariants;

    /**
     * This field is used to get the display name of the ranking.
     *
     * @return string of the display name of the ranking
     */
    public String getRankingDisplayName() {
        return rankingDisplayName;
    }

    /**
     * This field is used to get the image Uri of the ranking.
     *
     * @return Uri of the ranking`s image Icon
     */
    public Uri getRankingImageUri() {
        return rankingImageUri;
    }

    /**
     * This field is used to get the ID of the ranking.
     *
     * @return string of the ID of the ranking.
     */
    public String getRankingId() {
        return rankingId;
    }

    /**
     * This field is used to get the ordering of ranking as {@code SCORE_VALUE_SMALL_BETTER} or
     * {@code SCORE_VALUE_HIGH_BETTER}.
     *
     * @return {@code SCORE_VALUE_SMALL_BETTER} or {@code SCORE_VALUE_HIGH_BETTER}.
     */
    public int getRankingScoreOrder() {
        return rankingScoreOrder;
    }

    public ArrayList<RankingVariant> getRankingVariants() {
        return rankingVariants;
    }

    /**
     * Create a ranking from Parcel.
     *
     * @param parcel Parcel of Ranking.
     */
    private Ranking(Parcel parcel) {
        rankingId = parcel.readString();
        // Reads in the same order writeToParcel writes: id, name, image Uri, score order, variant
        // list.
        rankingDisplayName = parcel.readString();
        rankingImageUri = (Uri) parcel.readParcelable(getClass().getClassLoader());
        rankingScoreOrder = parcel.readInt();
        // The variants are read back with readArrayList, so each element must itself be
        // parcel-writable for writeList.
        rankingVariants = parcel.readArrayList(getClass().getClassLoader());
    }

    /**
     * Create a ranking from existing ranking.
     *
     * @param ranking Ranking info.
     */
    public Ranking(Ranking ranking) {
        this.rankingId = ranking.getRankingId();
        this.rankingDisplayName = ranking.getRankingDisplayName();
        this.rankingImageUri = ranking.getRankingImageUri();
        this.rankingScoreOrder = ranking.getRankingScoreOrder();
        this.rankingVariants = ranking.getRankingVariants();
    }

    public Ranking() {

    }

    /**
     * convert json string to ranking
     *
     * @param jsonStr json string
     * @return Ranking
     */
    public static Ranking fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String id = jsonObject.optString(RankingConst.RANKING_JGW_ID);
            String name = jsonObject.optString(RankingConst.RANKING_JGW_NAME);
            Uri imgUri =
                    Uri.parse(jsonObject.optString(RankingConst.RANKING_JGW_ICON_IMAGE_URL));
            int scoreOrder = jsonObject.optInt(RankingConst.RANKING_JGW_SCORE_ORDER);
            JSONArray scoreArray = jsonObject.optJSONArray(RankingConst.RANKING_JGW_MY_SCORES);

            ArrayList<RankingVariant> scoreList = new ArrayList<>();
            // An absent "myScores" gives an empty list, not null.
            if (null != scoreArray) {
                int size = scoreArray.length();
                for (int i = 0; i < size; i++) {
                    // Each element is read as a string and re-parsed into an object. A non-object
                    // element throws JSONException, which fails the whole ranking.
                    String jsonScore = scoreArray.getString(i);
                    JSONObject jsonObj = new JSONObject(jsonScore);
                    // fromJson returns null only for empty input or a JSON error, and neither can
                    // occur for a freshly serialized object. So the list gets no null entries
                    // here.
                    RankingVariant score = RankingVariantEntity.fromJson(jsonObj.toString());
                    scoreList.add(score);
                }
            }

            return new Ranking(id, name, imgUri, scoreOrder, scoreList);
        } catch (JSONException e) {
            HMSLog.e("Ranking", "Ranking from json exception");
            return null;
        }
    }

    /**
     * Create a ranking from individual field.
     *
     * @param id            ranking Id
     * @param name          ranking display name
     * @param imgUri        ranking image uri
     * @param scoreOrder    ranking score order
     * @param rankingScores ranking list
     */
    private Ranking(
            String id,
            String name,
            Uri imgUri,
            int scoreOrder,
            ArrayList<RankingVariant> rankingScores) {
        this.rankingId = id;
        this.rankingDisplayName = name;
        this.rankingImageUri = imgUri;
        this.rankingScoreOrder = scoreOrder;
        this.rankingVariants = rankingScores;
    }

    /**
     * This method is used to write ranking related information to the Parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Same order as read by the Parcel constructor.
        parcel.writeString(rankingId);
        parcel.writeString(rankingDisplayName);
        parcel.writeParcelable(rankingImageUri, i);
        parcel.writeInt(rankingScoreOrder);
        parcel.writeList(rankingVariants);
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
