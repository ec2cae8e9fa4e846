package com.huawei.hms.jos.games.playerstats;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.support.log.HMSLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player statistics parsed from a JSON response and passed between processes as a Parcelable.
 * Fields are left at zero when the JSON cannot be parsed.
 */
public final class GamePlayerStatistics implements Parcelable {
    private static final String TAG = "GamePlayerStatistics";

    public static final Parcelable.Creator<GamePlayerStatistics> CREATOR =
            new Parcelable.Creator<GamePlayerStatistics>() {
                @Override
                public GamePlayerStatistics createFromParcel(Parcel parcel) {
                    return new GamePlayerStatistics(parcel);
                }

                @Override
                public GamePlayerStatistics[] newArray(int i) {
                    return new GamePlayerStatistics[i];
                }
            };

    private float averageOnLineMinutes;
    private int daysFromLastGame;
    private int onlineTimes;
    private int paymentTimes;
    private int totalPurchasesAmountRange;

    /**
     * This constructor is used to create GamePlayerStatistics object from json.
     *
     * @param json json string of the statistics.
     */
    GamePlayerStatistics(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-numeric "averageSessionLength" gives 0, and the int fields below
            // are still read.
            averageOnLineMinutes = (float) jsonObject.optDouble("averageSessionLength", 0);
            // optInt returns 0 for absent or non-numeric keys, so 0 cannot be told apart from "not
            // sent".
            daysFromLastGame = jsonObject.optInt("daysSinceLastPlayed");
            onlineTimes = jsonObject.optInt("numberOfSessions");
            paymentTimes = jsonObject.optInt("numberOfPurchases");
            totalPurchasesAmountRange = jsonObject.optInt("totalPurchasesAmountRange");
        } catch (JSONException e) {
            HMSLog.e(TAG, "new GamePlayerStatistics meet exception");
        }
    }

    /**
     * This method is used to create GamePlayerStatistics object from GamePlayerStatistics object.
     *
     * @param gamePlayerStatistics GamePlayerStatistics object using copied.
     */
    public GamePlayerStatistics(GamePlayerStatistics gamePlayerStatistics) {
        averageOnLineMinutes = gamePlayerStatistics.getAverageOnLineMinutes();
        daysFromLastGame = gamePlayerStatistics.getDaysFromLastGame();
        paymentTimes = gamePlayerStatistics.getPaymentTimes();
        onlineTimes = gamePlayerStatistics.getOnlineTimes();
        totalPurchasesAmountRange = gamePlayerStatistics.getTotalPurchasesAmountRange();
    }

    /**
     * This method is used to read GamePlayerStatistics object from Parcel.
     *
     * @param parcel parameter;
     */
    private GamePlayerStatistics(Parcel parcel) {
        averageOnLineMinutes = parcel.readFloat();
        daysFromLastGame = parcel.readInt();
        onlineTimes = parcel.readInt();
        paymentTimes = parcel.readInt();
        totalPurchasesAmountRange = parcel.readInt();
    }

    /**
     * This field is used to get the minutes of average play time per session of the user.
     *
     * @return minutes of average play time per session of the user;
     */
    public float getAverageOnLineMinutes() {
        return averageOnLineMinutes;
    }

    /**
     * This field is used to get the number of days that have passed since the user played your game.
     *
     * @return number of days that have passed since the user played your game;
     */
    public int getDaysFromLastGame() {
        return daysFromLastGame;
    }

    /**
     * This field is used to get the number of payment times of user.
     *
     * @return number of payment times of user;
     */
    public int getPaymentTimes() {
        return paymentTimes;
    }

    /**
     * This field is used to get the number of online times of user.
     *
     * @return number of online times of user;
     */
    public int getOnlineTimes() {
        return onlineTimes;
    }

    /**
     * This field is used to get the total purchase status, which indicates the range that the total
     * amounts of payment of the user, consumption fees and charged fees belong to.
     *
     * @return total purchase status;
     */
    public int getTotalPurchasesAmountRange() {
        return totalPurchasesAmountRange;
    }

    /**
     * This method is used to write player related information to the Parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the parcel format that the Parcel constructor reads back. Reordering or
        // inserting a field breaks any reader built against the other order.
        parcel.writeFloat(averageOnLineMinutes);
        parcel.writeInt(daysFromLastGame);
        parcel.writeInt(onlineTimes);
        parcel.writeInt(paymentTimes);
        parcel.writeInt(totalPurchasesAmountRange);
    }

    /**
     * This method is used to describe special item's marshaling performance, the default 0, namely
     * no special marshaling performance.
     *
     * @return 0;
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
